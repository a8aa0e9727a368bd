/*
 * Shows one training program and lets the user pick which of its trainings is active. On each
 * start, updateUI reloads the program by the id passed in the intent. It fills the summary views
 * and queries the program's trainings into a cursor that both the list adapter and the click
 * handlers read. A tap on an unlocked row marks that training active, highlights it, refreshes the
 * activity strip and saves the choice; a tap on a locked row opens the Pro dialog instead. A long
 * press opens the editor for the row. The database stays open from onCreate to onDestroy.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.ComplexAdd;
import taltelin.mlegs.classes.ComplexTrain;
import taltelin.mlegs.classes.DialogViewProgram;
import taltelin.mlegs.classes.MTrain;
import taltelin.mlegs.classes.Money;
import taltelin.mlegs.classes.ShowSpinner;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class ViewComplex extends AppCompatActivity {

    @BindView(R.id.vcCount) TextView vcCount;
    @BindView(R.id.vcCTrainDone) TextView vcCTrainDone;
    @BindView(R.id.vcCHard) ImageView vcCHard;
    @BindView(R.id.vcActsView) LinearLayout vcActsView;
    @BindView(R.id.vcViewActivitys) HorizontalScrollView vcViewActivitys;
    @BindView(R.id.vcList) ListView vcList;
    @BindView(R.id.vcNoTrain)
    LinearLayout vcNoTrain;
    /**
     * Kept so the anonymous listeners can pass this activity as a Context.
     */
    Activity activity;
    Ads ads;
    PDBHelper helper = null;
    SQLiteDatabase sqlDB = null;
    /**
     * Shared by the adapter and the list listeners, so a list position is also a cursor row index.
     */
    Cursor cursor = null;
    Complex complex;
    /**
     * Index of the highlighted row, or -1 before any row matches the active training.
     */
    Integer markedPos;
    /**
     * Set when the Pro dialog is opened, so finish skips its slide-out transition.
     */
    boolean showPro = false;

    /**
     * Opens this screen for program id cid with a slide-in-from-right animation.
     */
    public static void Start(Activity activity, int cid){
        Intent intent = new Intent(activity, ViewComplex.class);
        intent.putExtra("CID", cid);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }

    Boolean onlyonce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_complex);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        // finish only schedules closing, so the setup below still runs when the id is missing.
        if(!getIntent().hasExtra("CID"))finish();
        onlyonce = true;
        markedPos = -1;
        ads = new Ads(this);
        helper = new PDBHelper(this);
        // Opened once here and reused by every updateUI, and closed in onDestroy.
        sqlDB = helper.getReadableDatabase();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Resetting here and rebuilding the UI on each start means edits made in other screens
        // show up on return.
        showPro = false;
        updateUI();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup errors are ignored so that a close failure cannot break teardown.
        try{
            if(cursor != null) cursor.close();
            sqlDB.close();
            helper.close();
        }catch (Exception e){}
    }

    private void updateUI(){
        // Builds a fresh Complex from the database each time, so activeTrain and the counters
        // always come from stored data.
        complex = new Complex(activity, getIntent().getExtras().getInt("CID"));
        setTitle(complex.name);
        // A program with no trainings shows the placeholder with dashes in place of the list and
        // strip.
        if (complex.trainCnt == 0){
            vcNoTrain.setVisibility(View.VISIBLE);
            vcViewActivitys.setVisibility(View.GONE);
            vcList.setVisibility(View.GONE);
            vcCount.setText("-");
            vcCTrainDone.setText("-");
            vcCHard.setImageResource(R.drawable.hard0);
        } else {
            vcNoTrain.setVisibility(View.GONE);
            vcViewActivitys.setVisibility(View.VISIBLE);
            vcList.setVisibility(View.VISIBLE);
            vcCount.setText(String.format(Locale.US, "%d", complex.trainCnt));
            vcCTrainDone.setText(String.format(Locale.US, "%d", complex.trainCntDone));
            // Difficulty 1 to 3 picks a matching icon; any other value falls back to hard0.
            switch (complex.hard){
                case 1: vcCHard.setImageResource(R.drawable.hard1);
                    break;
                case 2: vcCHard.setImageResource(R.drawable.hard2);
                    break;
                case 3: vcCHard.setImageResource(R.drawable.hard3);
                    break;
                default:
                    vcCHard.setImageResource(R.drawable.hard0);
            }
            setTrainIMG();
            // The order by level, cday matters: the adapter's level headers compare each row only
            // with the one before it. The cursor of the list shown before is closed first.
            if(cursor != null) cursor.close();
            cursor = sqlDB.rawQuery("select _id, cday, hard, level, act_ids, trest, tready, tdo, cdonet, mdate, payed from tcomplextrain where ccid = " + complex.cid + " order by level, cday", null);
            CustomAdapter ca = new CustomAdapter(this, cursor);
            vcList.setAdapter(ca);
            vcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cursor is shared with the adapter, so it is repositioned before reading
                    // the tapped row.
                    if(cursor.moveToPosition(position)){
                        // A zero payed value marks the training as free; any other value opens the
                        // Pro dialog.
                        if (cursor.getInt(cursor.getColumnIndex("payed")) == 0){
                            // Tapping the training that is already active does nothing, which
                            // avoids a repeat save and snackbar.
                            if(complex.activeTrain != cursor.getInt(cursor.getColumnIndex("_id"))){
                                complex.activeTrain = cursor.getInt(cursor.getColumnIndex("_id"));
                                setTrainIMG();

                                // Only the rows currently on screen are children, so off-screen
                                // rows get their color back from getView when they scroll in.
                                for(int i=0; i<parent.getChildCount(); i++) {
                                    parent.getChildAt(i).findViewById(R.id.lvcActivity).setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                                }
                                view.findViewById(R.id.lvcActivity).setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryLight));
                                markedPos = position;
                                Snackbar snackbar = Snackbar.make(view, getString(R.string.vc_choosedtr1) + " " + cursor.getInt(cursor.getColumnIndex("level")) + ",  " + getString(R.string.vc_choosedtr2) + " " + cursor.getInt(cursor.getColumnIndex("cday")), Snackbar.LENGTH_LONG);
                                View snackbarView = snackbar.getView();
                                snackbarView.setBackgroundColor(ContextCompat.getColor(ViewComplex.this, R.color.colorAccent));
                                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(ViewComplex.this, R.color.white));
                                snackbar.show();
                                // Persists the new active training right away, not only in onStop.
                                complex.saveData();
                            }
                        } else {
                            showPro = true;
                            Money.showProDialogue(activity);
                        }
                    }
                }
            });

            vcList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the hidden flag text that getView writes ("0" free, "1" locked) and
                    // the row id stored in lvcID, not the cursor.
                    if (Integer.parseInt(((TextView)view.findViewById(R.id.lvcISLocked)).getText().toString()) == 0){
                        SortTrainActivity.EditComplex(activity, complex.cid, Integer.parseInt(((TextView)view.findViewById(R.id.lvcID)).getText().toString()));
                        return true;
                    } else {
                        showPro = true;
                        Money.showProDialogue(activity);
                        // Consumed, so the release does not also tap the row and open the dialog again.
                        return true;
                    }
                }
            });

        }
    }
    /**
     * Renders the training rows and shows a "level" header above the first row of each level.
     */
    private class CustomAdapter extends BaseAdapter {

        /**
         * mRowStates holds 0 for rows not yet computed, and one of these two values afterwards.
         */
        private static final int SECTIONED_STATE = 1;
        private static final int REGULAR_STATE = 2;

        private Context mContext;
        private Cursor mCursor;
        // Cached per-row state: whether the row shows a level header
        private int[] mRowStates;
        CustomAdapter(Context context, Cursor cursor) {
            mContext = context;
            mCursor = cursor;
            // Sized once from the cursor, which is why updateUI builds a new adapter for each new
            // cursor.
            mRowStates = new int[getCount()];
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every cell read below depends on this move, because the cursor is shared with the
            // click handlers.
            mCursor.moveToPosition(position);

            // Recycled rows keep their old colors and visibility, so every view is set again
            // below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_vc_trains, null);
            }
            if (markedPos != position) convertView.findViewById(R.id.lvcActivity).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            // The row holding the active training is highlighted, and markedPos follows it, so a
            // later tap clears the right row.
            if (mCursor.getInt(mCursor.getColumnIndex("_id")) == complex.activeTrain){
                markedPos = position;
                convertView.findViewById(R.id.lvcActivity).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryLight));
            } else {
                convertView.findViewById(R.id.lvcActivity).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }

            TextView lvcID = (TextView) convertView.findViewById(R.id.lvcID);
            lvcID.setText(mCursor.getString(mCursor.getColumnIndex("_id")));

            TextView lvcDay = (TextView) convertView.findViewById(R.id.lvcDay);
            lvcDay.setText(getString(R.string.vc_list_day) + " " + mCursor.getString(mCursor.getColumnIndex("cday")));

            switch (mCursor.getInt(mCursor.getColumnIndex("hard"))){
                case 2:
                    ((ImageView)convertView.findViewById(R.id.lvcHard)).setImageResource(R.drawable.hard2);
                    break;
                case 3:
                    ((ImageView)convertView.findViewById(R.id.lvcHard)).setImageResource(R.drawable.hard3);
                    break;
                default:
                    ((ImageView)convertView.findViewById(R.id.lvcHard)).setImageResource(R.drawable.hard1);
            }

            int tlength = MTrain.getTrainTime(mCursor.getString(mCursor.getColumnIndex("act_ids")), mCursor.getInt(mCursor.getColumnIndex("tdo")), mCursor.getInt(mCursor.getColumnIndex("trest")),mCursor.getInt(mCursor.getColumnIndex("tready")), 1);
            ((TextView)convertView.findViewById(R.id.lvcLength)).setText(String.format(Locale.US, "%02d:%02d", tlength / 60, tlength % 60));

            String sDate = mCursor.getString(mCursor.getColumnIndex("mdate"));
            // A training never done has no date and shows blank text.
            if(sDate == null || sDate.equals("")){
                ((TextView)convertView.findViewById(R.id.lvcDone)).setText("");
            } else {
                ((TextView)convertView.findViewById(R.id.lvcDone)).setText(String.format("%s\n%s", getString(R.string.vc_list_done), Utils.getDotDate(Utils.getCalendar(sDate))));
            }

            // The lock icon and the hidden "1"/"0" text come from the same payed value, so the
            // long-press check matches what the user sees.
            convertView.findViewById(R.id.lvcLocked).setVisibility((mCursor.getInt(mCursor.getColumnIndex("payed")) > 0)?View.VISIBLE:View.INVISIBLE);
            ((TextView)convertView.findViewById(R.id.lvcISLocked)).setText((mCursor.getInt(mCursor.getColumnIndex("payed")) > 0)?"1":"0");


            // The header decision is cached per position, so the previous-row lookup runs once per
            // row.
            int viewState = mRowStates[position];
            boolean showSectionHeader = false;

            switch (viewState) {
                case SECTIONED_STATE:
                    showSectionHeader = true;
                    break;
                case REGULAR_STATE:
                    break;
                default:
                    // The first row always starts a section.
                    if (position == 0) {
                        showSectionHeader = true;
                    } else {
                        // The previous row's level is compared with this one; for levels 1, 1, 2
                        // the headers appear at rows 0 and 2.
                        mCursor.moveToPosition(position-1);
                        int prevLevel = mCursor.getInt(mCursor.getColumnIndex("level"));
                        // Moving back to the current row is required, because the header text
                        // below reads level from the cursor.
                        mCursor.moveToPosition(position);
                        int currentLevel = mCursor.getInt(mCursor.getColumnIndex("level"));
                        if (prevLevel != currentLevel) {
                            showSectionHeader = true;
                        }
                    }

                    mRowStates[position] =
                            showSectionHeader ? SECTIONED_STATE : REGULAR_STATE;
            }
            if (showSectionHeader) {
                convertView.findViewById(R.id.lvcLLevel).setVisibility(View.VISIBLE);
                ((TextView)convertView.findViewById(R.id.lvcLLevel)).setText(String.format(Locale.US, "%s%d", getString(R.string.vc_list_level), mCursor.getInt(mCursor.getColumnIndex("level"))));
            } else {
                convertView.findViewById(R.id.lvcLLevel).setVisibility(View.GONE);
            }


            return convertView;
        }
    }
    /**
     * Draws the activity strip for the active training; when isCreated is true, the rest, ready
     * and work times are passed as 0.
     */
    private void setTrainIMG(){
        ComplexTrain ct = new ComplexTrain(activity, complex.activeTrain);
        ShowSpinner.show(this, ct.lAct, vcActsView, ct.isCreated()?0:ct.trest, ct.isCreated()?0:ct.tready, ct.isCreated()?0:ct.tdo, ct.getName());
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Saves the selection again when the screen is hidden.
        complex.saveData();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vcomplex, menu);
        // The guard covers a menu built before updateUI has loaded a program; the add item is
        // hidden unless isCreated is true.
        if (complex != null){
            if(!complex.isCreated()) menu.findItem(R.id.menu_vc_add).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_vc_add:
                // Opens the add-training editor only for a loaded program that passes checkProOk2;
                // otherwise it goes to Money2.
                if (complex != null && complex.cid != -1 && ComplexAdd.checkProOk2(this, complex.cid)) {
                    SortTrainActivity.AddComplex(this, complex.cid);
                } else {
                    Money2.Start(this);
                }
                return true;
            case R.id.menu_vc_info:
                // The dialog callback is empty, so the dialog is for information only.
                DialogViewProgram.show(this, new DialogViewProgram.DialogViewProgramI() {
                    @Override
                    public void start() {
                    }
                }, complex.cid, -1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void finish() {
        ads.showBigBannerAlways(6);
        super.finish();
        // After a Pro prompt, the closing transition is left unchanged.
        if(!showPro) overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
    @Override
    public void onBackPressed() {
        ads.showBigBannerAlways(6);
        super.onBackPressed();
        // The slide-out transition is applied here regardless of showPro.
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

}
