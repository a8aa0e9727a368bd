/*
 * Robolectric tests of the workout flow from start to end. An exercise list or the active program
 * becomes a set-up dialog, then a Training screen whose status, counters and timers are checked as
 * the clock advances, then a finish dialog whose results are read back from the database. The
 * static Store.paid flag decides whether sorting is allowed and is reset after each test. Helpers
 * idle the main looper after every action, since steps, dialogs and list rows appear through
 * posted work. Activities are built from the intents a screen queues, and screens are stopped and
 * restarted to act out leaving and coming back.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import store.Store;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workout engine (MTrain, MTrainConnector, MSettings) through the app's screens. Training's
 * timers read System.currentTimeMillis, so the app's classes are instrumented: Robolectric then
 * serves them its own clock, which idleFor advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "taltelin.mlegs")
public class WorkoutTest {

    @After
    public void resetStore() {
        // Store.paid is static, so a test that sets it would otherwise leave every later test
        // paid.
        Store.paid = false;
    }

    @Test
    public void exerciseListSetUpDialogFollowsButtonsAndStartsTrainingWithTheList() {
        MainActivity main = main().get();
        ListView list = openExerciseList(main);
        check(list, 0);
        check(list, 8); // exercises 1 and 9, the second one two-sided
        // The set-up button shows the count of checked exercises, here 2.
        assertEquals(main.getString(R.string.stExerNum) + ": 2", text(main, R.id.stExerNum));

        main.findViewById(R.id.stExer).performClick();
        View d = dialog();
        // 2 × (ready 10 + rest 10) + work 30 + 2 × 30 for the two-sided one; 90 work seconds
        assertEquals("02:10", text(d, R.id.dseLength));
        // Calories follow work seconds at 0.1 each: 90 work seconds give 9.
        assertEquals("9", text(d, R.id.dseCalories));
        for (int i = 0; i < 5; i++) click(d, R.id.dstdom); // 30 → 10, never below
        click(d, R.id.dstcm); // circles never below 1
        assertEquals("1", text(d, R.id.stdCircle));
        click(d, R.id.dstcp);
        assertEquals("10", text(d, R.id.stdTime));
        assertEquals("2", text(d, R.id.stdCircle));
        assertEquals("02:20", text(d, R.id.dseLength)); // 2 × (40 + 10 + 20)
        // 60 work seconds (10 for exercise 1 plus 2 × 10 for the two-sided exercise 9, over two
        // circles) give 6.0.
        assertEquals("6.0", text(d, R.id.dseCalories));

        click(d, R.id.stdBOK);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Training.class.getName(), intent.getComponent().getClassName());
        Training t = Robolectric.buildActivity(Training.class, intent).setup().get();
        // Training shows the set-up length as time left; Start begins step 1 of 4, two exercises
        // times two circles.
        assertEquals("02:20", text(t, R.id.tTimeOstalos));
        t.findViewById(R.id.tButStart).performClick();
        assertEquals("1/4", text(t, R.id.tTrFrom));
        assertEquals(exercise(t, 1), t.getTitle().toString());
    }

    @Test
    public void programWorkoutRunsByTheClockSkipsPausesAndFinishSavesDayAndPlansNext() {
        ActivityController<MainActivity> mc = main();
        MainActivity main = mc.get();
        ActivityController<Training> tc = startProgramWorkout(mc);
        Training t = tc.get();
        t.findViewById(R.id.tButStart).performClick();
        // The program's day has 14 exercises, one step each.
        assertEquals("1/14", text(t, R.id.tTrFrom));
        assertEquals(exercise(t, 1), t.getTitle().toString());
        assertEquals(t.getString(R.string.t_getready), text(t, R.id.tStatus));
        idle(11.5); // ready 10 s; the steps tick on whole seconds from the start
        assertEquals(t.getString(R.string.t_doactivity), text(t, R.id.tStatus));
        // One work second so far, so 0.1 kcal.
        assertEquals("0.1", text(t, R.id.tCalory));
        idle(31); // work 30 s, counted from its 0th second
        assertEquals(t.getString(R.string.t_rest), text(t, R.id.tStatus));
        // 31 work seconds give 3.1.
        assertEquals("3.1", text(t, R.id.tCalory));
        idle(5);
        // During the 60 s pause neither the status nor the clocks move, so elapsed stays at 00:47
        // from 11.5 + 31 + 5 seconds of running.
        t.findViewById(R.id.tPause).performClick();
        idle(60);
        assertEquals(t.getString(R.string.t_rest), text(t, R.id.tStatus));
        assertEquals("00:05", text(t, R.id.timePassed));
        assertEquals("00:47", text(t, R.id.tTimeElapsed));
        t.findViewById(R.id.tPause).performClick();
        idle(16.5); // rest 20 s
        assertEquals(t.getString(R.string.t_getready), text(t, R.id.tStatus));
        assertEquals("2/14", text(t, R.id.tTrFrom));
        assertEquals(exercise(t, 2), t.getTitle().toString());
        assertEquals("01:03", text(t, R.id.tTimeElapsed));

        // tNext skips the current step; it is clicked until the finish dialog replaces the set-up
        // dialog as the latest one, at most 100 times.
        t.findViewById(R.id.tNext).performClick();
        assertEquals(t.getString(R.string.t_doactivity), text(t, R.id.tStatus));
        Dialog setUp = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == setUp; i++) {
            t.findViewById(R.id.tNext).performClick();
        }
        assertEquals("14/14", text(t, R.id.tTrFrom));
        View f = dialog();
        // The saved row matches the finish dialog: ldoing 63 is the 01:03 shown, lcalory 3 the 3.1
        // shown as a whole number, then c_id 1 and the 14 exercise ids.
        assertEquals("Beginner, Level 1, day 1.", text(f, R.id.dtdProgram));
        assertEquals("14", text(f, R.id.dtdYpr));
        assertEquals("01:03", text(f, R.id.dtdTime));
        assertEquals("3.1", text(f, R.id.dtdCalories));
        // The next workout is planned two days ahead.
        String planned = main.getString(R.string.planworkout) + " " + Utils.getDotDate(inDays(2));
        assertEquals(planned, text(f, R.id.dtdNTrain));
        assertEquals("63 3 1 1 2 3 5 6 7 8 15 16 19 23 24 25 26",
                row(main, "select ldoing, lcalory, c_id, actids from tdcomplex"));
        // Training 1 of the program is now marked done.
        assertEquals("1", row(main, "select cdonet from tcomplextrain where _id = 1"));

        click(f, R.id.dtdNext);
        assertTrue(t.isFinishing());
        // Restarting main shows the planned date and moves the program line on to day 2.
        mc.restart().resume();
        assertEquals(planned, text(main, R.id.dtdNTrainM));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fmNextTr).getVisibility());
        assertEquals("Beginner, Level 1, day 2.", text(main, R.id.mainProgName));
    }

    @Test
    public void leavingSavesTheWorkoutAndTheNextStartResumesItsExerciseAndTime() {
        ActivityController<Training> tc = startProgramWorkout(main());
        Training t = tc.get();
        t.findViewById(R.id.tButStart).performClick();
        idle(16.5); // ready 10 s, then 6 work seconds: 0.6 kcal
        t.findViewById(R.id.tNext).performClick();
        t.findViewById(R.id.tNext).performClick(); // rest skipped, exercise 2
        idle(2);
        assertEquals("0.6", text(t, R.id.tCalory));
        assertEquals("2/14", text(t, R.id.tTrFrom));
        // Elapsed counts only running time: 16.5 + 2 seconds show as 00:18.
        assertEquals("00:18", text(t, R.id.tTimeElapsed));
        tc.pause().stop(); // the user leaves; later the app starts anew

        MainActivity main = main().get();
        // The new main screen asks whether to resume; here BUTTON_NEGATIVE carries the Yes answer.
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.st_title), shadowOf(resume).getTitle().toString());
        press(resume, DialogInterface.BUTTON_NEGATIVE); // "Yes"
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<Training> rc = Robolectric.buildActivity(Training.class, intent).setup();
        assertEquals("00:18", text(rc.get(), R.id.tTimeElapsed));
        rc.pause().stop(); // left again before Start: the time still carries over

        main = main().get();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Training r = Robolectric.buildActivity(Training.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("00:18", text(r, R.id.tTimeElapsed));
        r.findViewById(R.id.tButStart).performClick();
        assertEquals("2/14", text(r, R.id.tTrFrom));
        assertEquals(exercise(r, 2), r.getTitle().toString());
        idle(13.5); // ready 10 s, then 3 work seconds
        // The 18 carried seconds plus 13.5 show as 00:31, and three more work seconds add 0.3 to
        // the 0.6 kcal.
        assertEquals("00:31", text(r, R.id.tTimeElapsed));
        assertEquals("0.9", text(r, R.id.tCalory));
    }

    @Test
    public void sortIsForProOnlyAndTheSortedOrderReachesTraining() {
        MainActivity main = main().get();
        ListView list = openExerciseList(main);
        check(list, 0);
        check(list, 1);
        main.findViewById(R.id.stExer).performClick();
        View d = dialog();
        // Without a purchase, sort stays unselected and the purchase dialog opens; its positive
        // button starts Money2.
        click(d, R.id.dstSortMe);
        assertFalse(d.findViewById(R.id.dstSortMe).isSelected());
        AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.money_title), shadowOf(pro).getTitle().toString());
        press(pro, DialogInterface.BUTTON_POSITIVE);
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(Money2.class.getName(), buy.getComponent().getClassName());
        Money2 money2 = Robolectric.buildActivity(Money2.class, buy).setup().get();
        // Buying while Store.paid is false gives money_not_completed, and sort is still refused.
        money2.findViewById(R.id.m2Buy).performClick();
        assertEquals(main.getString(R.string.money_not_completed), ShadowToast.getTextOfLatestToast());
        click(d, R.id.dstSortMe);
        assertFalse(d.findViewById(R.id.dstSortMe).isSelected());

        // With Store.paid set, buying succeeds and sort can be selected; OK then starts
        // SortTrainActivity instead of Training.
        Store.paid = true;
        money2.findViewById(R.id.m2Buy).performClick();
        click(d, R.id.dstSortMe);
        assertTrue(d.findViewById(R.id.dstSortMe).isSelected());
        click(d, R.id.stdBOK);
        Intent sortIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SortTrainActivity.class.getName(), sortIntent.getComponent().getClassName());
        SortTrainActivity s = Robolectric.buildActivity(SortTrainActivity.class, sortIntent).setup().get();
        ListView rows = s.findViewById(R.id.listview01);
        // The rows need a layout pass before their positions can be read.
        idle(1);
        float first = middle(rows.getChildAt(0)), second = middle(rows.getChildAt(1));
        // Presses row 0, holds for a second so the list picks it up, then drags onto row 1 and
        // releases; Training then starts with exercise 2.
        touch(rows, MotionEvent.ACTION_DOWN, first);
        idle(1); // a long press picks the first row up
        touch(rows, MotionEvent.ACTION_MOVE, second);
        touch(rows, MotionEvent.ACTION_UP, second);
        shadowOf(s).clickMenuItem(R.id.menu_doneclick);
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals(Training.class.getName(), intent.getComponent().getClassName());
        Training t = Robolectric.buildActivity(Training.class, intent).setup().get();
        t.findViewById(R.id.tButStart).performClick();
        assertEquals(exercise(t, 2), t.getTitle().toString());
    }

    // ---------------------------------------------------------------- the rules behind them

    /** Rest 0 is skipped, a two-sided exercise works twice, the last exercise starts the next circle, the end finishes. */
    @Test
    public void stepMachineSkipsZeroRestRepeatsTwoSidedWorkAndWrapsCirclesToTheFinish() {
        MainActivity main = main().get();
        ListView list = openExerciseList(main);
        check(list, 0);
        check(list, 8);
        main.findViewById(R.id.stExer).performClick();
        View d = dialog();
        click(d, R.id.dstrm);
        click(d, R.id.dstrm); // rest 10 → 0
        click(d, R.id.dstcp); // 2 circles
        assertEquals("03:40", text(d, R.id.dseLength)); // 2 × (2 × 10 + 30 + 60)
        click(d, R.id.stdBOK);
        Training t = Robolectric.buildActivity(Training.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The set-up dialog stays the latest dialog until the finish dialog opens, which the loop
        // below relies on.
        Dialog setUp = ShadowDialog.getLatestDialog();
        t.findViewById(R.id.tButStart).performClick();
        t.findViewById(R.id.tNext).performClick(); // work
        t.findViewById(R.id.tNext).performClick(); // no rest: next exercise
        assertEquals("2/4", text(t, R.id.tTrFrom));
        assertEquals(t.getString(R.string.t_getready), text(t, R.id.tStatus));
        idle(11.5);
        assertEquals(t.getString(R.string.t_doactivity), text(t, R.id.tStatus));
        idle(31);
        assertEquals(t.getString(R.string.t_otherleg), text(t, R.id.tStatus));
        idle(31); // the second side, then the second circle
        // After both sides of exercise 9, the second circle starts with exercise 1 as step 3 of 4.
        assertEquals("3/4", text(t, R.id.tTrFrom));
        assertEquals(exercise(t, 1), t.getTitle().toString());
        assertEquals("6.2", text(t, R.id.tCalory));
        // Five skips walk through the remaining steps of the second circle; the set-up dialog must
        // still be the latest before each one.
        for (int i = 0; i < 5; i++) {
            assertEquals(setUp, ShadowDialog.getLatestDialog());
            t.findViewById(R.id.tNext).performClick();
        }
        View f = dialog();
        assertEquals(t.getString(R.string.customProgram), text(f, R.id.dtdProgram));
        assertEquals("4", text(f, R.id.dtdYpr));
        // A custom list is saved with c_id -1 and its exercise ids, and no program training is
        // marked done.
        assertEquals("-1 1 9", row(main, "select c_id, actids from tdcomplex"));
        assertEquals("0", row(main, "select count(*) from tcomplextrain where cdonet = 1"));
    }

    /** The main screen's next-date row: none planned, planned for today, planned day passed. */
    @Test
    public void nextDateRowIsHiddenPlannedOrMissed() {
        ActivityController<MainActivity> mc = main();
        MainActivity main = mc.get();
        // With no planned date stored, the row is invisible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fmNextTr).getVisibility());
        setWdate(main, 0);
        // Each stop, restart and resume cycle makes the screen read the wdate preference again.
        mc.pause().stop().restart().resume();
        assertEquals(main.getString(R.string.planworkout) + " " + Utils.getDotDate(inDays(0)), text(main, R.id.dtdNTrainM));
        setWdate(main, -1);
        mc.pause().stop().restart().resume();
        // A date in the past shows train_missed, and the row is visible.
        assertEquals(main.getString(R.string.train_missed), text(main, R.id.dtdNTrainM));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fmNextTr).getVisibility());
    }

    /** Declining the resume drops the saved workout; leaving through the menu saves what was done. */
    @Test
    public void declinedResumeIsDroppedAndMenuExitSavesThePartialWorkout() {
        ActivityController<Training> tc = startProgramWorkout(main());
        tc.get().findViewById(R.id.tButStart).performClick();
        tc.pause().stop();
        MainActivity main = main().get();
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        // BUTTON_POSITIVE is the No answer: the saved workout is dropped, so the next main screen
        // shows either no new dialog or one with another title.
        press(resume, DialogInterface.BUTTON_POSITIVE); // "No"
        main();
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(next == resume || !shadowOf(next).getTitle().toString().equals(main.getString(R.string.st_title)));

        Training t = startProgramWorkout(main()).get();
        t.findViewById(R.id.tButStart).performClick();
        // Leaving through the menu right after Start saves a workout with one exercise and ldoing
        // 0.
        shadowOf(t).clickMenuItem(R.id.menu_t_exit);
        assertEquals("1", text(dialog(), R.id.dtdYpr));
        // row() returns the _id as text, which is parsed for the ViewTrainDone extra.
        String id = row(t, "select _id from tdcomplex where ldoing = 0");
        Intent view = new Intent(t, ViewTrainDone.class).putExtra(ViewTrainDone.TRAIN_ID, Integer.parseInt(id));
        ViewTrainDone v = Robolectric.buildActivity(ViewTrainDone.class, view).setup().get();
        idle(1);
        assertEquals("11:40", text(v, R.id.vtdLen)); // 14 × (30 + 10 + 10): the length given to a workout saved without one
    }

    // ---------------------------------------------------------------- helpers

    static ActivityController<MainActivity> main() {
        // Setup plus one second of idling lets main show the dialogs it posts when it starts, such
        // as the resume prompt.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        return mc;
    }

    /** Main screen → start the active program → the set-up dialog's start → Training, main stopped. */
    static ActivityController<Training> startProgramWorkout(ActivityController<MainActivity> mc) {
        // Main is stopped before Training is built, as when Training covers it; the returned
        // controller lets callers stop Training as well.
        MainActivity main = mc.get();
        main.findViewById(R.id.mainBStartTrain).performClick();
        click(dialog(), R.id.stdBOK);
        Intent intent = shadowOf(main).getNextStartedActivity();
        mc.pause().stop();
        return Robolectric.buildActivity(Training.class, intent).setup();
    }

    static ListView openExerciseList(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_act, 0);
        idle(1);
        return main.findViewById(R.id.stList);
    }

    static void check(ListView list, int position) {
        // Builds the row from the adapter instead of taking the on-screen child, so the position
        // does not have to be visible.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.loaChb).performClick();
        idle(1);
    }

    static float middle(View row) {
        // Vertical centre of the row inside the list, used as a touch position.
        return row.getTop() + row.getHeight() / 2f;
    }

    static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is 10 px from the list's left edge and meta
        // state is 0; the event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, 10f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(1);
    }

    static View dialog() {
        idle(1);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(1);
    }

    static void idle(double seconds) {
        // Fractional seconds are kept to the millisecond; e.g. 11.5 becomes 11500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String exercise(Context c, int id) {
        // Exercise ids are 1-based indexes into exercisesNames.
        return c.getResources().getStringArray(R.array.exercisesNames)[id - 1];
    }

    static Calendar inDays(int days) {
        Calendar c = Utils.getCalendar("");
        // Shifts the calendar from Utils.getCalendar by whole days; the tests pair 0 with a plan
        // for today and -1 with a missed one.
        c.add(Calendar.DATE, days);
        return c;
    }

    static void setWdate(Context c, int days) {
        // Stores the planned date under wdate in myprefs, formatted by Utils.getDateLine with "-";
        // apply writes to disk later but updates the in-memory preferences at once.
        c.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putString("wdate", Utils.getDateLine(inDays(days), "-")).apply();
    }

    /** The first row of a query, its columns joined by spaces. */
    static String row(Context c, String sql) {
        // Opens a new helper for each call; the finally block closes the database even when the
        // no-row assertion fails.
        SQLiteDatabase db = new PDBHelper(c).getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            assertTrue(cursor.moveToFirst());
            StringBuilder sb = new StringBuilder();
            // Columns are read as strings and joined with single spaces, so a saved workout reads
            // as ldoing, lcalory, c_id and then the actids text.
            for (int i = 0; i < cursor.getColumnCount(); i++) sb.append(i == 0 ? "" : " ").append(cursor.getString(i));
            return sb.toString();
        } finally {
            db.close();
        }
    }
}
