/*
 * Collects the user's body profile from two sources. Birth date, unit, height, neck size, sex and
 * target weight come from the myprefs preferences. Waist, hip, chest and weight come from the
 * newest usable rows of the tmeasures table. getFAT, getBMI and getCal work only from these
 * fields, and each returns a marker ("?" or -1) when an input it needs is missing. Each getTop
 * method opens and closes its own database helper, so it can be called on its own.
 */
package taltelin.mlegs.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Locale;

import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class MData {
    public Integer height = -1;
    /**
     * Stays -1 only until the constructor runs; getTopWeight then returns 85 when no weight row
     * exists, and hasWeight tells the two cases apart.
     */
    public float weight = -1f;
    public float wishWeight = 70f;
    public boolean unit;
    private final Context context;
    public Integer talia = -1;
    public Integer bedra = -1;
    public Integer gryd = -1;
    public Integer sheya = -1;
    public boolean sex = false;
    public String bd = "";
    public boolean hasWeight = false;
    public MData(Context context){
        this.context = context;
        SharedPreferences mPrefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        bd = mPrefs.getString("bdate", "01.01.1990");
        unit = mPrefs.getBoolean("unit", true);
        height = mPrefs.getInt("height", 172);
        sheya = mPrefs.getInt("sheya", 35);
        sex = mPrefs.getBoolean("sex", false);
        wishWeight = Utils.getDoubleData(mPrefs.getString("wweight", "70.0"));

        // These queries run after the preference reads; each returns -1 when tmeasures has no
        // matching row.
        talia = getTopTalia();
        bedra = getTopBedra();
        gryd = getTopGryd();
        weight = getTopWeight();
   }
    /**
     * Stores only the current sheya field; no other field is written back.
     */
    public void setSheya(){
        SharedPreferences mPrefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putInt("sheya",sheya);
        ed.apply();
    }
    public Integer getTopTalia(){
        Integer res = -1;
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows with an empty or '-1' waist are skipped and the newest mdate wins, so a later row
        // without a waist does not hide an older one that has it.
        Cursor c = db.rawQuery("select talia from tmeasures" +
                " where talia != '' and talia!='-1' order by mdate desc limit 1", null);
        if(c!=null) if(c.getCount()>0) {
            c.moveToFirst();
            res = Utils.getIntData(c.getString(c.getColumnIndex("talia")));
        }
        if(c != null) c.close();
        db.close();
        dbHelper.close();
        return res;
    }
    public Integer getTopBedra(){
        Integer res = -1;
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select bedra from tmeasures" +
                " where bedra != '' and bedra!='-1' " +
                " order by mdate desc limit 1", null);
        if(c!=null) if(c.getCount()>0) {
            c.moveToFirst();
            res = Utils.getIntData(c.getString(c.getColumnIndex("bedra")));
        }
        if(c != null) c.close();
        db.close();
        dbHelper.close();
        return res;
    }
    private Integer getTopGryd(){
        Integer res = -1;
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select gryd from tmeasures" +
                " where gryd != '' " +
                "and gryd!='-1' order by mdate desc limit 1", null);
        if(c!=null) if(c.getCount()>0) {
            c.moveToFirst();
            res = Utils.getIntData(c.getString(c.getColumnIndex("gryd")));
        }
        if(c != null) c.close();
        db.close();dbHelper.close();
        return res;
    }
    private float getTopWeight(){
        // Rows whose weight text is empty or '-1.0' are skipped. hasWeight turns true only for a
        // parsed value above zero, which separates a real weight from the 85 fallback.
        float res = 85f;
        hasWeight=false;
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select weight from tmeasures" +
                " where weight != '' and weight!='-1.0' " +
                " order by mdate desc limit 1", null);
        if(c!=null) if(c.getCount()>0) {
            c.moveToFirst();
            res = Utils.getDoubleData(c.getString(c.getColumnIndex("weight")));
            if (res > 0f) hasWeight = true;
        }
        if(c != null) c.close();
        dbHelper.close();db.close();
        return res;
    }

    // Body fat percentage from neck, waist, hip and height measurements
    public String getFAT(){
        // Any missing size that the formula uses gives "?" rather than a number; the male one
        // uses no hip size.
        if(height==-1 || sheya==-1 || talia == -1 || (!sex && bedra == -1)) return "?";
        double res;
        try{
            // Example with sex true, waist 90, neck 40 and height 180: log10(50)=1.699 and
            // log10(180)=2.255 give a divisor of 1.0324-0.3241+0.3486=1.0569, and 495/1.0569-450
            // is about 18.37.
            if(sex) res = 495 / (1.0324f - 0.19077f * (Math.log10((float) talia - sheya)) + 0.15456f * (Math.log10((float) height))) - 450;
            else res = 495 / (1.29579f - 0.35004f * (Math.log10((float) talia + bedra - sheya)) + 0.22100f * (Math.log10((float) height))) - 450;
        }catch (Exception e){res = 0;}
        // A zero or negative result is shown as "?" rather than a percentage; other results use
        // two decimals in US format.
        if(res <= 0) return "?";
        return String.format(Locale.US, "%.2f", res);
    }
    public String getBMI(){
        // Height is scaled by 0.01 before squaring, so weight 70 and height 175 give 70/3.0625 =
        // 22.86.
        if(weight <= 0f || height == -1) return "?";
        double res;
        try {
            res = weight / Math.pow(height * 0.01, 2);
        }catch (Exception e){return "?";}
        if(res <= 0) return "?";
        return String.format(Locale.US, "%.2f", res);
    }
    // Daily calorie need from weight, height and age
    public float getCal(){
        if (weight <= 0f) return -1f;
        if(bd.equals("")) return -1f;
        if(height == -1) return -1f;
        try{
            Calendar today = Utils.getCalendar("");
            Calendar dob = Utils.getCalendar(bd);
            // Age is the year difference, lowered by one while this year's birthday is still
            // ahead: either the birth month is later than the current month, or it is the same
            // month with a later day.
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) age--;
            else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) age--;
            // sex true adds 5 and otherwise 161 is subtracted; for true, weight 70, height 175 and
            // age 30 give 700+1093.75-150+5 = 1648.75. Any exception from date handling returns
            // -1.
            if(sex) return 10 * weight + 6.25f * height - 5 * age + 5;
            else return 10 * weight + 6.25f * height - 5 * age - 161;
        }catch (Exception e){return -1f;}
    }
}
