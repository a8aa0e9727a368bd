package taltelin.mlegs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import taltelin.mlegs.classes.MDay;
import taltelin.mlegs.helpers.Utils;

/**
 * Statistics summary tab: the last seven days with the workout days marked, and the workout count
 * and total time for the last week, month and all time.
 */
public class Stats0 extends Fragment {
    public Stats0() {
    }
    public static Stats0 init() {return new Stats0();}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats0, container, false);
        // Oldest day on the left, today on the right; a day with a workout gets the accent
        // background.
        LinearLayout s0Days = (LinearLayout) v.findViewById(R.id.s0Days);
        for (int i = 6; i >= 0; i--) {
            MDay day = new MDay(getContext(), i);
            TextView tv = new TextView(getContext());
            tv.setText(day.dt);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            if (day.compl) tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            s0Days.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // "" as the start date takes every row, so the last pair is all time.
        String[] starts = {Utils.getDateMinus("week"), Utils.getDateMinus("month"), ""};
        int[][] ids = {{R.id.s0WeekCnt, R.id.s0WeekTime}, {R.id.s0MonthCnt, R.id.s0MonthTime}, {R.id.s0AllCnt, R.id.s0AllTime}};
        for (int i = 0; i < starts.length; i++) {
            String[] res = MDay.getLengthTime(getContext(), starts[i]);
            ((TextView) v.findViewById(ids[i][0])).setText(res[1]);
            ((TextView) v.findViewById(ids[i][1])).setText(res[0]);
        }
        return v;
    }
}
