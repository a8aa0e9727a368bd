/*
 * Offers dialogs to create a workout complex (a row in tcomplex) and to rename or delete one, plus
 * helpers that query or change tcomplex and tcomplextrain through PDBHelper. The create path first
 * runs checkProOk. It then inserts a row with the next free cid and opens ViewComplex for it. The
 * edit path loads a Complex, changes its name or deleted flag, saves it, and calls the caller's
 * ComplexUpdate so the screen can refresh. Each helper opens its own database handle and closes it
 * before returning.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import taltelin.mlegs.R;
import taltelin.mlegs.ViewComplex;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class ComplexAdd {
    /**
     * Limit shared by both checks: checkProOk passes while the non-deleted complex count is at
     * most this value, and checkProOk2 passes any ccid up to this value without running a query.
     */
    private static int programsHave = 3;
    /**
     * Builds the dialog only when checkProOk passes; otherwise Money.showProDialogue is shown. An
     * empty name only raises a toast and leaves the dialog open; a non-empty name creates and
     * opens the complex, then closes the dialog.
     */
    public static void createNameDialog(final Activity activity){
        if (checkProOk(activity)) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_addpr);
            final EditText cName = dialog.findViewById(R.id.dapet1);
            dialog.findViewById(R.id.dapeok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cName.getText().toString().equals("")){
                        Utils.toast(activity, activity.getString(R.string.complexAddEmptyName));
                    } else {
                        createActivitySayEdit(activity, cName.getText().toString());
                        dialog.dismiss();
                    }
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Posting delays showing the soft keyboard until the view's message queue
                    // runs, after the dialog is on screen, so the field can take focus.
                    cName.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager)cName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) imm.showSoftInput(cName, InputMethodManager.SHOW_IMPLICIT);
                            cName.requestFocus();
                        }
                    });
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
            // Width comes from Utils.getDialogWidth with argument 90; height wraps the content.
            dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        } else Money.showProDialogue(activity);
    }
    /**
     * OK saves a non-empty new name, and the delete button asks for confirmation first. Both paths
     * call cu.update before dismissing.
     */
    public static void createNameDialog(final Activity activity, final int cid, final ComplexUpdate cu){
        // Returns without showing anything when the passed cid is -1 or when the loaded Complex
        // holds cid -1.
        if (cid == -1) return;
        final Complex complex = new Complex(activity, cid);
        if (complex.cid == -1) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_addpr);
        final EditText cName = dialog.findViewById(R.id.dapet1);
        cName.setText(complex.name);
        // The delete button is made visible only for cids above Complex.PROGRAMS_COUNT. The
        // listener below is attached in every case.
        if (complex.cid > Complex.PROGRAMS_COUNT) dialog.findViewById(R.id.dapeDelete).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dapeDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(R.string.dapeDeleteT);
                b.setMessage(R.string.dapeDeleteS);
                b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        dlg.dismiss();
                        // Keeps at least one active complex: when the count is 1, the edit dialog
                        // closes with a toast and nothing is deleted.
                        if (Complex.getActiveComplexCnt(activity) == 1) {
                            Utils.toast(activity, activity.getString(R.string.dapeDeleteAll));
                            dialog.dismiss();
                        } else {
                            // Marks the complex deleted instead of removing the row. If it was the
                            // active complex, setTopComplexToActive picks another one before the
                            // caller refreshes.
                            complex.deleted = 1;
                            complex.save();
                            if (Complex.getActiveComplex(activity) == complex.cid) Complex.setTopComplexToActive(activity);
                            cu.update();
                            dialog.dismiss();
                        }
                    }
                });
                b.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        dlg.dismiss();
                    }
                });
                AlertDialog alert = b.create();
                // Touches outside the confirmation do not close it, so it ends through its
                // buttons.
                alert.setCanceledOnTouchOutside(false);
                if (alert.getWindow() != null) alert.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
                alert.show();
            }
        });
        dialog.findViewById(R.id.dapeok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cName.getText().toString().equals("")){
                    Utils.toast(activity, activity.getString(R.string.complexAddEmptyName));
                } else {
                    complex.name = cName.getText().toString();
                    complex.save();
                    cu.update();
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    /**
     * Returns true for pro users without querying. Otherwise it counts non-deleted complexes; if
     * the cursor yields no row, the count stays at programsHave and the check passes.
     */
    private static Boolean checkProOk(Activity activity){
        if (Money.isProEnabled(activity)) return true;
        int ccnt = programsHave;
        PDBHelper mDBHelper = new PDBHelper(activity);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        Cursor c = mDb.rawQuery("select count(*) as mn from tcomplex where deleted=0", null);
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            ccnt = c.getInt(c.getColumnIndex("mn"));
        }
        if (c != null) c.close();
        mDb.close();
        mDBHelper.close();

        // Example: with 3 non-deleted complexes, 3 <= 3 gives true; with 4, it gives false.
        return ccnt <= programsHave;
    }

    /**
     * Returns true for any ccid up to programsHave, or for pro users. Otherwise it passes only
     * while the complex has at most 4 training rows; for example, 5 rows give false.
     */
    public static Boolean checkProOk2(Activity activity, int ccid){
        if (ccid <= programsHave) return true;
        if (Money.isProEnabled(activity)) return true;
        int ccnt = programsHave;
        PDBHelper mDBHelper = new PDBHelper(activity);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        Cursor c = mDb.rawQuery("select count(*) as mn from tcomplextrain where ccid = " + ccid, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            ccnt = c.getInt(c.getColumnIndex("mn"));
        }
        if (c != null) c.close();
        mDb.close();
        mDBHelper.close();
        return ccnt <= 4;
    }
    /**
     * Inserts the new complex with cid one above the largest existing cid and the name bound as a
     * parameter. It then opens ViewComplex on that cid.
     */
    private static void createActivitySayEdit(Activity activity, String name){
        int cid = 5;
        PDBHelper mDBHelper = new PDBHelper(activity);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        Cursor c = mDb.rawQuery("select max(cid) as mn from tcomplex", null);
        // An aggregate without GROUP BY returns exactly one row, so the default 5 applies only
        // when the cursor itself is null.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            cid = c.getInt(c.getColumnIndex("mn")) + 1;
        }
        if (c != null) c.close();
        // 2131230869 is the icon resource id stored for user-created complexes
        mDb.execSQL("insert into tcomplex (cid, name, icon, hard, activetrain, payed, deleted)" +
                " values(" + cid + ", ?, 2131230869, 0, -1,0,0);", new Object[]{name});
        mDb.close();
        mDBHelper.close();
        // Called after the database is closed, so ViewComplex starts with no handle held here.
        ViewComplex.Start(activity, cid);
    }
    public interface ComplexUpdate{
        void update();
    }
    /**
     * A trainId of -1 appends a new training day to complex ccid. Any other trainId only replaces
     * act_ids on that row.
     */
    public static void editActivityStr(Activity activity, Integer trainId, Integer ccid, String acitvities){
        int level = 1, cday = 1;
        PDBHelper mDBHelper = new PDBHelper(activity);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        if (trainId == -1){
            Cursor c = mDb.rawQuery("select max(level) as mx from tcomplextrain where ccid = " + ccid, null);
            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                level = c.getInt(c.getColumnIndex("mx"));
            }
            // A 0 result is treated as level 1.
            if (level == 0) level = 1;
            if (c != null) c.close();
            // The new day goes after the last day of the highest level. Example: if level 2 has
            // days 1 to 3, the insert gets level 2 and cday 4.
            c = mDb.rawQuery("select max(cday) as mx from tcomplextrain where ccid = " + ccid + " and level = " + level, null);
            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                cday = c.getInt(c.getColumnIndex("mx")) + 1;
            }
            if (c != null) c.close();
            // Rest, ready and work times come from MSettings custom values, and hard from
            // Complex.getAvgHard of the activity string; cdonet and payed start at 0.
            mDb.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) values(" +
                    ccid + ", "+level+", "+cday+", \""+ acitvities+"\"," + MSettings.getCustomRestTime(activity) + "," +MSettings.getCustomReadyTime(activity) + "," +
                    MSettings.getCustomWorkTime(activity) + ", 0,"+Complex.getAvgHard(acitvities)+",0);");
        } else mDb.execSQL("update tcomplextrain set act_ids=\"" + acitvities+"\" where _id = "+trainId);
        mDb.close();
        mDBHelper.close();
    }
    /**
     * Ids are 1-based: id ets maps to mAData.aIM[ets - 1], and ids found in eid are skipped.
     * Example: with 5 entries and eid [2, 4], the list holds 1, 3 and 5, each with the flag false.
     */
    public static ArrayList<TestCat> uppendList(Activity activity, List<Integer> eid){
        ArrayList<TestCat> normalList = new ArrayList<>();
        for (int ets = 1; ets <= mAData.aIM.length; ets++)
            if (!eid.contains(ets))
                normalList.add(new TestCat(ets, mAData.aIM[ets - 1], mAData.getName(activity, ets), false, mAData.getMHard(ets)));
        return normalList;
    }
}
