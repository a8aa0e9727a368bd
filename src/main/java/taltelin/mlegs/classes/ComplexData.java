/*
 * Loads the training that Complex.GetActiveTrain reports for complex cid and exposes its level,
 * day, timings, difficulty and parsed activity list. When that list is non-empty, it also derives
 * a total time and calorie figure through MTrain. getName gives a label with the complex name,
 * level and day.
 */
package taltelin.mlegs.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class ComplexData {
    /**
     * These defaults stay in place when no training row matches.
     */
    public int cid = -1, level = 0, cday = 0, tdo = 0, trest = 0, tready = 0, hard = 1;
    public boolean hasData = false;
    public ArrayList<Integer> lAct;
    public int trainTime = 0;
    public float trainCalories = 0f;
    Context context;
    public ComplexData(Context context, Integer cid){
        this.context = context;
        this.cid = cid;
        PDBHelper mDBHelper = new PDBHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        Cursor cursor = mDb.rawQuery("select hard, level, cday, act_ids, tready, tdo, trest from tcomplextrain where _id = " + (Complex.GetActiveTrain(context, cid)), null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            level = cursor.getInt(cursor.getColumnIndex("level"));
            cday = cursor.getInt(cursor.getColumnIndex("cday"));
            hard = cursor.getInt(cursor.getColumnIndex("hard"));
            tready = cursor.getInt(cursor.getColumnIndex("tready"));
            tdo = cursor.getInt(cursor.getColumnIndex("tdo"));
            trest = cursor.getInt(cursor.getColumnIndex("trest"));
            lAct = Utils.getListFromString(cursor.getString(cursor.getColumnIndex("act_ids")));
        }
        if (cursor != null) cursor.close();
        mDb.close();
        mDBHelper.close();
        // lAct stays null when no row was found, so hasData is true only for a found row with at
        // least one activity.
        if (lAct != null && lAct.size() > 0) {
            hasData = true;

            trainTime = MTrain.getTrainTime(lAct, tdo, trest, tready, 1);
            trainCalories = MTrain.getTrainCalories(lAct, tdo, 1);
        }
    }
    public String getName(){
        // For built-in ids up to PROGRAMS_COUNT, the name comes from Complex.getName. For other
        // ids, it is read from tcomplex and stays empty if no row matches. Locale.US keeps the
        // level and day digits in ASCII form.
        if (this.cid <= Complex.PROGRAMS_COUNT) return String.format(Locale.US, "%s, %s %d, %s %d.",
                Complex.getName(context, this.cid), context.getString(R.string.main_level), level, context.getString(R.string.main_day2), cday);
        PDBHelper mDBHelper = new PDBHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        String cName = "";
        Cursor cursor = mDb.rawQuery("select name from tcomplex where cid = " + this.cid, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            cName = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor != null) cursor.close();
        mDBHelper.close();
        mDb.close();

        return String.format(Locale.US, "%s, %s %d, %s %d.",
                cName, context.getString(R.string.main_level), level, context.getString(R.string.main_day2), cday);
    }
}
