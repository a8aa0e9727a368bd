/*
 * Reads daily workout data from the tdcomplex table. Each MDay checks one past day for saved rows,
 * and getLengthTime totals the workout length and count since a start date.
 */
package taltelin.mlegs.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Locale;

import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

/**
 * Whether any workout was saved on the day daysAgo days before today; dt holds only the day of month.
 */
public class MDay {
    public String dt = "";
    public boolean compl = false;
    public MDay(Context context, int daysAgo){
        Calendar c = Utils.getCalendar("");
        c.add(Calendar.DATE,-daysAgo);
        PDBHelper pDBHelper = new PDBHelper(context);
        SQLiteDatabase db = pDBHelper.getReadableDatabase();
        // The date part of mdate is compared as text with Utils.getDateLine using '-', so rows
        // match only when that line has the same year-month-day form.
        Cursor mC = db.rawQuery("select count(*) as cnt from tdcomplex where strftime('%Y-%m-%d',mdate) " +
                "='"+ Utils.getDateLine(c, "-") + "'", null);
        if(mC!=null) if(mC.getCount()>0){
            mC.moveToFirst();
            compl = mC.getInt(mC.getColumnIndex("cnt")) > 0;
        }
        if(mC!=null) mC.close();
        pDBHelper.close();
        db.close();
        // dt is taken from the shifted calendar, so for daysAgo 0 it is today's day of month, such
        // as "7".
        dt = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }
    public static String[] getLengthTime(Context context, String dateStart){
        String[] res = {"",""};
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // ssm totals ldoing, treated as seconds, for rows whose mdate text sorts at or after
        // dateStart; cnt counts only rows whose ldoing is above 1.
        String sql = "select sum(ldoing) as ssm,sum(case when ldoing>1 then 1 else 0 end) as cnt from tdcomplex"
                +" where mdate >=?";
        Cursor c = db.rawQuery(sql, new String[]{dateStart});
        if(c!=null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                int minutes = c.getInt(c.getColumnIndex("ssm"))/60;
                // Example: an ssm of 3725 gives 62 minutes and shows as 01:02:05. If the cursor
                // has no row, both entries stay empty strings.
                res[0] = String.format(Locale.US, "%02d:%02d:%02d", minutes / 60, minutes % 60, c.getInt(c.getColumnIndex("ssm")) % 60);
                res[1] = c.getInt(c.getColumnIndex("cnt")) + "";
            }
        }
        if(c!=null) c.close();
        dbHelper.close();
        db.close();
        return res;
    }
}
