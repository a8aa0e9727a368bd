/*
 * Lists the stored body measurements that have a weight, newest first, with a month header at each
 * change of month and the change from the previous weighing. onCreateView opens a readable
 * database through PDBHelper, queries tmeasures and hands the cursor to CustomAdapterW, which
 * reads each row by moving that shared cursor. When the query returns no rows, the empty-state
 * layout shows instead of the list. Tapping a row opens AddMeasure for the id written into that
 * row's listID text. The cursor, database and helper live in fields so that onDestroy, or the next
 * onCreateView, can close them.
 */
package taltelin.mlegs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Calendar;
import java.util.Locale;

import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Converter;
import taltelin.mlegs.helpers.Utils;

public class WeightList extends Fragment {
    public WeightList() {
    }
    public static WeightList init() {return new WeightList();}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weight_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        // CustomAdapterW reads this converter for weight and measure text, so it must be set
        // before the adapter draws any row.
        converter = new Converter(getContext());
        // A view built again closes the cursor and database of the view before.
        if (cursor != null) { cursor.close(); sqlDB.close(); helper.close(); }
        helper = new PDBHelper(getContext());
        sqlDB = helper.getReadableDatabase();
        // Rows with an empty or null weight are filtered out, and sorting by mdate descending puts
        // the newest first; the adapter relies on that order when it treats the next row as the
        // earlier weighing.
        cursor = sqlDB.rawQuery("select _id, weight, mdate, gryd, bedra, talia"
                + " from tmeasures where "
                + "weight!=\"\" and weight is not null order by "
                + "mdate desc"
                , null);
        CustomAdapterW customAdapter = new CustomAdapterW(getContext(), cursor);
        fwlList.setAdapter(customAdapter);
        fwlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the row's listID text, which getView fills from the _id
                // column, because the adapter's getItemId always returns 0.
                AddMeasure.Start(getActivity(),Integer.parseInt(((TextView) view.findViewById(R.id.listID)).getText().toString()));
            }
        });
        // With zero rows the list is hidden and fwlND is shown; the two visibilities are always
        // opposite.
        fwlList.setVisibility(cursor.getCount() == 0 ? View.GONE : View.VISIBLE);
        fwlND.setVisibility(cursor.getCount()==0?View.VISIBLE:View.GONE);
        return v;
    }
    @BindView(R.id.fwlList) ListView fwlList;
    @BindView(R.id.fwlND) LinearLayout fwlND;

    Converter converter;
    PDBHelper helper = null;
    SQLiteDatabase sqlDB = null;
    Cursor cursor = null;
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the bound views; the cursor stays open until onDestroy or a rebuilt view
        // closes it.
        unbinder.unbind();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each close runs inside a try block, so an exception here, including a null database when
        // no view was ever created, does not escape onDestroy.
        try {if (cursor != null) cursor.close(); } catch (Exception eee) {}
        try {
            sqlDB.close();
            helper.close();
        } catch (Exception eee) {}
    }
@SuppressLint("SetTextI18n")
public class CustomAdapterW extends BaseAdapter {
    private Context mContext;
    private Cursor mCursor;
    /**
     * Holds one entry per row: 0 until that row's header state is worked out, then SECTIONED_STATE
     * or REGULAR_STATE. It is sized once from the cursor's count.
     */
    private int[] mRowStates;
    private static final int SECTIONED_STATE = 1;
    private static final int REGULAR_STATE = 2;

