/*
 * Robolectric tests that open each section of MainActivity's navigation drawer and check what it
 * shows and what it launches. The sections covered are the exercise catalogue and its swipe
 * viewer, the settings screen with its summaries, data clearing and outside links, the other-apps
 * grid, the questions page, and going back from every section. Helpers from ProgramsTest build the
 * main activity, seed the database, run the main looper and read the intents a tap started. The
 * tests write shared preferences and database rows before calling main(), so the screens are built
 * from that state. ProTest reuses settings and clickPref.
 */
package taltelin.mlegs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import taltelin.mlegs.classes.mAData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taltelin.mlegs.ProgramsTest.app;
import static taltelin.mlegs.ProgramsTest.count;
import static taltelin.mlegs.ProgramsTest.drainStarted;
import static taltelin.mlegs.ProgramsTest.idle;
import static taltelin.mlegs.ProgramsTest.main;
import static taltelin.mlegs.ProgramsTest.nav;
import static taltelin.mlegs.ProgramsTest.open;
import static taltelin.mlegs.ProgramsTest.row;
import static taltelin.mlegs.ProgramsTest.sql;
import static taltelin.mlegs.ProgramsTest.started;
import static taltelin.mlegs.ProgramsTest.str;
import static taltelin.mlegs.ProgramsTest.tap;
import static taltelin.mlegs.ProgramsTest.text;

