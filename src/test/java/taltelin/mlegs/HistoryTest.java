/*
 * Robolectric tests of the progress list, the finished-workout screen and the statistics summary,
 * all reached through the drawer. finishWorkout stores workouts in tdcomplex through
 * MTrain.saveTraining and can then move the newest row's date back. This lets each test choose how
 * recent each workout is. The list, ViewTrainDone and the statistics views then read those rows.
 * idle here advances the main looper by one second, unlike ProTest's idle.
 */
package taltelin.mlegs;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import taltelin.mlegs.classes.MTrain;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taltelin.mlegs.ProgramsTest.nav;
import static taltelin.mlegs.ProgramsTest.text;

/** The progress screen's workout list and the statistics summary. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Finishes a workout as Training does, then (for an older one) moves its date back. */
    static void finishWorkout(Context ctx, int complexId, int seconds, String mdate, Integer... ids) {
        // The given ids become the workout's exercise list. workSeconds and the actual train time
        // are both set to seconds, so the shown length equals seconds.
        MTrain mt = new MTrain(ctx, new ArrayList<>(Arrays.asList(ids)), 10, 30, 10, 1, false, false);
        mt.ComplexID = complexId;
        mt.workSeconds = seconds;
        mt.setTrainTimeInFact(seconds);
        mt.saveTraining();
        // A null mdate keeps the date saveTraining wrote, so that workout counts as today's and
        // the newest.
        if (mdate == null) return;
        SQLiteDatabase db = new PDBHelper(ctx).getWritableDatabase();
        // max(_id) picks the row the save just added, provided it got the highest _id. Only that
        // row's date is rewritten.
        db.execSQL("update tdcomplex set mdate = ? where _id = (select max(_id) from tdcomplex)", new Object[]{mdate});
        db.close();
    }

    static void idle() {
        // Runs the looper's current tasks and those posted with delays of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void progressTabListsDoneWorkoutsNewestFirstOpensAndDeletesThem() {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        // Two backdated custom workouts (300 s and 60 s) and one of program 1 saved now (125 s).
        // Newest first, the list reads 02:05, 01:00, 05:00.
        finishWorkout(main, -1, 300, "2019-03-05 10:00", 1, 2, 3);
        finishWorkout(main, -1, 60, "2019-03-20 10:00", 4);
        finishWorkout(main, 1, 125, null, 5, 6);

        nav(main, R.id.nav_pok);
        ListView list = main.findViewById(R.id.slList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.slND).getVisibility());
        assertEquals(3, list.getChildCount());
        View newest = list.getChildAt(0), march20 = list.getChildAt(1), march5 = list.getChildAt(2);
        // Complex id 1 is named from cname[0] with its level and day, while id -1 shows the
        // customProgram string.
        assertTrue(text(newest, R.id.lsName).startsWith(main.getResources().getStringArray(R.array.cname)[0] + ", Level 1, day 1"));
        assertEquals("02:05", text(newest, R.id.lsLength));
        assertEquals("01:00", text(march20, R.id.lsLength));
        assertEquals("05:00", text(march5, R.id.lsLength));
        assertEquals("30 kcal", text(march5, R.id.lsCalories));
        assertEquals(main.getString(R.string.customProgram), text(march5, R.id.lsName));
        assertEquals("10:00", text(march5, R.id.listdof));
        // A month header on the first row of each month only.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.separator).getVisibility());
        // The two older rows share a month. The later one shows the "Month, year" header and the
        // earlier one hides it. The newest row shows its own header as the first of its month.
        assertEquals("March, 2019", text(march20, R.id.separator));
        assertEquals(View.VISIBLE, march20.findViewById(R.id.separator).getVisibility());
        assertEquals(View.GONE, march5.findViewById(R.id.separator).getVisibility());

        // Tapping the 05:00 row starts ViewTrainDone. main is paused and stopped as in a real
        // switch, so its restart later runs the path that reloads the list.
        list.performItemClick(march5, 2, list.getItemIdAtPosition(2));
        mc.pause().stop();
        ActivityController<ViewTrainDone> vc = Robolectric.buildActivity(ViewTrainDone.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ViewTrainDone done = vc.get();
        idle();
        assertEquals(main.getString(R.string.customProgram), text(done, R.id.vtdCompName));
        // Three exercise ids give "3" here and three child views in vtdActsView.
        assertEquals("3", text(done, R.id.vtdExer));
        assertEquals("05:00", text(done, R.id.vtdLen));
        assertEquals("30", text(done, R.id.vtdCalories));
        assertEquals(3, ((LinearLayout) done.findViewById(R.id.vtdActsView)).getChildCount());

        // Delete asks for confirmation, and the positive button removes the workout and finishes
        // the screen. After main restarts, two rows are left and the second is the 01:00 one, so
        // the 05:00 workout was the one removed.
        shadowOf(done).clickMenuItem(R.id.menu_vtd_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(done.isFinishing());
        mc.restart().resume();
        idle();
        list = main.findViewById(R.id.slList);
        assertEquals(2, list.getChildCount());
        assertEquals("01:00", text(list.getChildAt(1), R.id.lsLength));
    }

    @Test
    public void progressTabWithoutWorkoutsShowsTheEmptyView() {
        // With no workouts saved, the list is hidden and slND is shown in its place.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav(main, R.id.nav_pok);
        assertEquals(View.GONE, main.findViewById(R.id.slList).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.slND).getVisibility());
    }

    @Test
    public void statisticsSummaryMarksTodayAndCountsWeekMonthAllTimeAndChartsDrawTheWorkout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten days back falls outside the week but counts in the month figures. Week is 1 workout,
        // 125 s = 00:02:05. Month is 2, 125 + 300 = 425 s = 00:07:05. All time is 3, 425 + 3725 =
        // 4150 s = 01:09:10.
        Calendar tenDaysAgo = Utils.getCalendar("");
        tenDaysAgo.add(Calendar.DATE, -10);
        finishWorkout(main, -1, 3725, "2019-03-05 10:00", 1, 2);
        finishWorkout(main, -1, 300, Utils.getDateLine(tenDaysAgo, "-") + " 12:00", 3);
        finishWorkout(main, -1, 125, null, 4);

        nav(main, R.id.nav_stat);
        LinearLayout days = main.findViewById(R.id.s0Days);
        // Seven day cells end with today. Today, which has a workout, gets the accent background,
        // while yesterday, which has none, has no background.
        assertEquals(7, days.getChildCount());
        Calendar today = Utils.getCalendar("");
        TextView todayView = (TextView) days.getChildAt(6);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), todayView.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent), ((ColorDrawable) todayView.getBackground()).getColor());
        assertNull(days.getChildAt(5).getBackground());
        assertEquals("1", text(main, R.id.s0WeekCnt));
        assertEquals("00:02:05", text(main, R.id.s0WeekTime));
        assertEquals("2", text(main, R.id.s0MonthCnt));
        assertEquals("00:07:05", text(main, R.id.s0MonthTime));
        assertEquals("3", text(main, R.id.s0AllCnt));
        assertEquals("01:09:10", text(main, R.id.s0AllTime));

        ((ViewPager) main.findViewById(R.id.mainPokVP)).setCurrentItem(1);
        // Page 1 of mainPokVP holds the chart. With workouts saved the chart is shown, its empty
        // view is GONE, and its data holds one entry.
        idle();
        LineChart chart = main.findViewById(R.id.stChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.stND).getVisibility());
        assertEquals(1, chart.getData().getEntryCount());
        assertFalse(main.isFinishing());
    }
}
