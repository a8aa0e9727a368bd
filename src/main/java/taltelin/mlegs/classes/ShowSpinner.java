/*
 * Fills a container with one tile per exercise id, each showing the exercise icon and the work and
 * rest times in seconds. Tapping a tile opens SwipeViewOfExercises on the whole list at that
 * tile's position.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mlegs.R;
import taltelin.mlegs.SwipeViewOfExercises;
import taltelin.mlegs.helpers.Utils;

public class ShowSpinner {
    public static void show(Activity cont, final ArrayList<Integer> _list, LinearLayout _main, int _restTime, int _readyTime, int _workTime, String _typeName){
        // Missing or empty input returns before the container is cleared, so the old tiles stay.
        if (cont == null || _list == null || _list.size () == 0 || _main == null) return;
        MActivity act;
        _main.removeAllViews();
        // Every tile is given the whole list as one string that Utils builds with a space
        // separator.
        final String exercises = Utils.getStringFromList(_list, " ");
        final String title = _typeName;
        final Activity finalCont = cont;
        for (int q = 0; q < _list.size(); q++){
            act = new MActivity(cont, _list.get(q));
            View v = LayoutInflater.from(cont).inflate(R.layout.show_spinner, null);
            // A zero _workTime hides the first label. The second label is hidden only when both times
            // are zero.
            if (_workTime==0) v.findViewById(R.id.sspT1).setVisibility(View.GONE);
            if (_readyTime==0 && _restTime==0) v.findViewById(R.id.sspT2).setVisibility(View.GONE);
            ((TextView)v.findViewById(R.id.sspT1)).setText(String.format(Locale.US, "%d %s", _workTime, cont.getResources().getString(R.string.ShowSpinnerSec)));
            ((TextView)v.findViewById(R.id.sspT2)).setText(String.format(Locale.US, "%d %s", _restTime==0 ? _readyTime : _restTime, cont.getResources().getString(R.string.ShowSpinnerSec)));
            ((ImageView)v.findViewById(R.id.sspI1)).setImageResource(act.icon);
            // Copied into a final local so each listener keeps its own index.
            final int position = q;
            v.findViewById(R.id.sspL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeViewOfExercises.Start(finalCont, exercises, position, title);
                }
            });
            _main.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
