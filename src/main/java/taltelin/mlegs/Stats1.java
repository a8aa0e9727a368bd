/*
 * Draws one line chart of per-day values read from a local SQLite database, chosen by two
 * spinners: spinner0 gives the chart index (0 to 3) and spinner1 the period. Any spinner change
 * calls setGraph(int, int), which clears the chart, works out a lower-bound date string and then
 * hands it to one of four loaders: setGraph(String), setGraph2, setWeight or setParams. Each
 * loader opens and closes its own helper and database and reads one row per day in date order. It
 * builds entries at x indexes 0..n-1 alongside a list of day labels, then shows either the chart
 * or the no-data layout. Views are bound in onCreateView and released in onDestroyView, so loaders
 * may only run between those two calls.
 */
package taltelin.mlegs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.classes.MParameters;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Converter;
import taltelin.mlegs.helpers.Utils;

public class Stats1 extends Fragment {
    /**
     * Created in onViewCreated and used only by the spinner listeners.
     */
    Ads ads;
    /**
     * Set in onViewCreated; setWeight, setParams and the other loaders read legend strings through
     * it, so it must be set before any loader runs.
     */
    Context cont;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.spinner0)
    Spinner spinner0;
    @BindView(R.id.spinner1)
    Spinner spinner1;

    /**
     * The single chart reused for every series; each loader replaces its data and its axis and
     * value formatters.
     */
    @BindView(R.id.stChart)
    LineChart lc;

    /**
     * Shown in place of the chart when a loader finds nothing to plot; showND and showData toggle
     * the two views so only one of them is visible.
     */
    @BindView(R.id.stND)
    LinearLayout stND;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public Stats1() {

    }

    public static Stats1 init() {
        return new Stats1();
    }

    void showND() {
        stND.setVisibility(View.VISIBLE);
        lc.setVisibility(View.GONE);
    }

    void showData() {
        stND.setVisibility(View.GONE);
        lc.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so nothing may touch spinner0, spinner1, lc or
        // stND until the view is created again.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats2, container, false);
        // Fills the four @BindView fields from the inflated layout; they stay null until this
        // runs.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cont = getContext();
        ads = new Ads(getActivity());
        // Each listener passes its own new position together with the other spinner's current
        // position, so the chart always reflects both choices.
        spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setGraph(position, spinner1.getSelectedItemPosition());
                // The ads hook is skipped for the first item, so returning to position 0 never
                // triggers it.
                if (position > 0) ads.spinnerSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setGraph(spinner0.getSelectedItemPosition(), position);
                if (position > 0) ads.spinnerSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Axis styling is applied once here; the loaders only swap data and formatters. Both axes
        // start at 0, and the right axis is disabled, so only the left one shows.
        YAxis leftAxis = lc.getAxisLeft();
        YAxis rightAxis = lc.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setXOffset(14);
        rightAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);
        rightAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(4, 4, 4);
        rightAxis.enableGridDashedLine(4, 4, 4);
        lc.getXAxis().enableGridDashedLine(2, 3, 2);
        lc.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lc.setDescription(null);
        lc.getLegend().setEnabled(true);
        // Draws the first chart for the first period before any selection event arrives.
        setGraph(0, 0);
    }

    // period: 0 - week, 1 - month, 2 - from the first record
    void setGraph(int chart, int period){
        // Clears the old data and resets the axis maxima so the previous series' scale does not
        // carry over to the new one.
        lc.clear();
        lc.getAxisLeft().resetAxisMaximum();
        lc.getAxisRight().resetAxisMaximum();
        // This is the lower bound when period matches no case. For period 2 it is also kept if the
        // chosen table has no qualifying row.
        String dateFrom = "2016-01-01";
        switch (period) {
            case 0: {
                // The result of Utils.getDateMinus is compared as a string with 'YYYY-MM-DD' day
                // strings in the loaders' SQL.
                dateFrom = Utils.getDateMinus("week");
            }
            break;
            case 1: {
                dateFrom = Utils.getDateMinus("month");
            }
            break;
            case 2: {
                // Only period 2 needs the database here; the helper, database and cursor opened
                // for it are closed at the end of this case.
                PDBHelper mDBHelper = new PDBHelper(getContext());
                SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
                Cursor firstCursor = null;
                // Charts 0 and 1 both read tdcomplex, so their first date comes from that table.
                // strftime gives 'YYYY-MM-DD', and in that form string order is date order, e.g.
                // '2017-03-05' >= '2017-02-28'.
                if (chart <= 1) {
                    firstCursor = mDb.rawQuery("select strftime('%Y-%m-%d',mdate) as mdate from tdcomplex order by mdate asc limit 1", null);
                    if (firstCursor != null && firstCursor.getCount() > 0) {
                        firstCursor.moveToFirst();
                        dateFrom = firstCursor.getString(firstCursor.getColumnIndex("mdate"));
                    }
                }
                else if (chart == 2) {
                    // Uses the same weight filter as setWeight, so the first date found is the
                    // first day that setWeight could plot.
                    firstCursor = mDb.rawQuery("select strftime('%Y-%m-%d',mdate) as mdate from tmeasures where weight!='' and weight!='-1.0' order by mdate asc limit 1", null);
                    if (firstCursor != null && firstCursor.getCount() > 0) {
                        firstCursor.moveToFirst();
                        dateFrom = firstCursor.getString(firstCursor.getColumnIndex("mdate"));
                    }
                } else if (chart == 3) {
                    // In SQL, AND binds tighter than OR, so a row qualifies when any one of talia,
                    // bedra or gryd is neither '' nor '-1.0'.
                    firstCursor = mDb.rawQuery("select strftime('%Y-%m-%d',mdate) as mdate from tmeasures where talia!='' and talia!='-1.0' or bedra!='' and bedra!='-1.0' or gryd!='' and gryd!='-1.0' order by mdate asc limit 1", null);
                    if (firstCursor != null && firstCursor.getCount() > 0) {
                        firstCursor.moveToFirst();
                        dateFrom = firstCursor.getString(firstCursor.getColumnIndex("mdate"));
                    }
                }

                // The cursor stays null when chart is outside 0..3, so it is checked before closing.
                if (firstCursor != null) firstCursor.close();
                mDb.close();
                mDBHelper.close();
            }
            break;
        }
        // Chart 0 goes to setGraph(String), 1 to setGraph2, 2 to setWeight and 3 to setParams; any
        // other value draws nothing, but the chart is still invalidated.
        switch (chart) {
            case 0: {
                setGraph(dateFrom);
            }
            break;
            case 1: {
                setGraph2(dateFrom);
            }
            break;
            case 2: {
                setWeight(dateFrom);
            }
            break;
            case 3: {
                setParams(dateFrom);
            }
            break;

        }
        // Redraws the chart after a loader has set new data or left it cleared.
        lc.invalidate();
    }


    /**
     * Rows whose parsed weight is not above 0 are skipped without using an x index, so the indexes
     * stay consecutive and match labels. For example, days with 70.5, 0 and 71 give entries (0,
     * 70.5) and (1, 71), with labels for the first and third days.
     */
    void setWeight(String dFrom) {
        ArrayList<Entry> list = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();
        // Its unit flag picks the legend string and is passed to the Converter that formats the
        // labels.
        MParameters mParameters = new MParameters(cont);
        Context context  = getContext();
        PDBHelper mDBHelper = new PDBHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        // Grouping by the strftime day turns all measurements of one calendar day into a single
        // row holding the largest weight.
        Cursor cUserCursor = mDb.rawQuery("select strftime('%Y-%m-%d',mdate) as m_date, max(weight) as weight from tmeasures where strftime('%Y-%m-%d',mdate) >= '" + dFrom + "' and weight!='' and weight!='-1.0' group by strftime('%Y-%m-%d',mdate) order by mdate asc",
                null);
        final Converter converter = new Converter(getContext(), mParameters.unit);
        if (cUserCursor != null && cUserCursor.getCount() > 0) {
            cUserCursor.moveToFirst();
            int idx = 0;
            while (!cUserCursor.isAfterLast()) {
                float weightValue = Utils.getDoubleData(cUserCursor.getString(cUserCursor.getColumnIndex("weight")));
                if (weightValue > 0) {
                    list.add(new Entry(idx, weightValue));
                    labels.add(Utils.getDotDateNoYear(Utils.getCalendar(cUserCursor.getString(cUserCursor.getColumnIndex("m_date")))));
                    idx++;
                }
                cUserCursor.moveToNext();
            }
            // The chart is shown once any row comes back, even if every row is then skipped; the
            // list-size check below switches back to the no-data layout.
            showData();
        } else {
            // Nothing matched: release the database, clear the chart and return before any
            // formatter is set.
            if (cUserCursor != null) cUserCursor.close();
            mDBHelper.close();
            mDb.close();

            lc.clear();
            showND();
            return;
        }
        if (cUserCursor != null) cUserCursor.close();
        mDBHelper.close();
        mDb.close();
        if (list.size() == 0) {
            showND();
            return;
        }

        String legend;
        if (mParameters.unit) legend = cont.getString(R.string.st_w_leg); else legend = cont.getString(R.string.st_w_leg2);
        LineDataSet dataSet = new LineDataSet(list, legend);
        dataSet.setLineWidth(2.5f);
        dataSet.setDrawFilled(true);
        dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dataSet.setCircleRadius(5.5f);
        dataSet.setValueTextSize(11f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData lineData = new LineData(dataSets);

        // A granularity of 1 keeps x labels on whole indexes, so each label lines up with exactly
        // one entry.
        lc.getXAxis().setGranularity(1f);
        lc.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Indexes outside the label list, such as axis padding, get an empty label.
                int iValue = (int) value;
                if (iValue >= 0 && iValue < labels.size())
                    return labels.get(iValue);
                else return "";
            }
        });
        lc.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is cut to an int before conversion, e.g. 70.9 reaches getValWe as 70.
                return converter.getValWe((int) value, false);
            }
        });
        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Point labels use the same int-cut value and the same converter call as the axis.
                return converter.getValWe((int) value, false);
            }
        });

        lc.setData(lineData);
    }

    /**
     * Plots up to three series from the largest talia, bedra and gryd value per day since dFrom.
     * All series share one x index that advances only on days with at least one positive value.
     * For example, day one with talia 70 only and day two with bedra 95 only give talia (0, 70)
     * and bedra (1, 95), with labels for both days.
     */
    void setParams(String dFrom){
        ArrayList<Entry> talia = new ArrayList<>();
        ArrayList<Entry> bedra = new ArrayList<>();
        ArrayList<Entry> gryd = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();

        Context context  = getContext();
        PDBHelper mDBHelper = new PDBHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        // The WHERE filter drops rows before grouping; max is then taken separately for each
        // column within each day.
        Cursor cUserCursor = mDb.rawQuery("select strftime('%Y-%m-%d',mdate) as m_date, max(talia) as talia, max(bedra) as bedra,  max(gryd) as gryd from tmeasures " +
                        "where (talia > 0 or bedra > 0 or gryd > 0) and  strftime('%Y-%m-%d',mdate) >= '" + dFrom + "' group by strftime('%Y-%m-%d',mdate) order by mdate asc",
                null);
        if (cUserCursor != null && cUserCursor.getCount() > 0) {
            cUserCursor.moveToFirst();
            showData();
            int idx = 0;
            while (!cUserCursor.isAfterLast()) {
                // Each column is parsed on its own, so a day can add a point to one series and
                // skip the others.
                int taliaVal = Utils.getIntData(cUserCursor.getString(cUserCursor.getColumnIndex("talia")));
                int bedraVal = Utils.getIntData(cUserCursor.getString(cUserCursor.getColumnIndex("bedra")));
                int grydVal = Utils.getIntData(cUserCursor.getString(cUserCursor.getColumnIndex("gryd")));
                if (taliaVal > 0) talia.add(new Entry(idx, taliaVal));
                if (bedraVal > 0) bedra.add(new Entry(idx, bedraVal));
                if (grydVal > 0) gryd.add(new Entry(idx, grydVal));
                // The label is added in the same step as the index increase, which keeps
                // labels.get(i) matching x index i.
                if (taliaVal > 0 || bedraVal > 0 || grydVal > 0) {
                    idx++;
                    labels.add(Utils.getDotDateNoYear(Utils.getCalendar(cUserCursor.getString(cUserCursor.getColumnIndex("m_date")))));
                }
                cUserCursor.moveToNext();
            }
        } else {
            if (cUserCursor != null) cUserCursor.close();
            mDBHelper.close();
            mDb.close();
            lc.clear();
            showND();
            return;
        }

        if (cUserCursor != null) cUserCursor.close();
        mDBHelper.close();
        mDb.close();

        MParameters mParameters = new MParameters(cont);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        String legend;
        // A series with no entries is left out, so the legend lists only series that have data.
        if (talia.size() > 0) {
            if (mParameters.unit) legend = cont.getString(R.string.st_talia_leg); else legend = cont.getString(R.string.st_talia_leg2);
            LineDataSet taliaSet = new LineDataSet(talia, legend);
            taliaSet.setColor(ContextCompat.getColor(getContext(), R.color.graphColor1));
            taliaSet.setLineWidth(2.5f);
            taliaSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.graphColor1));
            taliaSet.setDrawFilled(true);
            taliaSet.setValueTextSize(11f);
            dataSets.add(taliaSet);
        }

        if (bedra.size() > 0) {
            if (mParameters.unit) legend = cont.getString(R.string.st_bedra_leg); else legend = cont.getString(R.string.st_bedra_leg2);
            LineDataSet bedraSet = new LineDataSet(bedra, legend);
            bedraSet.setColor(ContextCompat.getColor(getContext(), R.color.graphColor2));
            bedraSet.setLineWidth(2.5f);
            bedraSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.graphColor2));
            bedraSet.setDrawFilled(true);
            bedraSet.setValueTextSize(11f);
            dataSets.add(bedraSet);
        }

        if (gryd.size() > 0) {
            if (mParameters.unit) legend = cont.getString(R.string.st_gryd_leg); else legend = cont.getString(R.string.st_gryd_leg2);
            LineDataSet grydSet = new LineDataSet(gryd, legend);
            grydSet.setColor(ContextCompat.getColor(getContext(), R.color.graphColor3));
            grydSet.setLineWidth(2.5f);
            grydSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.graphColor3));
            grydSet.setDrawFilled(true);
            grydSet.setValueTextSize(11f);
            dataSets.add(grydSet);
        }

        LineData lineData = new LineData(dataSets);


        final Converter converter = new Converter(getContext(), mParameters.unit);
        // Axis and point labels both go through getValueEmpty with the value cut to an int.
        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return converter.getValueEmpty((int) value, false);
            }
        });
        lc.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return converter.getValueEmpty((int) value, false);
            }
        });

        lc.getXAxis().setGranularity(1f);
        lc.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int iValue = (int) value;
                if (iValue >= 0 && iValue < labels.size())
                    return labels.get(iValue);
                else return "";
            }
        });

        lc.setData(lineData);
    }



    /**
     * Sums ldoing per day from tdcomplex for rows with ldoing above 0 on or after dateFrom; each
     * returned day becomes one entry. Values are printed as two two-digit parts, value / 60 and
     * value % 60, e.g. 135 gives "02:15".
     */
    public void setGraph(String dateFrom) {
        ArrayList<Entry> list = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();
        PDBHelper mDBHelper = new PDBHelper(getContext());
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        // m_date in the WHERE clause is the select alias holding the day string; SQLite accepts a
        // select alias there.
        Cursor cursor = mDb.rawQuery("select strftime('%Y-%m-%d',mdate) as m_date, " +
                "sum(case when ldoing is null then 0 else ldoing end) as last from tdcomplex where ldoing>0 " +
                " and m_date>= '" + dateFrom + "' " +
                "group by strftime('%Y-%m-%d',mdate) " +
                "order by mdate asc", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            showData();
            int idx = 0;
            while (!cursor.isAfterLast()) {
                // getInt reads the summed column, so any fractional part is dropped before the
                // entry is made.
                int showVal = cursor.getInt(cursor.getColumnIndex("last"));
                list.add(new Entry(idx, showVal));
                labels.add(Utils.getDotDateNoYear(Utils.getCalendar(cursor.getString(cursor.getColumnIndex("m_date")))));
                cursor.moveToNext();
                idx++;
            }
        } else {
            if (cursor != null) cursor.close();
            mDBHelper.close();
            mDb.close();
            lc.clear();
            showND();
            return;
        }
        if (cursor != null) cursor.close();
        mDBHelper.close();
        mDb.close();

        LineDataSet dataSet = new LineDataSet(list, cont.getString(R.string.st_sport_leg));
        dataSet.setLineWidth(2.5f);
        dataSet.setDrawFilled(true);
        dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dataSet.setCircleRadius(5.5f);
        dataSet.setValueTextSize(11f);


        LineData lineData = new LineData(dataSet);

        lc.getXAxis().setGranularity(1f);
        lc.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int iValue = (int) value;
                if (iValue >= 0 && iValue < labels.size())
                    return labels.get(iValue);
                else return "";
            }
        });


        lc.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int iValue = (int) value;
                // For example, 75 becomes 75 / 60 = 1 and 75 % 60 = 15, so it is shown as "01:15".
                return String.format(Locale.US, "%02d:%02d", iValue / 60, iValue % 60);
            }
        });
        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int iValue = (int) value;
                return String.format(Locale.US, "%02d:%02d", iValue / 60, iValue % 60);
            }
        });


        lc.setData(lineData);
    }

    /**
     * Sums lcalory per day since dateFrom, counting null as 0. There is no positivity filter, so a
     * day whose values are all null still appears as an entry with value 0.
     */
    public void setGraph2(String dateFrom) {
        ArrayList<Entry> list = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();
        PDBHelper mDBHelper = new PDBHelper(getContext());
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        Cursor cursor = mDb.rawQuery("select strftime('%Y-%m-%d',mdate) as m_date, " +
                        "sum(CASE WHEN lcalory IS NULL THEN 0 ELSE lcalory END) as last from tdcomplex where " +
                        "strftime('%Y-%m-%d',mdate) >= '" + dateFrom + "' " +
                        "group by strftime('%Y-%m-%d',mdate) " +
                        "order by mdate asc",
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            showData();
            int idx = 0;
            while (!cursor.isAfterLast()) {
                // The label is added before the entry, and both use the same idx, so labels.get(i)
                // names the day of entry i.
                labels.add(Utils.getDotDateNoYear(Utils.getCalendar(cursor.getString(cursor.getColumnIndex("m_date")))));
                list.add(new Entry(idx, cursor.getInt(cursor.getColumnIndex("last"))));
                cursor.moveToNext();
                idx++;
            }
        } else {
            if (cursor != null) cursor.close();
            mDBHelper.close();
            mDb.close();
            lc.clear();
            showND();
            return;
        }
        if (cursor != null) cursor.close();
        mDBHelper.close();
        mDb.close();

        LineDataSet dataSet = new LineDataSet(list, cont.getString(R.string.stat_leg_kal));
        dataSet.setLineWidth(2.5f);
        dataSet.setDrawFilled(true);
        dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dataSet.setCircleRadius(5.5f);
        dataSet.setValueTextSize(11f);


        LineData lineData = new LineData(dataSet);

        lc.getXAxis().setGranularity(1f);
        lc.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int iValue = (int) value;
                if (iValue >= 0 && iValue < labels.size())
                    return labels.get(iValue);
                else return "";
            }
        });


        lc.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis and point labels are the values cut to an int, with no unit added.
                return (int) value + "";
            }
        });

        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (int) value + "";
            }
        });

        lc.setData(lineData);
    }


}
