/*
 * Static helpers for parsing and formatting dates, converting height and weight units, showing
 * toasts, sizing dialogs, animating numbers in a TextView, sampling random numbers and tracking
 * elapsed time. Dates mostly travel as strings: getNowToDb writes "yyyy-MM-dd HH:mm", getCalendar
 * and getCalendarTime read that dash form or a dotted day-first form, and getDateLine writes a
 * Calendar back out. timaPassedFromStart and setTimaPassedFromStart share the private preferences
 * file "myprefs", and the first check of a key stores the current time there. The parsing helpers
 * return -1, 0 or the current date on bad input instead of throwing.
 */
package taltelin.mlegs.helpers;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils {
    /**
     * Selects the unit in which timaPassedFromStart compares the elapsed time with its threshold.
     */
    public enum TimaPassedFromStart {hours, minutes, seconds}

    /**
     * Returns -1 for null, empty or non-integer text, so callers cannot tell a failed parse from a
     * real -1.
     */
    public static Integer getIntData(String val){
        if (val == null || val.equals("")) {
            return -1;
        }else{
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                return -1;
            }
        }
    }
    /**
     * Despite the name, this parses a float, with the same -1 fallback as getIntData.
     */
    public static float getDoubleData(String val){
        if (val == null || val.equals("")) {
            return -1;
        }else{
            try {
                return Float.parseFloat(val);
            } catch (Exception e) {
                return -1;
            }
        }
    }
    public static String getDotDateNoYear(java.util.Calendar calendarSet){
        DateFormat formatter = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        String localizedPattern = ((SimpleDateFormat)formatter).toLocalizedPattern();
        // Removes each year letter along with at most one neighbouring character on each side, so
        // a short pattern like "dd.MM.yy" loses ".yy" and becomes "dd.MM".
        String patternNoYear = localizedPattern.replaceAll(".?[Yy].?","");
        SimpleDateFormat sdf1 = new SimpleDateFormat(patternNoYear);

        Date myDate = calendarSet.getTime();

        return sdf1.format(myDate);
     }
    /**
     * Whole feet, truncated: 180 cm gives 180/30.48 = 5.9, so 5.
     */
    public static Integer getUnitFeet(Integer cm) {
        if (cm<=0){
            return 0;
        }
        float siFeet = cm;
        return (int)(siFeet/30.48d);
    }
    public static Integer getUnitInc(Integer cm) {
        if (cm<=0){
            return 0;
        }
        float siFeet = cm;
        float siInch = cm;
        // Total inches minus the inches already counted as whole feet: 180 cm gives 70.87 - 5*12 =
        // 10.87, truncated to 10.
        return (int) (siInch/2.54d - ((int)(siFeet/30.48d)*12));
    }
    public static Integer getSM(int foot, int inc) {
        return (int)( foot*30.48d + (inc+1)*2.54d );
    }
    public static Integer getKGOnly(float d) {
        return (int)d;
    }
    /**
     * Returns the first decimal digit of a weight. d = 72.46 formats as "72.5" and gives 5.
     */
    public static Integer getGOnly(float d) {
        if (d<=0){
            return 0;
        }
        // Locale.US makes sure the decimal separator is '.', which the split below relies on.
        String x = String.format(Locale.US,"%.1f", d);
        Integer result = 0;
        if (x.contains(".")){
            try {
                x = x.split("\\.")[1];
                result = Integer.parseInt(x);
            }catch (Exception e){
                result = 0;
            }
        }
        return result;
    }
    public static Calendar getCalendar(String s) {
        Calendar calendar = Calendar.getInstance();
        try {
            // getDBDate first normalises the dotted or timestamped input to "yyyy-MM-dd", so a
            // single pattern parses every accepted form.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(getDBDate(s)));
        } catch (Exception e) {
            calendar.setTime(new Date());
        }
        // Truncates to midnight so that results compare and subtract as whole days.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar;
    }
    public static Calendar getCalendarTime(String s) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The order of the branches matters: each format with a time is tested before its
            // date-only form, because both contain the same separator. A string with neither '.'
            // nor '-' keeps the current time, and a null string throws and is caught below, also
            // giving the current time.
            if (s.equals("")){
                calendar.setTime(new Date());
            }else if (s.contains(" ") && s.contains(".")){
                calendar.setTime(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(s));
            }else if (s.contains(".")){
                calendar.setTime(new SimpleDateFormat("dd.MM.yyyy").parse(s));
            }else if (s.contains(" ") && s.contains("-")){
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s));
            }else if (s.contains("-")){
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(s));
            }

        } catch (Exception e) {
            calendar.setTime(new Date());
        }
        // Seconds are cleared, so all results have minute precision, matching the "HH:mm" strings
        // this class writes.
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar;
    }
    /**
     * Turns "dd.MM.yyyy" or "yyyy-MM-dd", each optionally followed by a time after a space, into
     * "yyyy-MM-dd". Null, empty or malformed dotted input yields today.
     */
    private static String getDBDate(String s){
        if (s ==null || s.equals("")){
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        if (s.contains(" ")){
            s = s.split(" ")[0];
        }
        if (!s.contains("-")){

            try {
                String[] ss = s.split("\\.");
                // Reverses the day, month and year parts. Fewer than three dotted parts throws and
                // falls back to today.
                s = ss[2]+"-"+ss[1]+"-"+ss[0];
            } catch (Exception e) {
                s = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            }
        }
        return s;
    }
    public static void toast(Context c, String s){
        Toast.makeText(c,s, Toast.LENGTH_LONG).show();
    }
    /**
     * Overload for a string resource id instead of literal text.
     */
    public static void toast(Context c, Integer r){
        Toast.makeText(c,r, Toast.LENGTH_LONG).show();
    }
    /**
     * The separator code picks the layout: "-" gives year-month-day, "." gives day.month.year,
     * doubling either one adds " HH:mm", and "t" gives the time alone. Unknown codes return "".
     */
    public static String getDateLine(Calendar calendarSet, String s) {
        if (calendarSet==null || s == null || s.equals("")){
            return "";
        }
        switch (s) {
            case "-": return String.format(Locale.US, "%d-%02d-%02d",
                    calendarSet.get(Calendar.YEAR),
                    calendarSet.get(Calendar.MONTH) + 1,
                    calendarSet.get(Calendar.DATE));
            case ".": return String.format(Locale.US, "%02d.%02d.%d",
                    calendarSet.get(Calendar.DATE),
                    calendarSet.get(Calendar.MONTH) + 1,
                    calendarSet.get(Calendar.YEAR));
            case "--": return String.format(Locale.US, "%d-%02d-%02d %02d:%02d",
                    calendarSet.get(Calendar.YEAR),
                    calendarSet.get(Calendar.MONTH) + 1,
                    calendarSet.get(Calendar.DATE),
                    calendarSet.get(Calendar.HOUR_OF_DAY),
                    calendarSet.get(Calendar.MINUTE));
            case "..": return String.format(Locale.US, "%02d.%02d.%d %02d:%02d",
                    calendarSet.get(Calendar.DATE),
                    calendarSet.get(Calendar.MONTH) + 1,
                    calendarSet.get(Calendar.YEAR),
                    calendarSet.get(Calendar.HOUR_OF_DAY),
                    calendarSet.get(Calendar.MINUTE));
            case "t": return String.format(Locale.US, "%02d:%02d",
                    calendarSet.get(Calendar.HOUR_OF_DAY),
                    calendarSet.get(Calendar.MINUTE));
        }

        return "";
    }
    public static String getDotDate(Calendar calendarSet) {
        try {
            Date myDate = calendarSet.getTime();
            return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(myDate);
        } catch (Exception e) {
            return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date());
        }

    }
    /**
     * Width of 86% of the display, truncated to whole pixels.
     */
    static int getDialogWidth(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Read the display size into a Point object.
        Point size = new Point();
        display.getSize(size);
        return (int) (size.x*0.86);
    }
    public static ArrayList<Integer> getListFromString(String sl){
        //"0 2 5" => List
        ArrayList<Integer> res = new ArrayList<>();
        // Null, empty or unparsable tokens are dropped, so the list may be shorter than the number
        // of tokens, and consecutive spaces only add empty tokens that are skipped.
        if (sl != null && !sl.equals("")) {
            if (!sl.contains(" ")){
                try {
                    res.add(Integer.parseInt(sl));
                }catch (Exception e){
                    //do nothing
                }
                return res;
            }
            String[] ss = sl.split(" ");
            for (String s: ss
                 ) {
                try {
                    res.add(Integer.parseInt(s));
                }catch (Exception e){
                    //do nothing
                }
            }
        }
        return res;
    }

    /**
     * Joins the elements' string forms with delim between them, and returns "" for a null or empty
     * list.
     */
    public static <T> String getStringFromList(ArrayList<T> ls, String delim){
        String sl = "";
        if (ls!=null && ls.size() !=0){
            for (T s: ls
                 ) {
                if (!sl.equals("")){
                    sl += delim;
                }
                sl += s;
            }
        }
        return sl;
    }
    /**
     * n is a percentage of the display width: n = 50 on a 1080-pixel display gives 540.
     */
    public static int getDialogWidth(Activity activity, float n){
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Read the display size into a Point object.
        Point size = new Point();
        display.getSize(size);
        return (int) (size.x*(n/100f));
    }
    public static String getNowToDb(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
    public static void animateNumber(final TextView tv, float from, float to){
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Shown with one decimal in the default locale, so the separator may be a comma.
                tv.setText(String.format("%.1f", (float)animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
    public static void animateNumber(final TextView tv, int from, int to){
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(String.format("%d", (int)animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
    public static void animateTime(final TextView tv, int from, int to){
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a count of seconds shown as mm:ss, for example 125 shows
                // "02:05".
                tv.setText(String.format("%02d:%02d", ((int)animation.getAnimatedValue())/60, ((int)animation.getAnimatedValue())%60));
            }
        });
        animator.start();
    }

    /**
     * Selection sampling: each candidate i is picked with probability (picks still
     * needed)/(candidates left), which yields distinct values in ascending order. For start 0, end
     * 5 and count 2, i = 0 is picked with chance 2/5. If picked, i = 1 then has chance 1/4.
     */
    public static Integer[] sampleRandomNumbersWithoutRepetition(int start, int end, int count) {
        Random random = new Random();

        Integer[] res = new Integer[count];
        int i = 0;
        int j = 0;
        for (i = start; i < end && count > 0; i++) {
            double rand = random.nextDouble();
            // When the picks still needed equal the candidates left, the ratio is 1 and every
            // remaining value is taken.
            double ratio = (double)count / (double)(end - i);

            if(rand < ratio)
            {
                count--;
                res[j++] = i;
            }
        }

        return res;
    }
    /**
     * Rebuilds a value from a whole part and one tenths digit, as split by getKGOnly and getGOnly:
     * 72 and 5 give 72.5.
     */
    public static float getDoubleFrom2Int(int first, int last){
        return (float)first+(float) last/10;
    }
    public static float getKG(float lb){
        return lb/2.20462f;
    }
    public static float getLB(float kg){
        return kg*2.20462f;
    }
    /**
     * True when the screen height in pixels is at least n.
     */
    public static boolean getDeviceHeight(Context context, int n){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Log.d("sex", ""+dm.heightPixels);
        return dm.heightPixels >= n;
    }
    /**
     * The first call for a key stores the current time and returns false. Later calls compare the
     * stored time with now in the chosen unit, for example 7300 seconds is 2 whole hours, so n = 2
     * passes.
     */
    public static boolean timaPassedFromStart(Context context, String prop, TimaPassedFromStart period, int n){
        String tmp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString(prop, "");
        if (tmp.equals("")){
            setTimaPassedFromStart(context, prop);
            return false;
        }
        // Stored values come from getNowToDb, so they parse through the "yyyy-MM-dd HH:mm" branch
        // of getCalendarTime at minute precision.
        Calendar cal_then = getCalendarTime(tmp);
        Calendar cal_now = getCalendarTime("");
        long milis1 = cal_then.getTimeInMillis();
        long milis2 = cal_now.getTimeInMillis();
        long diff = milis2 - milis1;
        // Integer division truncates, so a partial unit does not count toward n.
        int seconds = (int) (diff / 1000);
        switch (period){
            case hours: return seconds/3600 >= n;
            case minutes: return seconds/60 >= n;
            case seconds: return seconds >= n;
        }
        return seconds >= n;
    }
    public static void setTimaPassedFromStart(Context context, String prop){
        context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putString(prop, Utils.getNowToDb()).apply();
    }
    /**
     * Counts back from today at midnight and returns "yyyy-MM-dd". Months are fixed day counts,
     * and an unrecognised period returns today.
     */
    public static String getDateMinus(String period){
        Calendar cCalendarSetTo = Utils.getCalendar("");
        switch (period){
            case "week": cCalendarSetTo.add(Calendar.DATE, -7); break;
            case "month": cCalendarSetTo.add(Calendar.DATE, -30); break;
            case "month3": cCalendarSetTo.add(Calendar.DATE, -90); break;
            case "month6": cCalendarSetTo.add(Calendar.DATE, -180); break;
            case "year": cCalendarSetTo.add(Calendar.YEAR, -1); break;
        }
        return Utils.getDateLine(cCalendarSetTo,"-");
    }
}
