/*
 * Robolectric tests with native graphics insert workout rows into tdcomplex and Measure rows dated
 * a number of days before today. They open the statistics screen's charts tab and pick a chart
 * kind and a period on its two spinners. They then check the line chart's data sets, x-axis labels
 * and y-axis format, and that the line colour appears in a rendered bitmap. Other tests check the
 * no-data panel. They also check that the page indicators on Greetings and on the exercise viewer
 * follow Next clicks and fake drags.
 */
package taltelin.mlegs;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;

import taltelin.mlegs.classes.Measure;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The statistics charts and the page indicators, read back through the stand-ins' getters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsAndIndicatorsTest {
    /**
     * TIME to BODY are positions in spinner0 and WEEK to ALL are positions in spinner1; both are
     * passed to setSelection.
     */
    private static final int TIME = 0, CALORIES = 1, WEIGHT = 2, BODY = 3, WEEK = 0, MONTH = 1, ALL = 2;

    @Test
    public void chartsTabDrawsEachChoiceFromTheDatabase() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There are two workouts today, one 10 days ago and one 40 days ago, with 300, 200, 600
        // and 900 seconds.
        workout(main, 0, 300, 20);
        workout(main, 0, 200, 15);
        workout(main, 10, 600, 40);
        workout(main, 40, 900, 60);
        measure(main, 0, 80.5f, 90, -1, -1);
        measure(main, 10, 82f, -1, 100, -1);
        measure(main, 40, 85f, -1, -1, 95);
        LineChart chart = chartsTab(main);
        int accent = ContextCompat.getColor(main, R.color.colorAccent);

        choose(main, TIME, WEEK);
        assertEquals(1, chart.getData().getDataSetCount());
        // For the week, only today's two workouts count, summed at x 0: 300 + 200 = 500 seconds.
        assertSet(chart, 0, main.getString(R.string.st_sport_leg), 0, 500);
        assertLabels(chart, day(0));
        // 500 seconds are formatted as minutes and seconds: 8 × 60 + 20 = 08:20.
        assertEquals("08:20", chart.getAxisLeft().getValueFormatter().getFormattedValue(500, chart.getAxisLeft()));
        assertDrawn(chart, accent);

        choose(main, CALORIES, MONTH);
        // For the month, x runs oldest first: 40 calories 10 days ago at x 0, and today's 20 + 15
        // = 35 at x 1.
        assertSet(chart, 0, main.getString(R.string.stat_leg_kal), 0, 40, 1, 35);
        assertLabels(chart, day(10), day(0));
        assertDrawn(chart, accent);

        choose(main, WEIGHT, ALL);
        // All weights in date order, oldest first: 85, 82 and 80.5.
        assertSet(chart, 0, main.getString(R.string.st_w_leg), 0, 85, 1, 82, 2, 80.5f);
        assertLabels(chart, day(40), day(10), day(0));
        assertDrawn(chart, accent);

        choose(main, BODY, MONTH);
        // For the month, waist (90 today, x 1) and hips (100 ten days ago, x 0) each form a set;
        // the chest 40 days ago falls outside.
        assertEquals(2, chart.getData().getDataSetCount());
        assertSet(chart, 0, main.getString(R.string.st_talia_leg), 1, 90);
        assertSet(chart, 1, main.getString(R.string.st_bedra_leg), 0, 100);
        assertLabels(chart, day(10), day(0));
        // Each body set is drawn in its own colour.
        assertDrawn(chart, ContextCompat.getColor(main, R.color.graphColor1));
        assertDrawn(chart, ContextCompat.getColor(main, R.color.graphColor2));
    }

    @Test
    public void choicesWithoutDataShowTheNoDataPanelInsteadOfTheChart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        measure(main, 0, 80f, -1, -1, -1);
        LineChart chart = chartsTab(main);
        // stND is the no-data panel, which is swapped with the chart.
        View none = main.findViewById(R.id.stND);
        assertEquals(View.VISIBLE, none.getVisibility()); // no workouts for the first chart
        assertEquals(View.GONE, chart.getVisibility());

        choose(main, WEIGHT, WEEK);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertSet(chart, 0, main.getString(R.string.st_w_leg), 0, 80);

        choose(main, BODY, ALL); // a weight alone has no body measures
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, chart.getVisibility());
        // With nothing to show, the chart's data is cleared to null.
        assertNull(chart.getData());
    }

    @Test
    public void greetingsIndicatorShowsThreeDotsAndFollowsNext() {
        Greetings greetings = Robolectric.buildActivity(Greetings.class).setup().get();
        PageIndicatorView dots = greetings.findViewById(R.id.pageIndicatorView);
        // Greetings has three pages, and each Next moves the selection one dot.
        assertEquals(3, dots.getCount());
        assertEquals(0, dots.getSelection());
        for (int page = 1; page < 3; page++) {
            greetings.findViewById(R.id.msNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, dots.getSelection());
        }
        // Next on the last page finishes the activity instead of moving.
        greetings.findViewById(R.id.msNext).performClick();
        assertTrue(greetings.isFinishing());
    }

    @Test
    public void exerciseViewerIndicatorFollowsSwipes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainExercisesClick).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SwipeViewOfExercises viewer = Robolectric.buildActivity(SwipeViewOfExercises.class, intent).setup().get();
        PageIndicatorView dots = viewer.findViewById(R.id.svInficator);
        ViewPager pager = viewer.findViewById(R.id.svPager);
        // The dot count follows the pager's page count.
        assertEquals(pager.getAdapter().getCount(), dots.getCount());
        assertEquals(0, dots.getSelection());

        swipe(pager, -1);
        swipe(pager, -1);
        // Two left swipes from page 0 land on page 2; the right swipe returns to 1.
        assertEquals(2, dots.getSelection());
        swipe(pager, 1);
        assertEquals(1, dots.getSelection());
    }

    // ---- helpers ----

    /** A drag over most of the page, -1 to the left (next page), 1 to the right; then the page settles. */
    private static void swipe(ViewPager pager, int direction) {
        pager.beginFakeDrag();
        pager.fakeDragBy(direction * pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // the frames drawn meanwhile let the pager end its settling scroll and lay out the next pages
        for (int frame = 0; frame < 3; frame++) {
            // Each frame advances the clock by 500 ms and draws the pager's parent into a 1×1
            // bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ((View) pager.getParent()).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drawer → statistics, then its second tab. */
    private static LineChart chartsTab(MainActivity main) {
        // The drawer's nav_stat item is passed straight to the selection handler, without clicking
        // through the drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_stat));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.mainPokVP)).setCurrentItem(1);
        // Idles after the tab change so the charts page and its chart exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.stChart);
    }

    private static void choose(MainActivity main, int chart, int period) {
        ((Spinner) main.findViewById(R.id.spinner0)).setSelection(chart);
        ((Spinner) main.findViewById(R.id.spinner1)).setSelection(period);
        // Idling lets the spinners' selection listeners run and rebuild the chart.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A done workout row as the workout screen stores it, n days ago. */
    private static void workout(MainActivity main, int daysAgo, int seconds, int calories) {
        // Fills ldoing (seconds), mdate, actids, lcalory and c_id directly in tdcomplex.
        ContentValues values = new ContentValues();
        values.put("ldoing", seconds);
        values.put("mdate", date(daysAgo) + " 10:00");
        values.put("actids", "1 2");
        values.put("lcalory", calories);
        values.put("c_id", 1);
        // try-with-resources closes the helper after the single insert.
        try (PDBHelper helper = new PDBHelper(main)) {
            helper.getWritableDatabase().insert("tdcomplex", null, values);
        }
    }

    private static void measure(MainActivity main, int daysAgo, float weight, int waist, int hips, int chest) {
        Measure m = new Measure(main);
        m.weight = weight;
        m.talia = waist;
        m.bedra = hips;
        m.gryd = chest;
        m.mDate = date(daysAgo) + " 10:00";
        m.save();
    }

    private static Calendar calendar(int daysAgo) {
        Calendar c = Utils.getCalendar("");
        // Moves the calendar back the given number of days.
        c.add(Calendar.DATE, -daysAgo);
        return c;
    }

    private static String date(int daysAgo) {
        // The date part of mdate; " 10:00" is appended by the callers.
        return Utils.getDateLine(calendar(daysAgo), "-");
    }

    private static String day(int daysAgo) {
        // The same day text that the x-axis formatter is expected to produce.
        return Utils.getDotDateNoYear(calendar(daysAgo));
    }

    /** Data set index holds the label and the (x, y) points given. */
    private static void assertSet(LineChart chart, int index, String label, float... xy) {
        ILineDataSet set = chart.getData().getDataSets().get(index);
        assertEquals(label, set.getLabel());
        // xy holds (x, y) pairs, so the entry count is half its length, and (0, 40, 1, 35) means
        // two entries.
        assertEquals(xy.length / 2, set.getEntryCount());
        for (int i = 0; i < xy.length / 2; i++) {
            // x must match exactly; y may differ by up to 0.001.
            assertEquals(xy[2 * i], set.getEntryForIndex(i).getX(), 0f);
            assertEquals(xy[2 * i + 1], set.getEntryForIndex(i).getY(), 0.001f);
        }
    }

    /** The x axis names each position by its day. */
    private static void assertLabels(LineChart chart, String... days) {
        for (int x = 0; x < days.length; x++) {
            assertEquals(days[x], chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis()));
        }
        // The position one past the last day formats as an empty label.
        assertEquals("", chart.getXAxis().getValueFormatter().getFormattedValue(days.length, chart.getXAxis()));
    }

    private static void assertDrawn(LineChart chart, int color) {
        // Renders the chart at its laid-out size into an ARGB bitmap.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The test passes on the first pixel that exactly equals the colour; if none does, it
        // fails.
        for (int p : pixels) if (p == color) return;
        throw new AssertionError("nothing drawn in the line colour");
    }
}
