/*
 * Robolectric tests that drive real screens through clicks, synthetic touch events and main-looper
 * time. They check the start bar's visibility and height, the clip Uri set on the VideoView inside
 * EasyVideoPlayer, the ring's progress field and pixels, and the act_ids that SortTrainActivity
 * writes to tcomplextrain. The helpers at the end build the paths: workoutFromMainScreen goes
 * through the main screen's workout dialog, ownProgramWithTraining creates a program holding one
 * training, and drag and longPress send events to row centres. A sorted workout sets Store.paid,
 * and unpaid clears it after each test.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import store.Store;
import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.ComplexData;
import taltelin.mlegs.classes.MActivity;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;
import taltelin.mlegs.helpers.evp.EasyVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own views (video player, ring, start bar animation, sortable list) on their screens. */
@RunWith(RobolectricTestRunner.class)
public class AppViewsTest {

    @After
    public void unpaid() {
        // Store.paid is static, so clearing it keeps a sorted-workout test from giving pro to the
        // tests that follow.
        Store.paid = false;
    }

    // ---- exercise list: start bar ----

    @Test
    public void checkingFirstExerciseExpandsStartBarAndUncheckingLastCollapsesIt() {
        MainActivity main = drawer(R.id.nav_act);
        ListView list = main.findViewById(R.id.stList);
        View bar = main.findViewById(R.id.stExer), top = main.findViewById(R.id.stTop);
        assertEquals(View.GONE, bar.getVisibility());

        tick(list, 0);
        assertShown(bar);
        assertShown(top);
        // Ticking row 1 and then unticking row 0 leaves one exercise ticked, so the bar stays open
        // and its count reads 1.
        tick(list, 1);
        tick(list, 0);
        assertShown(bar);
        assertEquals(main.getString(R.string.stExerNum) + ": 1", ((TextView) main.findViewById(R.id.stExerNum)).getText().toString());
        // Unticking the last ticked row closes both the bar and the top view.
        tick(list, 1);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void uncheckingAndAtOnceCheckingAgainLeavesTheBarOpen() {
        MainActivity main = drawer(R.id.nav_act);
        ListView list = main.findViewById(R.id.stList);
        tick(list, 0);
        // The looper is not idled here, so the second tick arrives while the closing animation is
        // still running. The bar must stay open after the older animation would have ended.
        list.getChildAt(0).findViewById(R.id.loaChb).performClick(); // the bar starts closing
        tick(list, 0);
        assertShown(main.findViewById(R.id.stExer));
        assertShown(main.findViewById(R.id.stTop));
    }

    // ---- video player and ring ----

    @Test
    @Config(instrumentedPackages = "taltelin.mlegs.Training") // its step timer reads System.currentTimeMillis
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trainingPlaysTheExerciseThenTheRestClipAndTheRingFollowsTheStepTimer() {
        // An unsorted workout's intent carries the step lengths and the exercise ids in "lact".
        Intent start = workoutFromMainScreen(false);
        Training training = Robolectric.buildActivity(Training.class, start).setup().get();
        VideoView video = video(training, R.id.tVideo);
        // Before Start is pressed, the intro clip is set.
        assertEquals(uri(R.raw.vdstart), shadowOf(video).getVideoURIString());

        training.findViewById(R.id.tButStart).performClick();
        int first = Utils.getListFromString(start.getStringExtra("lact")).get(0);
        // ready, work and rest are step lengths in seconds. ready × 500 ms is half the ready step,
        // so the ring should read about 50 percent, within 2.
        int ready = start.getIntExtra("getrtime", 0), work = start.getIntExtra("perioddo", 0), rest = start.getIntExtra("resttime", 0);
        assertEquals(uri(new MActivity(training, first).photos), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        idle(ready * 500);
        assertEquals(50f, ring(training), 2f);

        // a step ends on the first tick past its length
        idle(ready * 500 + 1000 + work * 1000 + 1000 + 100);
        assertEquals(training.getString(R.string.t_rest), ((TextView) training.findViewById(R.id.tStatus)).getText().toString());
        assertEquals(uri(R.raw.vdrest), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // Half the rest step reads 50 percent again, which shows the ring restarts with each step.
        idle(rest * 500);
        assertEquals(50f, ring(training), 2f);
        View ring = training.findViewById(R.id.pBarOverallStatus);
        // NATIVE graphics mode makes the draw produce real pixels that can be counted.
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        int accent = ContextCompat.getColor(training, R.color.colorAccent), left = 0, right = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == accent) {
                    // Only pixels exactly equal to the accent colour are counted. Pixels within 6
                    // of the centre column count as right, so the arc's start edge on the 12-to-6
                    // line is not counted as left.
                    if (x < bitmap.getWidth() / 2 - 6) left++; else right++;
                }
            }
        }
        assertEquals(0, left); // half a step: the ring is filled clockwise from 12 to 6 o'clock
        assertTrue(right > 0);
    }

