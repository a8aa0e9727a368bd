/*
 * Loads one tcomplextrain row by its _id and keeps the raw act_ids string in line and its parsed
 * form in lAct. If no row matches, ccid stays -1 and lAct becomes an empty list rather than null.
 * The name methods build a label from the level and day, and getName also includes the complex
 * name.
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

public class ComplexTrain {
    /**
     * Boxed Integer fields keep these defaults when the row is missing.
     */
    public Integer level = 0, cday = 0, tdo = 0, trest = 0, hard = 1, tready = 0;
    private int ccid = -1;
    public ArrayList<Integer> lAct = null;
    public String mdate = "", line = "";
    Context cont;
    public  ComplexTrain(Context c, Integer trId){
        cont = c;
        PDBHelper mDBHelper = new PDBHelper(cont);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();

        Cursor cursor = mDb.rawQuery("select ccid, level, cday, cdonet, act_ids, mdate, tdo, trest, tready, hard,payed from tcomplextrain where _id = " +
                trId
                        , null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            ccid = cursor.getInt(cursor.getColumnIndex("ccid"));
            level = cursor.getInt(cursor.getColumnIndex("level"));
            cday = cursor.getInt(cursor.getColumnIndex("cday"));
            tdo = cursor.getInt(cursor.getColumnIndex("tdo"));
            trest = cursor.getInt(cursor.getColumnIndex("trest"));
            tready = cursor.getInt(cursor.getColumnIndex("tready"));
            mdate = cursor.getString(cursor.getColumnIndex("mdate"));
            hard = cursor.getInt(cursor.getColumnIndex("hard"));
            // Sets line and lAct together so the string and the list describe the same activities.
            strToAct(cursor.getString(cursor.getColumnIndex("act_ids")));
        } else lAct = new ArrayList<>();
        if (cursor != null) cursor.close();

        mDBHelper.close();
        mDb.close();
    }
    private void strToAct(String str){
        line = str;
        lAct = Utils.getListFromString(str);
    }
    public String getShortName(){
        // Example: level 2, day 3 gives the level label, then 2, a comma, the day label, then 3
        // and a period.
        return String.format(Locale.US, "%s %d, %s %d.", cont.getString(R.string.main_level), level, cont.getString(R.string.main_day2), cday);
    }
    /**
     * True only for complexes with ids above Complex.PROGRAMS_COUNT; built-in ones and a missing
     * row give false.
     */
    public boolean isCreated(){
        return ccid > Complex.PROGRAMS_COUNT;
    }
    public String getName(){
        // Built-in complexes take their name from Complex.getName. Others read it from tcomplex,
        // which leaves it empty when no row matches.
        if (ccid <= Complex.PROGRAMS_COUNT) return String.format(Locale.US, "%s, %s %d, %s %d.",
                Complex.getName(cont, ccid), cont.getString(R.string.main_level), level, cont.getString(R.string.main_day2), cday);
        PDBHelper mDBHelper = new PDBHelper(cont);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        String cName = "";
        Cursor cursor = mDb.rawQuery("select name from tcomplex where cid = " + ccid, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            cName = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor != null) cursor.close();
        mDBHelper.close();
        mDb.close();

        return String.format(Locale.US, "%s, %s %d, %s %d.",
                cName, cont.getString(R.string.main_level), level, cont.getString(R.string.main_day2), cday);
    }
}
