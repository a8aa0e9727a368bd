/*
 * Shows the user's training programs from the local database as a list, and lets the user open
 * one, change one by long press, or add a new one. onViewCreated opens a readable database, reads
 * the active program id through Complex and wires the add button and the row clicks. onStart, and
 * each dialog callback that reports a change, runs updateUI, which re-runs the summary query and
 * gives the new cursor to a fresh CustomAdapter. The activeComplex field mirrors the stored active
 * program. The helper, the database and the latest cursor stay open until onDestroy closes them.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Locale;

import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.ComplexAdd;
import taltelin.mlegs.classes.DialogViewProgram;
import taltelin.mlegs.db.PDBHelper;

public class AllComplexes extends Fragment {
    ListView listView;
    SQLiteDatabase sqlDB;
    PDBHelper helper;
    /**
     * Id of the active program, loaded from Complex when the view is created. showComplex compares
     * a tapped id against it, so only a real change is saved and the list refreshed.
     */
    int activeComplex;
    Activity cont;
    /**
     * Result set read by the current adapter. Each updateUI replaces it, and onDestroy closes the
     * last one.
     */
    Cursor cursor = null;
    View rootView;

    Unbinder unbinder;
    int markedPos;

    Button facAdd;

    interface OnFragmentInteractionListener {
    }

    public AllComplexes() {
        // Required empty public constructor
    }

    static AllComplexes init() {
        return new AllComplexes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_complexes, container, false);
        // Fills listView and facAdd through AllComplexes_ViewBinding, so this must run before
        // onViewCreated touches those fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cont = getActivity();
        helper = new PDBHelper(cont);
        // The database stays open for the fragment's lifetime because every refresh queries it
        // again.
        sqlDB = helper.getReadableDatabase();
        rootView = view;
        activeComplex = Complex.getActiveComplex(cont);
        markedPos = -1;
        facAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplexAdd.createNameDialog(getActivity());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
                // The program id is parsed back from the lcID text that getView writes, because
                // the adapter's getItemId always returns 0.
                showComplex(Integer.parseInt(((TextView) itemClicked.findViewById(R.id.lcID)).getText().toString()));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemClicked, int position, long id) {
                final int id_ = Integer.parseInt(((TextView) itemClicked.findViewById(R.id.lcID)).getText().toString());
                // The callback re-reads the active id before refreshing, so the field follows
                // whatever the dialog stored.
                ComplexAdd.createNameDialog(cont, id_, new ComplexAdd.ComplexUpdate() {
                    @Override
                    public void update() {
                        activeComplex = Complex.getActiveComplex(cont);
                        updateUI();
                    }
                });
                // Returning true consumes the long press, so the short-click listener does not
                // also fire.
                return true;

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start makes changes made on other screens appear when the user
        // returns.
        updateUI();
        if (getActivity() != null)
            getActivity().setTitle(cont.getString(R.string.menucomplex));

    }

    private void updateUI() {

        // The subquery counts rows per ccid in tcomplextrain, and counts a day as completed when
        // cdonet > 0. The left join keeps programs that have no rows, and the CASE turns their
        // NULL counts into 0. For example, 3 rows of which 2 have cdonet > 0 give totalDays 3 and
        // totalDaysCompleted 2. Deleted programs are left out, and rows come in cid order.
        String query = "select t1._id as _id, cid, name, icon, payed, hard,     " +
                "case when totalDays IS NULL then 0 else totalDays end as totalDays,    " +
                "case when totalDaysCompleted IS NULL then 0 else totalDaysCompleted end as totalDaysCompleted " +
                "from tcomplex t1 left join (" +
                "select ccid, count(*) as totalDays, sum(case when cdonet > 0 then 1 else 0 end) as totalDaysCompleted from tcomplextrain group by ccid" +
                ") t2 on t1.cid=t2.ccid " +
                "where deleted=0 order by cid";

        // Every refresh closes the cursor of the list before and keeps the new one in the field;
        // onDestroy closes the last.
        if (cursor != null) cursor.close();
        cursor = sqlDB.rawQuery(query, null);

        CustomAdapter ca = new CustomAdapter(cont, cursor);
        listView.setAdapter(ca);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Serves list rows straight from the shared cursor. The row count is the cursor's count, and
     * every value is read by moving the cursor to the requested position.
     */
    private class CustomAdapter extends BaseAdapter {
        private Context mContext;
        private Cursor mCursor;

        CustomAdapter(Context context, Cursor cursor) {
            this.mContext = context;
            this.mCursor = cursor;
        }

        @Override
        public int getCount() {
            return mCursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The one cursor serves all rows, so it must be positioned before any column is read
            // for this row.
            mCursor.moveToPosition(position);
            final int cid = mCursor.getInt(mCursor.getColumnIndex("cid"));
            View listItem = convertView;
            // A recycled row is reused; a new row is inflated only when convertView is null.
            if (listItem == null) {
                LayoutInflater mInflater =
                        (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listItem = mInflater.inflate(R.layout.list_complexes, null);
            }
            // Difficulty values 1 to 4 get their own icon; any other value, including 0, shows
            // hard0.
            switch (mCursor.getInt(mCursor.getColumnIndex("hard"))) {
                case 1:
                    ((ImageView) listItem.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard1);
                    break;
                case 2:
                    ((ImageView) listItem.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard2);
                    break;
                case 3:
                    ((ImageView) listItem.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard3);
                    break;
                case 4:
                    ((ImageView) listItem.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard4);
                    break;
                default:
                    ((ImageView) listItem.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard0);
                    break;
            }
            ((TextView) listItem.findViewById(R.id.lcID)).setText(String.format(Locale.US, "%d", cid));
            ((ImageView) listItem.findViewById(R.id.lcIcon)).setImageResource(Complex.getIconById(cid));
            ((TextView) listItem.findViewById(R.id.lcTrainCnt)).setText(String.format(Locale.US, "%s %d", mContext.getString(R.string.lc_day), mCursor.getInt(mCursor.getColumnIndex("totalDays"))));
            ((TextView) listItem.findViewById(R.id.lcName)).setText((cid <= Complex.PROGRAMS_COUNT)
                    ? Complex.getName(mContext, cid)
                    : mCursor.getString(mCursor.getColumnIndex("name")));

            ((TextView) listItem.findViewById(R.id.lcDone)).setText(String.format(Locale.US, "%s: %d/%d", cont.getString(R.string.ac_done_elem), mCursor.getInt(mCursor.getColumnIndex("totalDaysCompleted")), mCursor.getInt(mCursor.getColumnIndex("totalDays"))));
            // When payed > 0, the lock is shown and lcISLocked reads "1". Otherwise INVISIBLE
            // hides the lock but keeps its space, and lcISLocked reads "0".
            listItem.findViewById(R.id.lcLocked).setVisibility(mCursor.getInt(mCursor.getColumnIndex("payed")) > 0 ? View.VISIBLE : View.INVISIBLE);
            ((TextView) listItem.findViewById(R.id.lcISLocked)).setText(mCursor.getInt(mCursor.getColumnIndex("payed")) > 0 ? "1" : "0");
            return listItem;
        }

    }

    /**
     * Opens the program dialog with the tapped id and the current active id. If the dialog's start
     * is confirmed for a different id, that id is stored as active and the list refreshed.
     */
    public void showComplex(final Integer cid) {
        DialogViewProgram.show(cont, new DialogViewProgram.DialogViewProgramI() {
            @Override
            public void start() {
                if (cid != activeComplex) {
                    activeComplex = cid;
                    Complex.setActiveComplex(cont, activeComplex);
                    updateUI();
                }
            }
        }, cid, activeComplex);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each close sits in its own try, so a failure closing the cursor still lets the database
        // and helper close; errors are ignored.
        try {
            if (cursor != null) cursor.close();
        } catch (Exception e) {

        }
        try {
            sqlDB.close();
            helper.close();
        } catch (Exception e) {

        }

    }
}
