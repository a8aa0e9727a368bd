/*
 * Robolectric tests of the pro version: locked days in a program's list, the pro offer dialog, the
 * Money2 purchase screen, restore from settings, and what pro changes in menus, ad start-up and
 * payed database rows. The static flag Store.paid decides whether a purchase or restore succeeds,
 * and Appodeal.initializeCount counts ad initialisations. Both flags outlive a test, so they are
 * reset around each one. Money.isProEnabled reads the stored pro state that purchase and restore
 * write.
 */
package taltelin.mlegs;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import store.Store;
import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.Money;
import taltelin.mlegs.db.PDBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taltelin.mlegs.DrawerSectionsTest.clickPref;
import static taltelin.mlegs.DrawerSectionsTest.settings;
import static taltelin.mlegs.ProgramsTest.row;

/** The pro version: locked days, the pro dialog, the purchase screen, restore, and what pro opens. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {
    /** Program 1, level 2, day 6: the first paid row of the first built-in program (7 + 5 free rows before it). */
    static final int LOCKED = 12;
    /**
     * Used as the context for strings, the database helper and Money checks.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void resetStandIns() {
        Store.paid = false;
        Appodeal.initializeCount = 0;
    }

    @Test
    public void freeUserTapsLockedDayBuyingIsNotCompletedAndRestoreFindsNothing() {
        // For a free user, opening a program initialises ads once. The bought-pro test expects 0
        // initialisations instead.
        ViewComplex vc = viewProgram(1);
        assertEquals(1, Appodeal.initializeCount);
        ListView list = vc.findViewById(R.id.vcList);
        View row = row(list, LOCKED);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lvcLocked).getVisibility());

        // A free tap on the locked row shows the pro dialog, and its positive button starts
        // Money2.
        list.performItemClick(row, LOCKED, 0);
        AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.money_title), shadowOf(pro).getTitle());
        pro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent buy = shadowOf(vc).getNextStartedActivity();
        assertEquals(Money2.class.getName(), buy.getComponent().getClassName());

        Money2 money2 = Robolectric.buildActivity(Money2.class, buy).setup().get();
        // Store.paid is false, so the buy reports "not completed", Money2 stays open and pro stays
        // off.
        money2.findViewById(R.id.m2Buy).performClick();
        assertEquals(app.getString(R.string.money_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(money2.isFinishing());
        assertFalse(Money.isProEnabled(app));

        vc = viewProgram(1);
        list = vc.findViewById(R.id.vcList);
        // The same row still shows a fresh pro dialog, so the failed purchase unlocked nothing.
        list.performItemClick(row(list, LOCKED), LOCKED, 0);
        assertNotSame(pro, ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Restore with Store.paid false reports "not restored" and leaves pro off.
        clickPref(settings(main), "prefbuyrestore");
        assertEquals(app.getString(R.string.money_not_restored), ShadowToast.getTextOfLatestToast());
        assertFalse(Money.isProEnabled(app));
    }

    @Test
    public void boughtProHidesProEntriesOpensLockedDaysAndAsksForNoAds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The toolbar's get-pro item leads through the same dialog to Money2.
        shadowOf(main).clickMenuItem(R.id.action_getpro);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent buy = shadowOf(main).getNextStartedActivity();
        // main is stopped before the purchase, so restart().resume() afterwards runs the code that
        // refreshes its menus.
        controller.pause().stop();

        // Set before the buy click so the purchase succeeds, the "bought" toast is shown and
        // Money2 finishes.
        Store.paid = true;
        Money2 money2 = Robolectric.buildActivity(Money2.class, buy).setup().get();
        money2.findViewById(R.id.m2Buy).performClick();
        assertEquals(app.getString(R.string.money_bought), ShadowToast.getTextOfLatestToast());
        assertTrue(money2.isFinishing());

        controller.restart().resume();
        idle();
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_getpro).isVisible());
        assertFalse(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_pro).isVisible());

        // The latest dialog is captured before the tap. If the same dialog is still latest
        // afterwards, the tap on the former locked row opened no pro dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ViewComplex vc = viewProgram(1);
        ListView list = vc.findViewById(R.id.vcList);
        View row = row(list, LOCKED);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.lvcLocked).getVisibility());
        list.performItemClick(row, LOCKED, 0);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        // The tapped day's id from lvcID becomes the program's active day, as for any open day.
        assertEquals(Integer.parseInt(((TextView) row.findViewById(R.id.lvcID)).getText().toString()),
                new Complex(app, 1).activeTrain);
        vc.onBackPressed();
        // With pro bought, the program screen never initialised ads.
        assertEquals(0, Appodeal.initializeCount);
    }

    /** A restore the store confirms stores pro and clears every payed mark, whole programs included. */
    @Test
    public void confirmedRestoreEnablesProAndUnlocksAllPayedRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The seeded database starts with payed rows. After a confirmed restore, none are left in
        // either table.
        assertTrue(payedRows() > 0);
        Store.paid = true;
        clickPref(settings(main), "prefbuyrestore");
        assertEquals(app.getString(R.string.money_restored), ShadowToast.getTextOfLatestToast());
        assertTrue(Money.isProEnabled(app));
        assertEquals(0, payedRows());
    }

    private int payedRows() {
        SQLiteDatabase db = new PDBHelper(app).getReadableDatabase();
        // One query adds the payed counts of tcomplex and tcomplextrain, so a single zero means
        // both tables are clear.
        Cursor c = db.rawQuery("select (select count(*) from tcomplex where payed > 0) + (select count(*) from tcomplextrain where payed > 0)", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    private ViewComplex viewProgram(int cid) {
        return Robolectric.buildActivity(ViewComplex.class, new Intent(app, ViewComplex.class).putExtra("CID", cid)).setup().get();
    }

    static void idle() {
        // Runs only the tasks already due and does not advance the clock, unlike HistoryTest's
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
