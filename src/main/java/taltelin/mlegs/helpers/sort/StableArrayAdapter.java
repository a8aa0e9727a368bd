package taltelin.mlegs.helpers.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.IdentityHashMap;
import java.util.List;

import taltelin.mlegs.R;
import taltelin.mlegs.classes.TestCat;

/**
 * Rows of exercises for DynamicListView. Row ids belong to the item objects, not to the exercise
 * ids, because one exercise may be in a workout more than once.
 */
public class StableArrayAdapter extends ArrayAdapter<TestCat> {
    private final IdentityHashMap<TestCat, Integer> mIdMap = new IdentityHashMap<>();
    private final int layoutRes;

    public StableArrayAdapter(Context context, int layoutRes, List<TestCat> objects) {
        super(context, layoutRes, objects);
        this.layoutRes = layoutRes;
        for (int i = 0; i < objects.size(); ++i) {
            mIdMap.put(objects.get(i), i);
        }
    }

    @Override
    public long getItemId(int position) {
        return mIdMap.get(getItem(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        final TestCat item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.sortIcon)).setImageResource(item.img);
        ((TextView) convertView.findViewById(R.id.sortName)).setText(item.name);
        ImageView hard = (ImageView) convertView.findViewById(R.id.sortHard);
        // Difficulty 2 and 3 get their own icons; any other value shows hard1.
        if (item.hard == 2) hard.setImageResource(R.drawable.hard2);
        else if (item.hard == 3) hard.setImageResource(R.drawable.hard3);
        else hard.setImageResource(R.drawable.hard1);
        // The tick is set from the item on every bind, so a recycled row never keeps another's tick.
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.sortCheck);
        check.setChecked(item.selected);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = check.isChecked();
            }
        });
        return convertView;
    }
}