    @Test
    public void leavingAWorkoutStopsThePlayerAndClosingReleasesItAgain() {
        // The test presses Start, then Back, then fully destroys the activity. The VideoView's
        // shadow state must end as STOP.
        ActivityController<Training> controller = Robolectric.buildActivity(Training.class, workoutFromMainScreen(false)).setup();
        Training training = controller.get();
        training.findViewById(R.id.tButStart).performClick();
        training.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, shadowOf(video(training, R.id.tVideo)).getCurrentVideoState());
    }

    @Test
    public void exerciseViewerPlaysTheShownExercisesVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The exercises button starts the viewer, and the next started intent is used to build it.
        main.findViewById(R.id.mainExercisesClick).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SwipeViewOfExercises viewer = Robolectric.buildActivity(SwipeViewOfExercises.class, intent).setup().get();
        // The expected clip belongs to the first exercise of the active program.
        int first = new ComplexData(main, Complex.getActiveComplex(main)).lAct.get(0);
        assertEquals(uri(new MActivity(main, first).photos), shadowOf(video(viewer, R.id.aVideo)).getVideoURIString());
    }

    // ---- sortable training list ----

    @Test
    public void draggingAndUntickingEditsTheStoredTrainingAndShowAllAddsAnExercise() {
        // Rows 0, 1 and 2 of the add screen are exercises 1, 2 and 3, so they are stored as "1 2
        // 3".
        ActivityController<ViewComplex> program = ownProgramWithTraining(0, 1, 2);
        int cid = program.getIntent().getIntExtra("CID", -1);
        assertEquals("1 2 3", storedTraining(program.get(), cid));

        SortTrainActivity edit = editFirstTraining(program);
        ListView list = edit.findViewById(R.id.listview01);
        // DynamicListView removes index 0 and inserts it at 2, so [1, 2, 3] becomes [2, 3, 1].
        drag(list, 0, 2);
        assertEquals(name(2), rowName(list, 0));
        assertEquals(name(1), rowName(list, 2));
        // Lifting the finger unchecks the dragged row, so it is no longer activated.
        assertFalse(list.getChildAt(2).isActivated()); // the dropped row is no longer highlighted
        // Unticking row 0 (exercise 2) leaves "3 1" to be stored on Done.
        list.getChildAt(0).findViewById(R.id.sortCheck).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_doneclick);
        assertTrue(edit.isFinishing());
        assertEquals("3 1", storedTraining(edit, cid));

        edit = editFirstTraining(program);
        list = edit.findViewById(R.id.listview01);
        // The editor reopens with only the two stored exercises.
        assertEquals(2, list.getCount());
        shadowOf(edit).clickMenuItem(R.id.menu_viewall);
        shadowOf(Looper.getMainLooper()).idle();
        // Show all lists 30 rows: the training's own 3 and 1, followed by 2 and 4 through 30.
        // Extra rows start unticked.
        assertEquals(30, list.getCount());
        assertEquals(name(4), rowName(list, 3)); // exercises 1..30 without 1 and 3, after the training's own
        assertFalse(((CheckBox) list.getChildAt(3).findViewById(R.id.sortCheck)).isChecked());
        list.getChildAt(3).findViewById(R.id.sortCheck).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_doneclick);
        // Only ticked rows are stored, so the newly ticked exercise 4 is appended after the kept
        // order.
        assertEquals("3 1 4", storedTraining(edit, cid));
    }

    @Test
    public void untickingEveryExerciseIsRefusedAndNothingIsStored() {
        ActivityController<ViewComplex> program = ownProgramWithTraining(0);
        SortTrainActivity edit = editFirstTraining(program);
        ListView list = edit.findViewById(R.id.listview01);
        // Unticking the single exercise leaves nothing ticked. Done must refuse with a toast, keep
        // the screen open and leave the stored "1".
        list.getChildAt(0).findViewById(R.id.sortCheck).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_doneclick);
        assertEquals(edit.getString(R.string.sta_errorone), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("1", storedTraining(edit, program.getIntent().getIntExtra("CID", -1)));
    }

    @Test
    public void aSortedWorkoutStartsInTheDraggedOrder() {
        Intent sort = workoutFromMainScreen(true);
        SortTrainActivity sorter = Robolectric.buildActivity(SortTrainActivity.class, sort).setup().get();
        ListView list = sorter.findViewById(R.id.listview01);
        // These are the ids in the order the workout dialog gave them, before any drag.
        String[] ids = sort.getStringExtra("lact").split(" ");
        drag(list, 0, 2);
        shadowOf(sorter).clickMenuItem(R.id.menu_doneclick);
        Intent training = shadowOf(sorter).getNextStartedActivity();
        assertEquals(Training.class.getName(), training.getComponent().getClassName());
        // The drag from 0 to 2 turns ids 0, 1, 2 into 1, 2, 0, and id 3 stays fourth. startsWith
        // allows more ids after these.
        assertTrue(training.getStringExtra("lact").startsWith(ids[1] + " " + ids[2] + " " + ids[0] + " " + ids[3]));
    }

    // ---- helpers ----

    private static void idle(long ms) {
        // Advances the paused main looper's clock, running delayed posts and animation frames up
        // to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainActivity drawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramsTest.nav(main, item);
        return main;
    }

    /** Taps a row's check box and lets the bar's animation end. */
    private static void tick(ListView list, int row) {
        list.getChildAt(row).findViewById(R.id.loaChb).performClick();
        idle(500);
    }

    private static void assertShown(View v) {
        assertEquals(View.VISIBLE, v.getVisibility());
        // A height above 0 shows the expansion really ran, not just that visibility was switched.
        assertTrue(v.getHeight() > 0);
    }

    /** The main screen's start → the workout dialog (with "sort" ticked, which needs pro) → its OK. */
    private static Intent workoutFromMainScreen(boolean sorted) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (sorted) {
            // The sort option needs pro. Money2.Check is called after setting Store.paid.
            Store.paid = true;
            Money2.Check(main);
        }
        main.findViewById(R.id.mainBStartTrain).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without sort, the dialog's OK leads straight to Training.
        if (sorted) dialog.findViewById(R.id.dstSortMe).performClick();
        dialog.findViewById(R.id.stdBOK).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static VideoView video(Activity activity, int playerId) {
        // EasyVideoPlayer adds its VideoView as its only child in the constructor.
        return (VideoView) ((EasyVideoPlayer) activity.findViewById(playerId)).getChildAt(0);
    }

    private static String uri(int raw) {
        return "android.resource://taltelin.mlegs/" + raw;
    }

    private static float ring(Activity training) {
        // Reads the private percent that setProgress stored after clamping.
        return ReflectionHelpers.getField(training.findViewById(R.id.pBarOverallStatus), "progress");
    }

    /** Drawer → programs → add program, then its "add training" screen with the given rows ticked, Done. */
    private static ActivityController<ViewComplex> ownProgramWithTraining(int... rows) {
        MainActivity main = drawer(R.id.nav_complexes);
        main.findViewById(R.id.acBottom).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dapet1)).setText("Mine");
        name.findViewById(R.id.dapeok).performClick();
        ActivityController<ViewComplex> program = Robolectric.buildActivity(ViewComplex.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(program.get()).clickMenuItem(R.id.menu_vc_add);
        SortTrainActivity add = Robolectric.buildActivity(SortTrainActivity.class, shadowOf(program.get()).getNextStartedActivity()).setup().get();
        ListView list = add.findViewById(R.id.listview01);
        for (int row : rows) list.getChildAt(row).findViewById(R.id.sortCheck).performClick();
        shadowOf(add).clickMenuItem(R.id.menu_doneclick);
        // Going through restart and resume makes the program screen come back to the front after
        // the editor closes. idle then runs anything that was posted.
        program.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return program;
    }

    /** Long press on the program's first training opens its editor. */
    private static SortTrainActivity editFirstTraining(ActivityController<ViewComplex> program) {
        ListView trainings = program.get().findViewById(R.id.vcList);
        longPress(trainings, 0);
        // The UP ends the gesture that the long press began.
        touch(trainings, MotionEvent.ACTION_UP, 0);
        Intent intent = shadowOf(program.get()).getNextStartedActivity();
        return Robolectric.buildActivity(SortTrainActivity.class, intent).setup().get();
    }

    private static void drag(ListView list, int from, int to) {
        longPress(list, from);
        touch(list, MotionEvent.ACTION_MOVE, to);
        touch(list, MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPress(ListView list, int row) {
        touch(list, MotionEvent.ACTION_DOWN, row);
        // Tap timeout plus long-press timeout, with 100 ms to spare, lets ListView's long-press
        // check fire.
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(ListView list, int action, int row) {
        View v = list.getChildAt(row);
        long now = SystemClock.uptimeMillis();
        // Events go to the centre of the row's current layout position. downTime and eventTime are
        // both now.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getLeft() + v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, 0));
    }

    private static String rowName(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.sortName)).getText().toString();
    }

    private static String name(int exercise) {
        return new MActivity(RuntimeEnvironment.getApplication(), exercise).name;
    }

    private static String storedTraining(Activity activity, int programId) {
        // try-with-resources closes the cursor and the helper. The program must have exactly one
        // training row.
        try (PDBHelper helper = new PDBHelper(activity); Cursor c = helper.getReadableDatabase()
                .rawQuery("select act_ids from tcomplextrain where ccid = ?", new String[]{String.valueOf(programId)})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