/** Drawer → exercises, settings (with other apps), questions; back from the sections. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSectionsTest {

    /** A text of the exercise page the pager shows. */
    static String shownText(ViewPager pager, int id) {
        // Asks the adapter for the page at the current index. The finishUpdate call below commits
        // any fragment transaction this began, so page.getView() has a view to read the text from.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        return text(page.getView(), id);
    }

    @Test
    public void catalogueListsAllExercisesAndOpensTheViewerAtTheTappedOne() {
        MainActivity m = main();
        nav(m, R.id.nav_act);
        ListView list = m.findViewById(R.id.stList);
        // The catalogue and the pager at the later check both hold 30 entries, so a list position
        // maps straight to a pager index.
        assertEquals(30, list.getAdapter().getCount());
        String[] names = app().getResources().getStringArray(R.array.exercisesNames);
        // Row 7 is the eighth exercise. Its name, its icon from mAData.aIM[7] and its difficulty
        // drawable are all checked at index 7, so the list order must match the order of the
        // resource arrays and of aIM.
        View r = row(list, 7);
        assertEquals(names[7], text(r, R.id.loaName));
        assertEquals(mAData.aIM[7].intValue(), shadowOf(((ImageView) r.findViewById(R.id.loaIcon)).getDrawable()).getCreatedFromResId());
        // exercise 8 is of difficulty 3
        assertEquals(R.drawable.hard3, shadowOf(((ImageView) r.findViewById(R.id.loaHard)).getDrawable()).getCreatedFromResId());

        // Tapping row 7 must start SwipeViewOfExercises. The started intent is then used to build
        // that activity, so it opens as it would from the catalogue.
        tap(list, 7);
        Intent viewer = started();
        assertEquals(SwipeViewOfExercises.class.getName(), viewer.getComponent().getClassName());
        SwipeViewOfExercises sv = open(SwipeViewOfExercises.class, viewer).get();
        ViewPager pager = sv.findViewById(R.id.svPager);
        assertEquals(30, pager.getAdapter().getCount());
        // The viewer opens at the tapped index 7. The description and the muscles come from arrays
        // parallel to the names, read at the same index.
        assertEquals(7, pager.getCurrentItem());
        assertEquals(names[7], shownText(pager, R.id.aName));
        assertEquals(app().getResources().getStringArray(R.array.exercisesDescriptions)[7], shownText(pager, R.id.aDescr));
        assertEquals(app().getResources().getStringArray(R.array.exercisesMuscles)[7], shownText(pager, R.id.aMuscle));

        // Next moves from index 7 to 8, then two Prev taps go 8 → 7 → 6. idle() after each tap
        // lets the pager settle before the page text is read.
        sv.findViewById(R.id.svNext).performClick();
        idle();
        assertEquals(names[8], shownText(pager, R.id.aName));
        sv.findViewById(R.id.svPrev).performClick();
        idle();
        sv.findViewById(R.id.svPrev).performClick();
        idle();
        assertEquals(names[6], shownText(pager, R.id.aName));
    }

    /**
     * Settings is a framework PreferenceFragment, so it is looked up through getFragmentManager
     * and not the support manager. Callers get the fragment with its list ready for clickPref.
     */
    public static PreferenceFragment settings(MainActivity m) {
        nav(m, R.id.nav_settings);
        return (PreferenceFragment) m.getFragmentManager().findFragmentById(R.id.mainFrame);
    }

    /** Taps the preference's row in the settings list. */
    public static void clickPref(PreferenceFragment pf, String key) {
        // Scans the settings list for the row whose Preference has the given key and clicks it as
        // a user tap would. Headers and other non-Preference items are skipped, and an unknown key
        // fails the test with the key as its message.
        ListView list = pf.getView().findViewById(android.R.id.list);
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Preference && key.equals(((Preference) a.getItem(i)).getKey())) {
                list.performItemClick(a.getView(i, null, list), i, a.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void settingsShowStoredTimesClearDataAndOpenTheirLinks() {
        // The work time "45" is stored before main() so the first summary shows it. The rest time
        // is never set and reads "10", the value the screen shows when nothing is stored.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("getCustomWorkTime", "45").commit();
        // One finished custom workout and one done day of program 1, plus a later wdate in
        // myprefs, give the main screen a next workout, so fmNextTr is visible.
        sql("insert into tdcomplex (ldoing, mdate, actids) values(600, '2024-03-05 10:00:00', '1 2')");
        sql("update tcomplextrain set cdonet=1, mdate='2024-03-05 10:00:00' where ccid=1 and level=1 and cday=1");
        app().getSharedPreferences("myprefs", 0).edit().putString("wdate", "2024-03-07").commit();
        MainActivity m = main();
        assertEquals(View.VISIBLE, m.findViewById(R.id.fmNextTr).getVisibility());
        PreferenceFragment pf = settings(m);
        assertEquals("45 " + str(R.string.secOnly) + ".", pf.findPreference("getCustomWorkTime").getSummary().toString());
        assertEquals("10 " + str(R.string.secOnly) + ".", pf.findPreference("getCustomRestTime").getSummary().toString());
        // Going back and reopening builds a new fragment. The rest time is then changed while it
        // is shown, so the "25" summary proves the screen listens for preference changes instead
        // of reading them once.
        m.onBackPressed();
        pf = settings(m);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("getCustomRestTime", "25").commit();
        assertEquals("25 " + str(R.string.secOnly) + ".", pf.findPreference("getCustomRestTime").getSummary().toString());
        // SharedPreferences keeps its change listeners only weakly. If nothing else held the
        // screen's listener, this collection could drop it and the "50" summary would stay stale.
        System.gc(); // the screen must still hear a change after a collection
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("getCustomWorkTime", "50").commit();
        assertEquals("50 " + str(R.string.secOnly) + ".", pf.findPreference("getCustomWorkTime").getSummary().toString());

        // Clearing data asks first, and the workout row still exists while the dialog is open. The
        // negative button is the one that clears: it empties tdcomplex and resets every cdonet
        // mark.
        clickPref(pf, "cleardata");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.pref_c_title), shadowOf(ask).getTitle().toString());
        assertEquals(1, count("select count(*) from tdcomplex"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, count("select count(*) from tdcomplex"));
        assertEquals(0, count("select count(*) from tcomplextrain where cdonet>0"));
        // With no done workouts left, the main screen hides the next-workout view (INVISIBLE, not
        // GONE).
        m.onBackPressed();
        assertEquals(View.INVISIBLE, m.findViewById(R.id.fmNextTr).getVisibility()); // no next workout
        pf = settings(m);

        // The disclaimer row opens a dialog that is checked for its title and then closed with its
        // negative button.
        clickPref(pf, "prefnootvetstv");
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(str(R.string.pr_otv_d_title), shadowOf(disclaimer).getTitle().toString());
        disclaimer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        drainStarted();
        // The share row starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT. The
        // policy and web rows start intents whose data is their address, and the other-apps row
        // starts OtherApps.
        clickPref(pf, "prefshare");
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        clickPref(pf, "prefPolicy");
        assertEquals("http://studio.example/en/privacy-policy", started().getDataString());
        clickPref(pf, "prefWeb");
        assertEquals("http://studio.example/", started().getDataString());
        clickPref(pf, "prefotherapps");
        assertEquals(OtherApps.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void otherAppsShowsTheGridAndATapOpensTheStoreLink() {
        // OtherApps is opened directly. idle() runs before getChildAt so the grid has laid out its
        // cells.
        OtherApps oa = open(OtherApps.class, new Intent(app(), OtherApps.class)).get();
        GridView grid = oa.findViewById(R.id.aoaList);
        assertEquals(24, grid.getAdapter().getCount());
        String[] names = app().getResources().getStringArray(R.array.otherNames);
        idle();
        View cell = grid.getChildAt(2);
        assertEquals(names[2], text(cell, R.id.loName));
        drainStarted();
        // Tapping cell 2 starts ACTION_VIEW with a market details URI. It is built from the
        // "taltelin." prefix plus otherIds[2], which is parallel to otherNames.
        grid.performItemClick(cell, 2, grid.getAdapter().getItemId(2));
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=taltelin." + app().getResources().getStringArray(R.array.otherIds)[2], store.getDataString());
    }

    @Test
    public void aTappedQuestionShowsItsAnswerAndATapOnTheAnswerHidesIt() {
        MainActivity m = main();
        // The questions section sets the activity title. Answer qS3 starts GONE, a tap on question
        // qT3 shows it, and a tap on the answer itself hides it again.
        nav(m, R.id.nav_quest);
        assertEquals(str(R.string.qquestions), m.getTitle().toString());
        View answer = m.findViewById(R.id.qS3);
        assertEquals(View.GONE, answer.getVisibility());
        m.findViewById(R.id.qT3).performClick();
        idle();
        assertEquals(View.VISIBLE, answer.getVisibility());
        answer.performClick();
        idle();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void backFromEverySectionReturnsToTheMainScreenAndBackThereClosesTheApp() {
        MainActivity m = main();
        // Every drawer section must close on back. Neither the support nor the framework manager
        // may still hold a fragment in mainFrame (settings uses the framework one), mainLL must be
        // visible again, the app name must be the title, and the activity must not be finishing.
        int[] sections = {R.id.nav_complexes, R.id.nav_act, R.id.nav_settings, R.id.nav_quest, R.id.nav_stat, R.id.nav_pok};
        for (int id : sections) {
            nav(m, id);
            m.onBackPressed();
            idle();
            assertNull(m.getSupportFragmentManager().findFragmentById(R.id.mainFrame));
            assertNull(m.getFragmentManager().findFragmentById(R.id.mainFrame));
            assertEquals(View.VISIBLE, m.findViewById(R.id.mainLL).getVisibility());
            assertEquals(str(R.string.app_name), m.getTitle().toString());
            assertTrue(!m.isFinishing());
        }
        // Back on the bare main screen, with no section open, finishes the activity.
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }
}
