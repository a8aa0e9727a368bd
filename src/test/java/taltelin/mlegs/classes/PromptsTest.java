/*
 * Robolectric tests that start MainActivity or call Dialogs.showDialogs and check the results:
 * shown dialogs through ShadowAlertDialog.getLatestAlertDialog and launched screens through the
 * shadow activity's next started intent. Scheduling is driven by rewriting timestamp strings in
 * the "myprefs" preferences with ago, so each prompt can be made due or not due without waiting.
 * Each start, click and check runs the main looper idle, so posted work has finished before the
 * assertions. Store.paid is static and shared between tests, so it is reset after each one.
 */
package taltelin.mlegs.classes;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import store.Store;
import taltelin.mlegs.MainActivity;
import taltelin.mlegs.Money2;
import taltelin.mlegs.DrawerSectionsTest;
import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.PreRate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt, the feedback dialog and the prompts the main screen shows on start. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStore() {
        // buyProOfferGate sets this to true; without the reset, later tests would run as a pro
        // user.
        Store.paid = false;
    }

    @Test
    public void rateFromSettingsLowRatingSendsFeedbackMailAndQuestionsAskTheSame() {
        MainActivity main = start();
        DrawerSectionsTest.clickPref(DrawerSectionsTest.settings(main), "prefrateapp");
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.prerate_title), shadowOf(rate).getTitle());
        ((RatingBar) ((LinearLayout) shadowOf(rate).getView()).getChildAt(0)).setRating(2);
        click(rate, DialogInterface.BUTTON_POSITIVE);

        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.prerate_fb_title), shadowOf(feedback).getTitle());
        ((EditText) shadowOf(feedback).getView()).setText("More stretching please");
        click(feedback, DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals(app.getString(R.string.prerate_emaail), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More stretching please", mail.getStringExtra(Intent.EXTRA_TEXT));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_quest, 0);
        idle();
        main.findViewById(R.id.qMine).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.questTitle), shadowOf(ask).getTitle());
        click(ask, DialogInterface.BUTTON_POSITIVE);
        mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals(app.getString(R.string.prerate_emaail), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void startShowsAtMostOnePromptBuyProOfferFirstThenRatePrompt() {
        // A fresh start has nothing due, so no dialog exists yet.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 146 hours is past the 144-hour offer interval and 50 hours is past the 48-hour rate
        // interval, so both are due at once.
        ago("needToShowBuyPro", 146);
        ago("prerateTime", 50);

        MainActivity main = start();
        assertEquals(Money2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only the offer runs on this start; the rate prompt waits until the next start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main = start();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app.getString(R.string.prerate_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** The rate prompt is due 48 h after the first check, then 168 h after each showing, until declined. */
    @Test
    public void ratePromptSchedule() {
        // Trace: 46 h is under 48, so no prompt; 50 h shows one; right after declining there is
        // none; 166 h is under 168, so none; 170 h shows one; after the neutral button even 500 h
        // brings none.
        MainActivity main = start();
        ago("prerateTime", 46);
        assertNull(prompt(main));
        ago("prerateTime", 50);
        click(prompt(main), DialogInterface.BUTTON_NEGATIVE);
        // No prompt right after a showing, so the showing itself restarts the wait.
        assertNull(prompt(main));
        ago("prerateTime", 166);
        assertNull(prompt(main));
        ago("prerateTime", 170);
        click(prompt(main), DialogInterface.BUTTON_NEUTRAL);
        ago("prerateTime", 500);
        assertNull(prompt(main));
    }

    /** Four or more stars open the store page and end the prompts; no stars change nothing; no connection, no prompt. */
    @Test
    public void ratePromptAnswers() {
        MainActivity main = start();
        PreRate asked = PreRate.init(main, "feedback@mail.example", "s", true);
        asked.showIfNeed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // Positive with no stars set: nothing is started and prerateDone stays false.
        click(rate, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs().getBoolean("prerateDone", false));

        asked.showIfNeed();
        rate = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) ((LinearLayout) shadowOf(rate).getView()).getChildAt(0)).setRating(4);
        click(rate, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(prefs().getBoolean("prerateDone", false));

        setNetwork(null);
        asked.showIfNeed();
        // The latest dialog is still the earlier one, so nothing new is shown while offline.
        assertEquals(rate, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The offer comes at most every 144 hours, only online, and never to a pro user, who gets the rate prompt. */
    @Test
    public void buyProOfferGate() {
        MainActivity main = start();
        // With the rate prompt finished, any started activity here can only be the offer.
        prefs().edit().putBoolean("prerateDone", true).commit();
        // 142 hours is short of the 144-hour interval.
        ago("needToShowBuyPro", 142);
        Dialogs.showDialogs(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        ago("needToShowBuyPro", 146);
        // The old network info is kept so that going back online restores it.
        NetworkInfo online = setNetwork(null);
        Dialogs.showDialogs(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        setNetwork(online);
        Dialogs.showDialogs(main);
        assertEquals(Money2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A check directly after an offer starts nothing, so the offer restarts its own interval.
        Dialogs.showDialogs(main);
        assertNull(shadowOf(main).getNextStartedActivity());

        Store.paid = true;
        Money2.Check(main);
        prefs().edit().putBoolean("prerateDone", false).commit();
        // Both timestamps are due again, yet for a paid user only the rate prompt appears and no
        // activity is started.
        ago("needToShowBuyPro", 146);
        ago("prerateTime", 50);
        assertNotNull(prompt(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Finishing the last free day makes the next start offer pro once, with the all-completed text. */
    @Test
    public void allFreeDaysDoneOffersProOnce() {
        SQLiteDatabase db = new PDBHelper(app).getReadableDatabase();
        // Takes the id of the level 2, day 5 row for ccid 1; the cursor is read without checking
        // moveToFirst, so this row must exist.
        Cursor c = db.rawQuery("select _id from tcomplextrain where ccid = 1 and level = 2 and cday = 5", null);
        c.moveToFirst();
        Complex.setCTrainDone(app, c.getInt(0));
        c.close();
        db.close();

        MainActivity main = start();
        Intent offer = shadowOf(main).getNextStartedActivity();
        // The offer intent is started as a real Money2 so its message text can be read.
        Money2 money2 = Robolectric.buildActivity(Money2.class, offer).setup().get();
        assertEquals(app.getString(R.string.money_completed_all), ((TextView) money2.findViewById(R.id.m2Text)).getText().toString());
        // A second start launches nothing, so the offer is made only once.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The prompt a start check opened, or null. */
    private AlertDialog prompt(MainActivity main) {
        // A new dialog becomes the latest one, so an unchanged reference means showDialogs opened
        // nothing.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Dialogs.showDialogs(main);
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : after;
    }

    /** Sets the active network, gives the one before. */
    private NetworkInfo setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read before the shadow overwrites it, so the caller can restore it later.
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    private void ago(String key, int hours) {
        // The long literal keeps the product in long: for 50 hours the time goes back 180,000,000
        // ms, then is formatted down to the minute.
        prefs().edit().putString(key, new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis() - hours * 3600_000L))).commit();
    }

    private android.content.SharedPreferences prefs() {
        // Must be the same file and mode the app's scheduling reads, or ago would have no effect.
        return app.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Button handlers may post their follow-up dialogs or intents, so the looper runs before
        // the caller inspects them.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so dialogs and started activities exist
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
