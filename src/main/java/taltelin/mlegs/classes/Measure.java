package taltelin.mlegs.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Converter;
import taltelin.mlegs.helpers.Utils;

/**
 * One tmeasures row: weight in kg, chest (gryd), waist (talia) and hips (bedra) in cm, and the
 * date as "yyyy-MM-dd HH:mm". A missing value is -1 and is stored as empty text, which WeightList,
 * MData and Stats1 all skip.
 */
public class Measure {
    public float weight = -1f;
    public int gryd = -1;
    public int talia = -1;
    public int bedra = -1;
    public String mDate = "";
    private int id = -1;
    private final Context context;

    /**
     * A new row, written on the first save.
     */
    public Measure(Context context) {
        this.context = context;
    }
    /**
     * Loads row id. A missing row leaves the defaults, so save inserts a new one.
     */
    public Measure(Context context, int id) {
        this.context = context;
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from tmeasures where _id = ?", new String[]{String.valueOf(id)});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            this.id = id;
            weight = Utils.getDoubleData(c.getString(c.getColumnIndex("weight")));
            gryd = Converter.getClearedValueOfInt(c.getString(c.getColumnIndex("gryd")));
            talia = Converter.getClearedValueOfInt(c.getString(c.getColumnIndex("talia")));
            bedra = Converter.getClearedValueOfInt(c.getString(c.getColumnIndex("bedra")));
            String d = c.getString(c.getColumnIndex("mdate"));
            mDate = d == null ? "" : d;
        }
        if (c != null) c.close();
        db.close();
        dbHelper.close();
    }
    /**
     * Inserts a new row or updates the loaded one. An empty mDate is saved as now.
     */
    public void save() {
        if (mDate == null || mDate.equals("")) mDate = Utils.getNowToDb();
        ContentValues cv = new ContentValues();
        cv.put("weight", weight > 0 ? String.valueOf(weight) : "");
        cv.put("gryd", gryd > 0 ? String.valueOf(gryd) : "");
        cv.put("talia", talia > 0 ? String.valueOf(talia) : "");
        cv.put("bedra", bedra > 0 ? String.valueOf(bedra) : "");
        cv.put("mdate", mDate);
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (id == -1) {
            id = (int) db.insert("tmeasures", null, cv);
        } else {
            db.update("tmeasures", cv, "_id = ?", new String[]{String.valueOf(id)});
        }
        db.close();
        dbHelper.close();
    }
    public void delete() {
        if (id == -1) return;
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("tmeasures", "_id = ?", new String[]{String.valueOf(id)});
        db.close();
        dbHelper.close();
        id = -1;
    }
}
