package taltelin.mlegs.classes;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import taltelin.mlegs.SortTrainActivity;
import taltelin.mlegs.Training;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

/**
 * One workout: the exercise ids, the step lengths in seconds and the progress Training keeps.
 * ComplexID is the tcomplextrain _id of a program day, -1 for a custom workout.
 */
public class MTrain {
    /**
     * Calories burned per second of work, the one rate behind the planned and the counted calories.
     */
    private static final double CALORY_PER_SEC = 0.1;
    /**
     * Days from a finished workout to the next planned one.
     */
    private static final int DAYS_TO_NEXT = 2;

    Context ctx;
    public ArrayList<Integer> lAct;
    public String actstr;
    public int ComplexID = -1;
    public int restTime, periodDo, readyTime, cycles;
    public int currentAct = 0, currentCycle = 0;
    public int restoredTime = 0;
    public int totalTime;
    public int seconds = 0;
    public int workSeconds = 0;
    public long startTime;
    public double totalCalory = 0;
    public boolean razm, trainFinished = false, nullState = false;
    private boolean sort;
    private int countedSeconds = 0;
    private int trainTimeInFact = 0;

    public MTrain(Context ctx, ArrayList<Integer> lAct, int restTime, int periodDo, int readyTime, int cycles, boolean sort, boolean razm) {
        this.ctx = ctx;
        this.lAct = lAct;
        this.restTime = restTime;
        this.periodDo = periodDo;
        this.readyTime = readyTime;
        this.cycles = cycles;
        this.sort = sort;
        this.razm = razm;
        actstr = actToStr();
        totalTime = getTrainTime(this.lAct, periodDo, readyTime, restTime, cycles);
    }

    /**
     * The warm-up would prepend five warm-up exercises played only in the first cycle, but the
     * catalogue holds none, so the workout runs without one.
     */
    public void razminka() {
        razm = false;
    }

    /**
     * Exercises in the whole workout; the five warm-up ones count once. 4 ids, 3 cycles give 12.
     */
    public int geteExercisesToPerformCount() {
        int n = lAct.size() * cycles;
        if (razm) n = n - (cycles - 1) * 5;
        return n;
    }

    /**
     * Adds the work seconds counted since the last call to totalCalory, so calories carried over
     * from a saved workout are kept.
     */
    public float getConsumedCalories() {
        totalCalory += (workSeconds - countedSeconds) * CALORY_PER_SEC;
        countedSeconds = workSeconds;
        return (float) totalCalory;
    }

    public void setTrainTimeInFact(int sec) {
        trainTimeInFact = sec;
    }

    /**
     * Stores the workout in tdcomplex, marks the program day done and plans the next workout.
     */
    public void saveTraining() {
        PDBHelper pdbHelper = new PDBHelper(ctx);
        SQLiteDatabase db = pdbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ldoing", trainTimeInFact);
        values.put("mdate", Utils.getNowToDb());
        values.put("actids", actToStr());
        values.put("lcalory", Math.round(getConsumedCalories()));
        values.put("c_id", ComplexID);
        db.insert("tdcomplex", null, values);
        db.close();
        pdbHelper.close();
        if (ComplexID != -1) Complex.setCTrainDone(ctx, ComplexID);
        Calendar next = Utils.getCalendar("");
        next.add(Calendar.DATE, DAYS_TO_NEXT);
        ctx.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit()
                .putString("wdate", Utils.getDateLine(next, "-")).apply();
    }

    public int getHard() {
        return getAvgHard(lAct);
    }

    /**
     * The Intent that starts the workout, or the order screen first when sort is set.
     */
    public Intent stTrain() {
        Intent intent;
        if (sort) {
            intent = new Intent(ctx, SortTrainActivity.class);
            intent.putExtra(SortTrainActivity.SET_WORKOUT, true);
        } else {
            intent = new Intent(ctx, Training.class);
        }
        intent.putExtra("lact", actToStr());
        intent.putExtra("resttime", restTime);
        intent.putExtra("perioddo", periodDo);
        intent.putExtra("getrtime", readyTime);
        intent.putExtra("cycles", cycles);
        intent.putExtra("complexid", ComplexID);
        if (razm) intent.putExtra("razminkaok", true);
        return intent;
    }

    /**
     * The ids joined by spaces, e.g. "3 9 12".
     */
    public String actToStr() {
        return Utils.getStringFromList(lAct, " ");
    }

    /**
     * "" when no workout is planned, else the date as yyyy-MM-dd.
     */
    public static String getWdate(Context context) {
        return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("wdate", "");
    }

    /**
     * True once the planned day has passed without a workout.
     */
    public static boolean trainMissed(Context context) {
        String w = getWdate(context);
        return !w.equals("") && Utils.getCalendar("").after(Utils.getCalendar(w));
    }

    public static int getTrainTime(String actIds, int tdo, int t1, int t2, int circles) {
        return getTrainTime(Utils.getListFromString(actIds), tdo, t1, t2, circles);
    }

    /**
     * Planned length in seconds. Each exercise runs get ready, work (twice for a two-sided one)
     * and rest; t1 and t2 are the ready and rest times in either order. Ids 1 and 9 with work 30,
     * ready 10, rest 10 and 2 circles give 2 * (50 + 80) = 260.
     */
    public static int getTrainTime(ArrayList<Integer> l, int tdo, int t1, int t2, int circles) {
        return circles * (l.size() * (t1 + t2) + getWorkTime(l, tdo));
    }

    /**
     * Only work time and circles count. 2 one-sided ids, work 30, 1 circle give 60 s, 6.0 kcal.
     */
    public static float getTrainCalories(ArrayList<Integer> l, int tdo, int circles) {
        return (float) (getWorkTime(l, tdo) * circles * CALORY_PER_SEC);
    }

    public static int getAvgHard(ArrayList<Integer> l) {
        return Complex.getAvgHard(Utils.getStringFromList(l, " "));
    }

    private static int getWorkTime(ArrayList<Integer> l, int tdo) {
        int t = 0;
        for (Integer id : l) {
            t += mAData.getMType(id) == 2 ? 2 * tdo : tdo;
        }
        return t;
    }
}
