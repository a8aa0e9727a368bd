/*
 * Robolectric tests for the programs list reached from the drawer and for one program's page with
 * its training editor, driven through the same views, menus and dialogs a user taps. Setup goes
 * straight to the app's database through PDBHelper: sql writes rows before a screen opens, and
 * count or trainId read results back. Each screen is opened with open, which runs the activity's
 * lifecycle and then advances the main looper. Most actions are followed by idle, so posted work
 * and dialogs appear before the asserts. Intents a screen queues are read with started, after
 * drainStarted has emptied older ones.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.ComplexAdd;
import taltelin.mlegs.classes.ComplexTrain;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer → programs, and the program page with its training editor. Helpers shared with DrawerSectionsTest. */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static String str(int id) { return app().getString(id); }

    /**
     * Runs main-looper work due within 600 ms of Robolectric's clock, enough for posted runnables,
     * dialog shows and list layouts triggered by the previous step; most UI helpers here end with
     * it.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); }

    /**
     * Builds the activity with the given intent, takes it through create, start and resume via
     * setup, then idles so work posted during setup has run before the caller looks at it.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
        ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
        idle();
        return ctl;
    }

    /**
     * Opens the main screen and throws away the activities it started on the way, so a later
     * started() returns only what the test itself triggers.
     */
    static MainActivity main() {
        MainActivity m = open(MainActivity.class, null).get();
        drainStarted();
        return m;
    }

    /** A tap on a drawer entry. */
    static void nav(MainActivity m, int id) {
        // Calls the activity's drawer listener directly with the menu item found in its
        // NavigationView, without opening the drawer; the idle lets the section's views load.
        m.onNavigationItemSelected(((NavigationView) m.findViewById(R.id.nav_view)).getMenu().findItem(id));
        idle();
    }

    /**
     * Pops Robolectric's started-activity queue until it is empty; the empty loop body works
     * because getNextStartedActivity removes each intent it returns.
     */
    static void drainStarted() { while (started() != null) ; }

    /**
     * Removes and returns the oldest started intent not yet read, or null once all are read.
     */
    static Intent started() { return shadowOf(app()).getNextStartedActivity(); }

    /** The row of the list at pos as shown on screen, scrolled to if needed. */
    static View row(ListView list, int pos) {
        // getChildAt counts only laid-out children, so after scrolling the position is turned into
        // a child index; e.g. with rows 3 to 9 visible, pos 5 is child 2.
        idle();
        if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
            list.setSelection(pos);
            idle();
        }
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    static void tap(ListView list, int pos) {
        // Passes the row view, its position and the adapter's id, so the list's item-click
        // listener gets the same arguments a real tap would give it.
        list.performItemClick(row(list, pos), pos, list.getAdapter().getItemId(pos));
        idle();
    }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    static String text(Dialog d, int id) { return text(d.getWindow().getDecorView(), id); }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * Each call opens a fresh helper on the test app's database and closes it, so rows written
     * here are stored before any screen opens its own helper; args bind to the ? placeholders in
     * order.
     */
    static void sql(String s, Object... args) {
        PDBHelper h = new PDBHelper(app());
        h.getWritableDatabase().execSQL(s, args);
        h.close();
    }

    /**
     * Returns the integer in the first column of the first row, whatever the query selects;
     * trainId uses it to read an _id, not a count. The query has to yield at least one row.
     */
    static int count(String s) {
        PDBHelper h = new PDBHelper(app());
        Cursor c = h.getReadableDatabase().rawQuery(s, null);
        c.moveToFirst();
        int r = c.getInt(0);
        c.close();
        h.close();
        return r;
    }

    /**
     * Title of the most recent AlertDialog; the tests use it to recognise the purchase prompt.
     */
    static String proDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    static void confirm() {
        // Presses the positive button of the latest AlertDialog, which the tests use to confirm
        // deletions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static int background(View row) {
        // Reads the solid colour behind a training row's lvcActivity view; the page tests compare
        // it with colorPrimaryLight to tell which training is active. The cast needs that
        // background to be a ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.lvcActivity).getBackground()).getColor();
    }

    /** An own program, 4, stored as ComplexAdd stores one. */
    static void ownProgram(String name) {
        // Inserts program id 4 with no trainings, unpaid, not deleted and activetrain -1, next to
        // the built-ins, which the tests address as ids 1 to 3.
        sql("insert into tcomplex (cid, name, icon, hard, activetrain, payed, deleted) values(4, ?, 0, 0, -1, 0, 0)", name);
    }

    static int trainId(int cid, int level, int day) {
        // Looks up the _id of the training of program cid at that level and day; e.g. trainId(1,
        // 1, 2) is level 1, day 2 of program 1.
        return count("select _id from tcomplextrain where ccid=" + cid + " and level=" + level + " and cday=" + day);
    }

    static ActivityController<ViewComplex> page(int cid) {
        // Opens ViewComplex for program cid, passed in the CID extra.
        return open(ViewComplex.class, new Intent(app(), ViewComplex.class).putExtra("CID", cid));
    }

    // ---- programs ----

    @Test
    public void programsListBuiltInsWithDaysAndChoosingOneMakesItActive() {
        // Marks days 1 and 2 of level 1 of program 2 as done, so its row shows 2 of 14 while
        // program 1 still shows 0 of 28.
        sql("update tcomplextrain set cdonet=1 where ccid=2 and level=1 and cday<=2");
        MainActivity m = main();
        nav(m, R.id.nav_complexes);
        ListView list = m.findViewById(R.id.acList);
        assertEquals(3, list.getAdapter().getCount());
        String[] names = app().getResources().getStringArray(R.array.cname);
        View second = row(list, 1);
        assertEquals(names[1], text(second, R.id.lcName));
        assertEquals(str(R.string.lc_day) + " 14", text(second, R.id.lcTrainCnt));
        assertEquals(str(R.string.ac_done_elem) + ": 2/14", text(second, R.id.lcDone));
        assertEquals(str(R.string.ac_done_elem) + ": 0/28", text(row(list, 0), R.id.lcDone));

        // Tapping a row opens the program's info dialog; its dvcActive button makes the program
        // active, which the toast and Complex.getActiveComplex both confirm.
        tap(list, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(names[1], text(d, R.id.dvcName));
        click(d, R.id.dvcActive);
        assertEquals(str(R.string.ac_toast_choosed) + ": " + names[1], ShadowToast.getTextOfLatestToast());
        assertEquals(2, (int) Complex.getActiveComplex(m));
        // Back returns to the main section, whose program line now starts with the chosen
        // program's name followed by a comma.
        m.onBackPressed();
        idle();
        assertTrue(text(m, R.id.mainProgName).startsWith(names[1] + ","));
    }

    @Test
    public void addProgramRefusesAnEmptyNameThenCreatesItAndOpensItsPage() {
        MainActivity m = main();
        nav(m, R.id.nav_complexes);
        m.findViewById(R.id.acBottom).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast, the dialog stays open and the table still holds
        // only the three built-ins.
        click(d, R.id.dapeok);
        assertEquals(str(R.string.complexAddEmptyName), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(3, count("select count(*) from tcomplex"));

        ((EditText) d.findViewById(R.id.dapet1)).setText("My legs");
        // A filled name closes the dialog and starts ViewComplex for the new program; that page's
        // title is the name and it shows its no-training view.
        click(d, R.id.dapeok);
        assertFalse(d.isShowing());
        Intent page = started();
        assertEquals(ViewComplex.class.getName(), page.getComponent().getClassName());
        ViewComplex vc = open(ViewComplex.class, page).get();
        assertEquals("My legs", vc.getTitle().toString());
        assertEquals(View.VISIBLE, vc.findViewById(R.id.vcNoTrain).getVisibility());
    }

    @Test
    public void freeUserIsRefusedASecondOwnProgramAnEmptyProgramAndALockedOne() {
        ownProgram("Mine");
        MainActivity m = main();
        nav(m, R.id.nav_complexes);
        // With one own program already stored, the add button opens the purchase dialog instead of
        // the name dialog.
        m.findViewById(R.id.acBottom).performClick();
        idle();
        assertEquals(str(R.string.money_title), proDialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ListView list = m.findViewById(R.id.acList);
        // Row 3 is the own program, which has no trainings, so making it active is refused with a
        // toast.
        tap(list, 3);
        click(ShadowDialog.getLatestDialog(), R.id.dvcActive);
        assertEquals(str(R.string.checkComplexHasTrains), ShadowToast.getTextOfLatestToast());
        // Row 2 is a locked built-in: its button reads ac_getcomplex and opens the purchase
        // dialog, and program 1 stays active.
        tap(list, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.ac_getcomplex), text(d, R.id.dvcActive));
        click(d, R.id.dvcActive);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(str(R.string.money_title), proDialogTitle());
        assertEquals(1, (int) Complex.getActiveComplex(m));
    }

    @Test
    public void longPressOnOwnProgramRenamesItThenDeletesIt() {
        ownProgram("Mine");
        MainActivity m = main();
        // The own program is made active first, so deleting it later checks that the active
        // program falls back to program 1.
        Complex.setActiveComplex(m, 4);
        nav(m, R.id.nav_complexes);
        ListView list = m.findViewById(R.id.acList);
        assertEquals(4, list.getAdapter().getCount());

        // A long press opens the edit dialog filled with the current name; saving updates the row
        // in place.
        row(list, 3).performLongClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText name = d.findViewById(R.id.dapet1);
        assertEquals("Mine", name.getText().toString());
        name.setText("Squats");
        click(d, R.id.dapeok);
        assertEquals("Squats", text(row(list, 3), R.id.lcName));

        row(list, 3).performLongClick();
        idle();
        // The delete button asks for confirmation before the row is removed.
        click(ShadowDialog.getLatestDialog(), R.id.dapeDelete);
        confirm();
        assertEquals(3, list.getAdapter().getCount());
        // it was the active program: the first one takes its place
        assertEquals(1, (int) Complex.getActiveComplex(m));
    }

    @Test
    public void builtInProgramsAndTheLastProgramAreNotDeleted() {
        MainActivity m = main();
        nav(m, R.id.nav_complexes);
        row((ListView) m.findViewById(R.id.acList), 0).performLongClick();
        idle();
        // A built-in program's edit dialog does not show its delete button.
        assertNotEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.dapeDelete).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        ownProgram("Mine");
        // Soft-deletes the built-ins so the own program is the only one listed; nav opens the
        // section again to reload the list.
        sql("update tcomplex set deleted=1 where cid<=3");
        nav(m, R.id.nav_complexes);
        ListView list = m.findViewById(R.id.acList);
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).performLongClick();
        idle();
        // Deleting that last program is refused with the dapeDeleteAll toast, and it stays
        // undeleted.
        click(ShadowDialog.getLatestDialog(), R.id.dapeDelete);
        confirm();
        assertEquals(str(R.string.dapeDeleteAll), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("select count(*) from tcomplex where deleted=0"));
    }

    // ---- program page ----

    @Test
    public void programPageListsTrainingsByLevelAndTapsChooseFreeOnes() {
        // Day 1 of level 1 of program 1 is stored as done with a date, so its row shows that date
        // in dot form and the header's done count is 1.
        sql("update tcomplextrain set cdonet=1, mdate='2024-03-05 10:00:00' where ccid=1 and level=1 and cday=1");
        ViewComplex vc = page(1).get();
        ListView list = vc.findViewById(R.id.vcList);
        assertEquals(28, list.getAdapter().getCount());
        assertEquals("1", text(vc, R.id.vcCTrainDone));
        View first = row(list, 0);
        assertEquals(str(R.string.vc_list_level) + "1", text(first, R.id.lvcLLevel));
        assertEquals(str(R.string.vc_list_day) + " 1", text(first, R.id.lvcDay));
        // 14 one-sided exercises: 14 * (20 rest + 10 ready + 30 work)
        assertEquals("14:00", text(first, R.id.lvcLength));
        assertEquals(str(R.string.vc_list_done) + "\n" + Utils.getDotDate(Utils.getCalendar("2024-03-05 10:00:00")),
                text(first, R.id.lvcDone));
        // A level header shows only on a level's first row: row 1 hides it and row 7 shows level
        // 2, so level 1 takes rows 0 to 6.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.lvcLLevel).getVisibility());
        // Row 5's difficulty icon is expected to come from the hard2 drawable.
        assertEquals(R.drawable.hard2, shadowOf(((android.widget.ImageView) row(list, 5).findViewById(R.id.lvcHard))
                .getDrawable()).getCreatedFromResId());
        assertEquals(str(R.string.vc_list_level) + "2", text(row(list, 7), R.id.lvcLLevel));

        // Choosing a free training marks its row, shows a snackbar naming level 1 day 2 and stores
        // that training's _id as the program's activetrain.
        tap(list, 1);
        int marked = ContextCompat.getColor(vc, R.color.colorPrimaryLight);
        assertEquals(marked, background(row(list, 1)));
        assertNotEquals(marked, background(row(list, 0)));
        assertEquals(str(R.string.vc_choosedtr1) + " 1,  " + str(R.string.vc_choosedtr2) + " 2", text(vc, R.id.snackbar_text));
        assertEquals(trainId(1, 1, 2), count("select activetrain from tcomplex where cid=1"));

        tap(list, 12); // level 2 day 6 is locked
        // A locked training opens the purchase dialog and leaves activetrain as it was.
        assertEquals(str(R.string.money_title), proDialogTitle());
        assertEquals(trainId(1, 1, 2), count("select activetrain from tcomplex where cid=1"));

        // The info menu opens the same dialog the list shows, with a total of 28 trainings and no
        // activate button.
        shadowOf(vc).clickMenuItem(R.id.menu_vc_info);
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(app().getResources().getStringArray(R.array.cname)[0], text(info, R.id.dvcName));
        assertEquals("28", text(info, R.id.dvcTotal));
        assertEquals(View.GONE, info.findViewById(R.id.dvcActive).getVisibility());

        // Program 3 plans days 1 to 7 on level 2 and on level 3 alike.
        ListView third = page(3).get().findViewById(R.id.vcList);
        // Row 8 is level 2's second day and row 14 opens level 3, so level 2 takes rows 7 to 13.
        assertEquals(str(R.string.vc_list_day) + " 2", text(row(third, 8), R.id.lvcDay));
        assertEquals(str(R.string.vc_list_level) + "3", text(row(third, 14), R.id.lvcLLevel));
        assertEquals(str(R.string.vc_list_day) + " 1", text(row(third, 14), R.id.lvcDay));
    }

    @Test
    public void ownProgramAddsATrainingInTheEditorAndDeletesItThere() {
        ownProgram("Mine");
        // The page is kept as a controller so it can be stopped while the editor runs and
        // restarted afterwards, at which point it reloads its list.
        ActivityController<ViewComplex> ctl = page(4);
        ViewComplex vc = ctl.get();
        drainStarted();
        shadowOf(vc).clickMenuItem(R.id.menu_vc_add);
        // The add menu starts SortTrainActivity; the test builds that activity itself from the
        // queued intent.
        Intent add = started();
        ctl.pause().stop();
        SortTrainActivity editor = open(SortTrainActivity.class, add).get();
        ListView exercises = editor.findViewById(R.id.listview01);
        // The editor lists 30 exercises; confirming with none checked gives the sta_errorone toast
        // and leaves the editor open.
        assertEquals(30, exercises.getAdapter().getCount());
        shadowOf(editor).clickMenuItem(R.id.menu_doneclick);
        assertEquals(str(R.string.sta_errorone), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Checking rows 0 and 2 stores the training's exercise line as "1 3", the 1-based
        // positions.
        row(exercises, 0).findViewById(R.id.sortCheck).performClick();
        row(exercises, 2).findViewById(R.id.sortCheck).performClick();
        shadowOf(editor).clickMenuItem(R.id.menu_doneclick);
        assertTrue(editor.isFinishing());
        ctl.restart().start().resume();

        ListView list = vc.findViewById(R.id.vcList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(str(R.string.vc_list_day) + " 1", text(row(list, 0), R.id.lvcDay));
        assertEquals("1 3", new ComplexTrain(vc, trainId(4, 1, 1)).line);

        drainStarted();
        // A long press on the training opens the editor for it; deleting there gives a toast,
        // closes the editor and leaves the page showing its no-training view.
        row(list, 0).performLongClick();
        Intent edit = started();
        ctl.pause().stop();
        editor = open(SortTrainActivity.class, edit).get();
        shadowOf(editor).clickMenuItem(R.id.menu_delete);
        confirm();
        assertEquals(str(R.string.trainDeleteToast), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        ctl.restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, vc.findViewById(R.id.vcNoTrain).getVisibility());
    }

    @Test
    public void freeUsersOwnProgramTakesFiveTrainingsThenAddOpensThePurchaseScreen() {
        ownProgram("Mine");
        MainActivity m = main();
        // Adds five trainings to program 4 directly through ComplexAdd.editActivityStr, with
        // exercise lines "1 2" to "1 6", so the add menu then starts Money2 instead of the editor.
        for (int i = 1; i <= 5; i++) ComplexAdd.editActivityStr(m, -1, 4, "1 " + (i + 1));
        ViewComplex vc = page(4).get();
        drainStarted();
        shadowOf(vc).clickMenuItem(R.id.menu_vc_add);
        assertEquals(Money2.class.getName(), started().getComponent().getClassName());
    }

    static void deleteInEditor(int cid, int trainId) {
        // Opens the editor on an existing training, with the program in the PROFRAM_ID extra and
        // the training's _id in COMPLEX_ID, and confirms its delete menu item.
        SortTrainActivity e = open(SortTrainActivity.class, new Intent(app(), SortTrainActivity.class)
                .putExtra("PROFRAM_ID", cid).putExtra("COMPLEX_ID", trainId)).get();
        shadowOf(e).clickMenuItem(R.id.menu_delete);
        confirm();
    }

    @Test
    public void deletingRenumbersTheLevelMovesTheActiveTrainingAndKeepsTheActiveProgramsLast() {
        ownProgram("Mine");
        MainActivity m = main();
        // Three trainings become days 1 to 3 of level 1; their _ids are kept so they can be
        // followed after renumbering.
        for (String acts : new String[]{"1 2", "3 4", "5 6"}) ComplexAdd.editActivityStr(m, -1, 4, acts);
        int day2 = trainId(4, 1, 2), day3 = trainId(4, 1, 3);
        // Deleting day 1 moves days 2 and 3 down to days 1 and 2, and moves the program's
        // activetrain to the former day 2.
        deleteInEditor(4, trainId(4, 1, 1));
        assertEquals(day2, trainId(4, 1, 1));
        assertEquals(day3, trainId(4, 1, 2));
        assertEquals(day2, count("select activetrain from tcomplex where cid=4"));
        deleteInEditor(4, day2);
        deleteInEditor(4, day3);
        assertEquals(0, count("select count(*) from tcomplextrain where ccid=4"));

        // a training added afterwards is the program's active one
        ComplexAdd.editActivityStr(m, -1, 4, "7 8");
        ViewComplex vc = page(4).get();
        // Its row carries the active colour.
        assertEquals(ContextCompat.getColor(vc, R.color.colorPrimaryLight), background(row((ListView) vc.findViewById(R.id.vcList), 0)));

        // Once program 4 is the app's active program, deleting its only training is refused with
        // ComplexTrainDeleteErr1 and the training stays.
        Complex.setActiveComplex(m, 4);
        int last = trainId(4, 1, 1);
        deleteInEditor(4, last);
        assertEquals(str(R.string.ComplexTrainDeleteErr1), ShadowToast.getTextOfLatestToast());
        assertEquals(last, trainId(4, 1, 1));
    }
}
