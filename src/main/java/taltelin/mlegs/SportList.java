/*
 * Reads the ids of the finished workouts and builds a TrainDone for each one, all on the calling
 * thread in onCreateView. The list is filled once and is not reloaded while the fragment's view
 * exists. SportAdapter fills recycled rows and decides whether each row shows a month header by
 * comparing it with the row above. That comparison relies on the query's newest-first order.
 */
package taltelin.mlegs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import taltelin.mlegs.classes.TrainDone;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

/**
 * Lists the finished workouts from tdcomplex, newest first, grouped by month; a tap opens the
 * workout in ViewTrainDone.
 */
public class SportList extends Fragment {
    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public SportList() {
    }
    public static SportList init() {return new SportList();}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sport_list, container, false);
        ArrayList<TrainDone> trains = new ArrayList<>();
        PDBHelper helper = new PDBHelper(getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        // Rows come newest first, and the month headers in getView depend on this order.
        Cursor c = db.rawQuery("select _id from tdcomplex order by mdate desc", null);
        while (c.moveToNext()) trains.add(new TrainDone(getContext(), c.getInt(0)));
        c.close();
        // The database is closed before its helper, and both are closed before the adapter is
        // built.
        db.close();
        helper.close();
        ListView slList = (ListView) v.findViewById(R.id.slList);
        slList.setAdapter(new SportAdapter(getContext(), trains));
        slList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds TrainDone items, so the item at the tapped position can be
                // cast directly.
                ViewTrainDone.Start(getActivity(), ((TrainDone) parent.getItemAtPosition(position)).id);
            }
        });
        // Exactly one of the list and the empty-state view is shown.
        slList.setVisibility(trains.isEmpty() ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.slND).setVisibility(trains.isEmpty() ? View.VISIBLE : View.GONE);
        return v;
    }
    /**
     * Month header such as "March, 2019", from the same mounths array WeightList uses.
     */
    private String getMonth(Calendar c) {
        // Calendar.MONTH runs from 0 to 11 and indexes the mounths array directly, so the array
        // needs twelve entries; for example, month 2 picks the third entry. Locale.US keeps the
        // year in ASCII digits.
        return String.format(Locale.US, "%s, %d", getResources().getStringArray(R.array.mounths)[c.get(Calendar.MONTH)], c.get(Calendar.YEAR));
    }
    private class SportAdapter extends ArrayAdapter<TrainDone> {
        SportAdapter(Context context, ArrayList<TrainDone> trains) {
            // Resource 0 is passed because getView inflates list_sport itself and never uses the
            // adapter's layout id.
            super(context, 0, trains);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below, including the header's visibility, is set
            // again on each call; otherwise a stale header from another position would show.
            if (convertView == null) convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_sport, parent, false);
            TrainDone td = getItem(position);
            ((TextView) convertView.findViewById(R.id.listdate)).setText(Utils.getDotDate(td.date));
            ((TextView) convertView.findViewById(R.id.listdof)).setText(Utils.getDateLine(td.date, "t"));
            ((TextView) convertView.findViewById(R.id.lsName)).setText(td.getComplexName());
            // ldoing is in seconds, shown as minutes:seconds like ViewTrainDone.
            ((TextView) convertView.findViewById(R.id.lsLength)).setText(String.format(Locale.US, "%02d:%02d", td.ldoing / 60, td.ldoing % 60));
            ((TextView) convertView.findViewById(R.id.lsCalories)).setText(getString(R.string.sl_kcal, td.lcalory));
            // The first row and each row whose month differs from the newer row above get a header.
            String month = getMonth(td.date);
            TextView separator = (TextView) convertView.findViewById(R.id.separator);
            separator.setText(month);
            // For rows in months A, A, B, the header shows at positions 0 and 2 and is hidden at
            // position 1. Position 0 is checked first so that getItem(-1) is never reached.
            separator.setVisibility(position == 0 || !month.equals(getMonth(getItem(position - 1).date)) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
