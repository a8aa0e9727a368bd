package taltelin.mlegs.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's profile in "myprefs", under the keys and defaults MData reads. unit true means kg and
 * cm, sex true means male. sweight is the current weight text, wweight the goal weight, both kg.
 */
public class MParameters {
    public boolean unit;
    public boolean sex;
    public String bdate;
    public int height;
    public String sweight;
    public String wweight;
    private final Context context;

    public MParameters(Context context) {
        this.context = context;
        SharedPreferences mPrefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        unit = mPrefs.getBoolean("unit", true);
        sex = mPrefs.getBoolean("sex", false);
        bdate = mPrefs.getString("bdate", "01.01.1990");
        height = mPrefs.getInt("height", 172);
        sweight = mPrefs.getString("sweight", "");
        wweight = mPrefs.getString("wweight", "70.0");
    }
    /**
     * Stores every field in one edit.
     */
    public void setParams() {
        SharedPreferences.Editor ed = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit();
        ed.putBoolean("unit", unit);
        ed.putBoolean("sex", sex);
        ed.putString("bdate", bdate);
        ed.putInt("height", height);
        ed.putString("sweight", sweight);
        ed.putString("wweight", wweight);
        ed.apply();
    }
}
