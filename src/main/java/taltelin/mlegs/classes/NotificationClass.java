/*
 * Holds one reminder row of the tnotif table, with its name, repeat type, time and seven weekday
 * flags, and reads, writes and deletes that row. The constructor that takes an id loads the row.
 * save writes the row back and then has NorificationsSetter replace its alarms, and delete cancels
 * the alarms before it removes the row. Weekdays are stored in the dof column as a string of the
 * digits 1 to 7, which the dof list maps to indexes 0 to 6.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class NotificationClass {
    private Activity context;
    /**
     * -1 marks an object not yet in the table: save inserts in that case and delete does nothing.
     */
    public int nid=-1;
    public String name = "";
    /**
     * Seven flags, where index i stands for digit i+1 in the dof column.
     */
    public ArrayList<Boolean> dof;
    public Calendar time;
    /**
     * NorificationsSetter reads 1 as three daily alarms and 2 as alarms on the flagged weekdays.
     */
    public int repeatType = 1;
    private String dof0 = "";

    /**
     * Builds a new, unsaved reminder with every weekday enabled and the default time from Utils.
     */
    public NotificationClass(Activity context){
        this.context = context;
        this.time = Utils.getCalendarTime("");
        dof = new ArrayList<>();
        for (int i = 0; i<7; i++){
            dof.add(true);
        }
    }
    /**
     * Loads the row with _id nid on the calling thread. When no row matches, the fields keep their
     * defaults and time gets the same default as a new reminder, but dof stays empty.
     */
    public NotificationClass(Activity context, int nid) {
        this.context = context;
        this.nid = nid;


        dof = new ArrayList<>();
        PDBHelper pdbh = new PDBHelper(context);
        SQLiteDatabase db = pdbh.getReadableDatabase();
        Cursor c = db.rawQuery("select * from tnotif where _id = " + nid, null);
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            name = c.getString(c.getColumnIndex("name"));
            repeatType = c.getInt(c.getColumnIndex("repeatType"));
            dof0 = c.getString(c.getColumnIndex("dof"));
            // Digit flags are read only for weekday repeats, and any other type or an empty string
            // enables all seven days. For example, dof "135" sets indexes 0, 2 and 4.
            if (repeatType == 2 && dof0 != null && !dof0.equals("")){
                dof.add(dof0.contains("1"));
                dof.add(dof0.contains("2"));
                dof.add(dof0.contains("3"));
                dof.add(dof0.contains("4"));
                dof.add(dof0.contains("5"));
                dof.add(dof0.contains("6"));
                dof.add(dof0.contains("7"));
            } else {
                for (int i = 0; i < 7; i++){
                    dof.add(true);
                }
            }
            this.time = Utils.getCalendarTime(c.getString(c.getColumnIndex("mtime")));
        } else {
            this.time = Utils.getCalendarTime("");
        }
        if (c != null) c.close();
        db.close();
        pdbh.close();
    }

    /**
     * True when at least one weekday is enabled, and false for a null or empty list.
     */
    public boolean checkDof(){
        if (dof == null || dof.size() == 0) return false;
        for (boolean b : dof){
            if (b) return true;
        }
        return false;
    }
    /**
     * Joins the labels of the enabled days with single spaces in index order, so indexes 0 and 2
     * give dof_1, a space, then dof_3. It reads all seven indexes, so dof must hold seven entries.
     */
    public String getRepeatName(){
        String res = "";
        if (dof != null){
            if (dof.get(0)) res += context.getString(R.string.dof_1);
            if (dof.get(1)) {
                if (res.equals("")) res += context.getString(R.string.dof_2); else res += ' ' + context.getString(R.string.dof_2);
            }
            if (dof.get(2)) {
                if (res.equals("")) res += context.getString(R.string.dof_3); else res += ' ' + context.getString(R.string.dof_3);
            }
            if (dof.get(3)) {
                if (res.equals("")) res += context.getString(R.string.dof_4); else res += ' ' + context.getString(R.string.dof_4);
            }
            if (dof.get(4)){
                if (res.equals("")) res += context.getString(R.string.dof_5); else res += ' ' + context.getString(R.string.dof_5);
            }
            if (dof.get(5)) {
                if (res.equals("")) res += context.getString(R.string.dof_6); else res += ' ' + context.getString(R.string.dof_6);
            }
            if (dof.get(6)) {
                if (res.equals("")) res += context.getString(R.string.dof_7); else res += ' ' + context.getString(R.string.dof_7);
            }
            return res;
        } else return "";
    }
    public void save(){
        // Rebuilds the digit string from the flags, so true, false, true and the rest false give
        // "13". Other repeat types store an empty string.
        if (repeatType == 2){
            dof0 = "";
            for (int i = 1; i<=7; i++){
                if (dof.get(i-1)) dof0 += i;
            }
        } else dof0 = "";
        PDBHelper pdbh = new PDBHelper(context);
        SQLiteDatabase db = pdbh.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("repeatType", repeatType);
        cv.put("name", name);
        cv.put("dof", dof0);
        // mtime is written by Utils.getDateLine with a "--" argument, and the loading constructor
        // passes it back through Utils.getCalendarTime.
        cv.put("mtime", Utils.getDateLine(time, "--"));
        if (this.nid != -1) {
            db.update("tnotif", cv, "_id = " + this.nid, null);
        } else {
            db.insert("tnotif", null, cv);
        }
        db.close();
        pdbh.close();
        // Alarms are rescheduled only after the database is closed, so the background task in
        // setNotification reads the values just written. A new row has no nid yet, so getTopID
        // supplies the largest _id, taken as the row just inserted.
        if (this.nid != -1) {
            NorificationsSetter.deleteNotification(context, this.nid);
            NorificationsSetter.setNotification(context, this.nid);
        } else {
            NorificationsSetter.setNotification(context, getTopID());
        }
    }
    /**
     * Returns every reminder _id in query order, or an empty list when the table has no rows.
     */
    public static ArrayList<Integer> getNotif(Context context){
        ArrayList<Integer> res = new ArrayList<>();
        PDBHelper pdbh = new PDBHelper(context);
        SQLiteDatabase db = pdbh.getReadableDatabase();
        Cursor c = db.rawQuery("select _id  from tnotif", null);
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            while (!c.isAfterLast()){
                res.add(c.getInt(c.getColumnIndex("_id")));
                c.moveToNext();
            }
        }
        if (c != null) c.close();
        db.close();
        pdbh.close();
        return res;
    }
    /**
     * Largest _id in tnotif, or -1 when the query returns no row.
     */
    private int getTopID(){
        PDBHelper pdbh = new PDBHelper(context);
        SQLiteDatabase db = pdbh.getReadableDatabase();
        Cursor c = db.rawQuery("select max(_id) as m from tnotif", null);
        int topID = -1;
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            topID = c.getInt(c.getColumnIndex("m"));
        }
        if (c != null) c.close();
        db.close();
        pdbh.close();
        return topID;
    }
    /**
     * Alarms are cancelled before the row is removed, and an unsaved object with nid -1 is left
     * alone.
     */
    public void delete(){
        if (this.nid == -1) return;
        NorificationsSetter.deleteNotification(context, this.nid);
        PDBHelper pdbh = new PDBHelper(context);
        SQLiteDatabase db = pdbh.getReadableDatabase();
        db.delete("tnotif", "_id = " + this.nid, null);
        db.close();
        pdbh.close();
    }
}
