/*
 * Loads one completed workout row from tdcomplex by id and fills public fields for display,
 * pulling level, day and fallback exercise ids from tcomplextrain and a custom name from tcomplex.
 * All reads happen synchronously in the constructor, which closes its cursors and database before
 * returning. hasData tells whether the row existed; if it did not, the fields keep their defaults
 * and lAct stays null. getComplexName formats the loaded name, level and day, and delete removes
 * the row.
 */
package taltelin.mlegs.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class TrainDone {
    public int cid = -1;
    public int id = -1;
    public int train_cnt = 0;
    public int ldoing = 0;
    public int lcalory = 0;
    private String actids = "";
    public Calendar date = null;
    public String name = "";
    private int level = -1;
    private int day = -1;
    public boolean hasData = false;
    Context context;
    public ArrayList<Integer> lAct;
    public TrainDone(Context context, int id){
        this.context = context;
        this.id = id;
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c =  db.rawQuery("select * from tdcomplex where _id = " + id, null);
        if (c != null && c.getCount()>0) {
            c.moveToFirst();
            ldoing = c.getInt(c.getColumnIndex("ldoing"));
            lcalory = c.getInt(c.getColumnIndex("lcalory"));
            date = Utils.getCalendarTime(c.getString(c.getColumnIndex("mdate")));
            cid = c.getInt(c.getColumnIndex("c_id"));
            actids = c.getString(c.getColumnIndex("actids"));
            hasData = true;
            // Program name and level/day of the linked complex
            int ccid = -1;
            // A c_id of -1 means there is no linked program, so level, day and ccid stay -1 and
            // name stays empty.
            if (cid != -1) {
                c.close();
                c = db.rawQuery("select act_ids, level, ccid, cday  from tcomplextrain where _id = " + cid, null);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    // The record's own actids take priority; the program's act_ids are used only
                    // when the record's value is null or empty.
                    if (actids == null || actids.equals(""))
                        actids = c.getString(c.getColumnIndex("act_ids"));
                    level = c.getInt(c.getColumnIndex("level"));
                    ccid = c.getInt(c.getColumnIndex("ccid"));
                    day = c.getInt(c.getColumnIndex("cday"));
                }
            }
            // A ccid up to Complex.PROGRAMS_COUNT gets its name from Complex.getName; a larger
            // ccid is looked up in tcomplex, and name stays "" if no row matches.
            if (ccid != -1)
                if (ccid <= Complex.PROGRAMS_COUNT)
                    name = Complex.getName(context, ccid);
                else {
                    // Here c is the tcomplextrain cursor, which is closed before c is reused.
                    if (c != null)
                        c.close();
                    c = db.rawQuery("select name from tcomplex where cid = " + ccid, null);
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        name = c.getString(c.getColumnIndex("name"));
                    }
                }
            System.out.print("ssexx "+actids);
            lAct = Utils.getListFromString(actids);
            train_cnt = lAct.size();
            // A stored duration of 0 is replaced by an estimate that MTrain.getTrainTime computes
            // from the exercise list.
            if (ldoing == 0)
                ldoing = MTrain.getTrainTime(lAct, 30, 10, 10, 1);
        }else{
            date = Utils.getCalendarTime("");
        }
        // Only the most recently opened cursor is still open at this point, because each earlier
        // one was closed before c was reassigned.
        if (c != null)
            c.close();
        db.close();
        dbHelper.close();
    }
    public String getComplexName(){
        // An empty name yields the customProgram string; otherwise name "X" with level 2 and day 5
        // gives "X, <level label> 2, <day label> 5.".
        return name.equals("")? context.getString(R.string.customProgram):
                String.format("%s, %s %d, %s %d.", name, context.getString(R.string.main_level), level, context.getString(R.string.main_day2), day);
    }
    public void delete() {
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes the database row only; the fields of this object keep their loaded values.
        db.delete("tdcomplex", "_id = " + id, null);
        db.close();
        dbHelper.close();

    }
}