    CustomAdapterW(Context c, Cursor cur) {
        mContext = c;
        mCursor = cur;
        mRowStates = new int[getCount()];
    }
    @Override
    public int getCount() {return mCursor.getCount();}
    /**
     * Rows have no item object or id here; the click handler reads the id from the row view
     * instead.
     */
    @Override
    public Object getItem(int position) {return null;}
    @Override
    public long getItemId(int position) {return 0;}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mCursor.moveToPosition(position);
        View rowView = convertView;
        // A recycled row keeps the texts and visibility of the row it showed before, so each field
        // is set again below.
        if (convertView == null) rowView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_weight, null);

        ((TextView) rowView.findViewById(R.id.listID)).setText(String.format(Locale.US,"%d", mCursor.getInt(mCursor.getColumnIndex("_id"))));
        String weightFormat = converter.getWeightString(mCursor.getString(mCursor.getColumnIndex("weight")));
        // With an empty weight string the row is returned with only its id set and its header
        // hidden.
        if (weightFormat.equals("")){
            rowView.findViewById(R.id.separator).setVisibility(View.GONE);
            return rowView;
        }
        Calendar currentCalendar = Utils.getCalendarTime(mCursor.getString(mCursor.getColumnIndex("mdate")));
        ((TextView)rowView.findViewById(R.id.listdate)).setText(Utils.getDotDate(currentCalendar));
        ((TextView)rowView.findViewById(R.id.listdof)).setText(Utils.getDateLine(currentCalendar, "t"));

        ((TextView)rowView.findViewById(R.id.listweight)).setText(weightFormat);
        // Chest, waist and hip values are read as cleared ints; the parameters block shows only
        // when at least one of them is above 0, and a value of 0 shows as "-".
        int gryd = Converter.getClearedValueOfInt(mCursor.getString(mCursor.getColumnIndex("gryd")));
        int talia = Converter.getClearedValueOfInt(mCursor.getString(mCursor.getColumnIndex("talia")));
        int bedra = Converter.getClearedValueOfInt(mCursor.getString(mCursor.getColumnIndex("bedra")));
        rowView.findViewById(R.id.lwParameters).setVisibility((gryd > 0 || talia > 0 || bedra > 0) ? View.VISIBLE : View.GONE);
        ((TextView)rowView.findViewById(R.id.lwChest)).setText(gryd > 0 ? converter.getValueEmpty(gryd, true) : "-");
        ((TextView)rowView.findViewById(R.id.lwWaist)).setText(talia > 0 ? converter.getValueEmpty(talia, true) : "-");
        ((TextView)rowView.findViewById(R.id.lwHips)).setText(bedra > 0 ? converter.getValueEmpty(bedra, true) : "-");

        int currentMonth = currentCalendar.get(Calendar.MONTH);
        boolean displaySeparator = false;
        // The header state is worked out once per position and reused on later scrolls, because
        // comparing with the row above needs an extra cursor move.
        switch (mRowStates[position]) {
            case SECTIONED_STATE:
                displaySeparator = true;
                break;
            case REGULAR_STATE:
                break;
            default:
                // deduce the row state
                if (position == 0) {
                    // first row is always sectioned
                    displaySeparator = true;
                } else {
                    // get previous record data
                    mCursor.moveToPosition(position - 1);
                    try {
                        Calendar previousCalendar = Utils.getCalendarTime(mCursor.getString(mCursor.getColumnIndex("mdate")));
                        // Month and year are compared, as the separator shows both: March of one
                        // year directly after March of another gets its own separator.
                        if (currentMonth != previousCalendar.get(Calendar.MONTH) || currentCalendar.get(Calendar.YEAR) != previousCalendar.get(Calendar.YEAR)) displaySeparator = true;
                    } catch (Exception e) {
                        // A date that fails to parse suppresses the header instead of failing the
                        // row.
                        displaySeparator = false;
                    }
                    mCursor.moveToPosition(position); // restore cursor
                }
                // save the deduced state
                mRowStates[position] = displaySeparator ? SECTIONED_STATE : REGULAR_STATE;
        }
        TextView weightChange = ((TextView) rowView.findViewById(R.id.listweightchange));
        // The next row is the older weighing, since rows run newest first. Example: earlier 80.5
        // and now 80.0 gives wPrew > w, so the text is "-" followed by the converted 0.5, in the
        // accent colour. The last row has no earlier entry and shows no change.
        if (position + 1 < mCursor.getCount()) {
            mCursor.moveToPosition(position + 1);
            float wPrew = converter.getClearedValue(mCursor.getString(mCursor.getColumnIndex("weight")));
            mCursor.moveToPosition(position);
            float w = converter.getClearedValue(mCursor.getString(mCursor.getColumnIndex("weight")));
            if (wPrew > w) {
                // The difference is formatted with four decimals in Locale.US, so getWeightString
                // receives a dot decimal separator on every device locale.
                weightChange.setText(String.format("-%s", converter.getWeightString(String.format(Locale.US, "%.4f", wPrew - w))));
                weightChange.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            } else if (wPrew < w) {
                weightChange.setText(String.format("+%s", converter.getWeightString(String.format(Locale.US, "%.4f", w - wPrew))));
                weightChange.setTextColor(ContextCompat.getColor(mContext, R.color.Body));
            } else {
                // Equal weights show no text.
                weightChange.setText("");
                weightChange.setTextColor(ContextCompat.getColor(mContext, R.color.bg));
            }
        } else {
            weightChange.setText("");
            weightChange.setTextColor(ContextCompat.getColor(mContext, R.color.bg));
        }
        TextView separator = ((TextView) rowView.findViewById(R.id.separator));
        if (displaySeparator) {
            // The header is the month name from the mounths array, indexed by the 0-based
            // Calendar.MONTH, then a comma and the year; March therefore uses index 2.
            separator.setText(String.format(Locale.US, "%s, %d", getResources().getStringArray(R.array.mounths)[currentCalendar.get(Calendar.MONTH)], currentCalendar.get(Calendar.YEAR)));
            separator.setVisibility(View.VISIBLE);
        } else {
            separator.setVisibility(View.GONE);
        }
        return rowView;
    }
}
}
