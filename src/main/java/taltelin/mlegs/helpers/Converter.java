package taltelin.mlegs.helpers;

import android.content.Context;

import java.util.Locale;

import taltelin.mlegs.R;

/**
 * Shows stored values, which are always kg and cm, in the user's units: kg and cm when unit is
 * true, lb and inches otherwise. Nothing here changes what is stored.
 */
public class Converter {
    public boolean unit;
    private final Context context;

    /**
     * Takes the unit from "myprefs", with the same default as MData.
     */
    public Converter(Context context) {
        this(context, context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getBoolean("unit", true));
    }
    public Converter(Context context, boolean unit) {
        this.context = context;
        this.unit = unit;
    }

    /**
     * One decimal with a dot, for example 70.5 kg gives "70.5 kg", or "155.4 lb" when unit is
     * false.
     */
    public String getValWe(float kg, boolean suffix) {
        String res = String.format(Locale.US, "%.1f", unit ? kg : Utils.getLB(kg));
        return suffix ? res + " " + getSufW() : res;
    }
    /**
     * Whole cm, or whole inches when unit is false, for example 172 gives "172 cm" or "68 in". A
     * value of 0 or less gives "".
     */
    public String getValueEmpty(int cm, boolean suffix) {
        if (cm <= 0) return "";
        String res = String.format(Locale.US, "%d", getLength(unit, cm));
        return suffix ? res + " " + getSufL() : res;
    }
    public String getSufW() {
        return context.getString(unit ? R.string.conv_kg : R.string.txt_lb);
    }
    public String getSufL() {
        return context.getString(unit ? R.string.txt_sm : R.string.txt_ftin);
    }
    /**
     * Formats a stored kg text with its suffix; "" when it does not parse or is 0 or less.
     */
    public String getWeightString(String kg) {
        float value = getClearedValue(kg);
        return value > 0 ? getValWe(value, true) : "";
    }
    /**
     * Parses a stored kg text, unconverted. A comma is read as the decimal mark; -1 when it does
     * not parse.
     */
    public float getClearedValue(String value) {
        return value == null ? -1 : Utils.getDoubleData(value.trim().replace(',', '.'));
    }
    /**
     * Like getClearedValue but rounded to a whole number, so "72.0" gives 72; -1 when it does not
     * parse.
     */
    public static int getClearedValueOfInt(String value) {
        return value == null ? -1 : Math.round(Utils.getDoubleData(value.trim().replace(',', '.')));
    }
    /**
     * cm to the picker's unit: cm when metric, else whole inches. getCM turns it back, and the
     * rounding makes the round trip exact for whole inches.
     */
    public static int getLength(boolean metric, int cm) {
        return metric ? cm : Math.round(cm / 2.54f);
    }
    public static int getCM(boolean metric, int value) {
        return metric ? value : Math.round(value * 2.54f);
    }
}
