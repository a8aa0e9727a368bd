/*
 * Shows a three-column grid of 24 other apps and opens the store page of the app that is tapped.
 * Each grid item is just an integer from 0 to 23. It indexes three parallel sources: the appsIcons
 * array and the otherNames and otherIds string arrays. getView writes the otherIds entry as a tag
 * on the cell, and the click listener reads that tag to build the store link. It tries the market:
 * scheme first and falls back to the https page when no app can handle it.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

public class OtherApps extends AppCompatActivity {
    Activity activity;

    GridView aoaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        setTitle(getString(R.string.pref_other));
        // Three columns and 5-pixel gaps between cells in both directions.
        aoaList.setNumColumns(3);
        aoaList.setVerticalSpacing(5);
        aoaList.setHorizontalSpacing(5);
        activity = this;
        appIndexes = new ArrayList<>();
        // Fills the item list with 0 to 23. The count must not exceed the length of appsIcons or
        // of either string array, or AppNm will index past the end.
        for(int ax = 0; ax<24;ax++)appIndexes.add(ax);
        aoaList.setAdapter(new DataAdapter(this));
        aoaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                String packageName = (String) v.findViewById(R.id.loParent).getTag();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=taltelin." + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=taltelin." + packageName)));
                }
            }
        });
    }
    /**
     * The order must match otherNames and otherIds, because one index picks the icon, the name and
     * the id together.
     */
    private final Integer[] appsIcons = {R.drawable.app1,R.drawable.app2,R.drawable.app3,R.drawable.app4,R.drawable.app5,R.drawable.app6, R.drawable.app7, R.drawable.app8, R.drawable.app9,R.drawable.app10,R.drawable.app11,R.drawable.app12,R.drawable.app13, R.drawable.app14,R.drawable.app15,R.drawable.app16,R.drawable.app17, R.drawable.app18,R.drawable.app19,R.drawable.app20,R.drawable.app21, R.drawable.app22,R.drawable.app23,R.drawable.app24};
    /**
     * This must be filled before DataAdapter is built, because the adapter constructor hands this
     * same list to ArrayAdapter.
     */
    ArrayList<Integer> appIndexes = null;
    private class AppNm{
        public String name = "";
        public String packageName = "";
        public Integer icon;
        /**
         * Each call loads both string arrays again and takes entry fromid. fromid is the item
         * value, from 0 to 23.
         */
        public AppNm(int fromid){
            name =activity.getResources().getStringArray(R.array.otherNames)[fromid];
            icon = appsIcons[fromid];
            packageName =activity.getResources().getStringArray(R.array.otherIds)[fromid];
        }
    }
    public class DataAdapter extends ArrayAdapter<Integer> {
        Context mContext;
        /**
         * Kept as an adapter field and overwritten on every getView call, so it only stands for
         * the row being bound at that moment.
         */
        ViewHolder viewHolder;
        public DataAdapter(Context context) {
            super(context, 0, appIndexes);
            this.mContext = context;
            viewHolder = null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // On a first call convertView is null, so getTag throws NullPointerException. The
            // catch turns that into a null holder, and a fresh row is inflated.
            try {
                viewHolder=(ViewHolder)convertView.getTag();
            } catch (Exception ignored) { viewHolder=null; }
            if (viewHolder==null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_other, null);
                setViewHolder(convertView);
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // Since item values equal their positions, cell 5 shows app 5's name, icon and id.
            AppNm p=new AppNm(getItem(position));
            viewHolder.loName.setText(p.name);
            viewHolder.loIcon.setImageResource(p.icon);
            // The id goes on loParent because the click listener looks for it on that view.
            viewHolder.loParent.setTag(p.packageName);
            return convertView;
        }

        @Override
        public Integer getItem(int position) {
            // Reads appIndexes directly, the same list the adapter was built with.
            return appIndexes.get(position);
        }

        public class ViewHolder {
            TextView loName;
            LinearLayout loParent;
            ImageView loIcon;
        }
        private void setViewHolder(View view) {
            ViewHolder holder = new ViewHolder();
            holder.loName = (TextView) view.findViewById(R.id.loName);
            holder.loParent = (LinearLayout) view.findViewById(R.id.loParent);
            holder.loIcon = (ImageView) view.findViewById(R.id.loIcon);
            view.setTag(holder);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
    /**
     * An empty menu; only the home arrow is handled, in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    public static void Start(Activity activity){
        activity.startActivity(new Intent(activity, OtherApps.class));
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }
}
