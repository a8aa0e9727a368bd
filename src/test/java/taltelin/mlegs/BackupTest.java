/*
 * Robolectric tests open the backup screen from the settings drawer entry, tap its save and load
 * preferences, and check the toast text, the row count of the measures table, the stored height
 * and the number of scheduled alarms. openBackup and measureCount are shared helpers. Each test
 * saves a copy before changing data and loading it back. The third test edits the saved database
 * and preferences file in the app's external files directory before loading, then checks that the
 * pro flag stays off and the payed column keeps its count.
 */
package taltelin.mlegs;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;

import taltelin.mlegs.classes.MParameters;
import taltelin.mlegs.classes.Money;
import taltelin.mlegs.classes.Measure;
import taltelin.mlegs.classes.NotificationClass;
import taltelin.mlegs.db.PDBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static taltelin.mlegs.HistoryTest.idle;
import static taltelin.mlegs.RemindersTest.drainBackground;
import static taltelin.mlegs.DrawerSectionsTest.clickPref;
import static taltelin.mlegs.DrawerSectionsTest.settings;

/** Settings → backup saves the data and loads it back. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Counts the tmeasures rows through a fresh PDBHelper and closes it after reading, so repeated
     * calls leave no open connection behind.
     */
    static int measureCount(MainActivity main) {
        PDBHelper helper = new PDBHelper(main);
        int n = (int) android.database.DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "tmeasures");
        helper.close();
        return n;
    }

    /** Opens settings from the drawer, taps the backup entry and returns the backup screen's preferences. */
    static PreferenceFragment openBackup(MainActivity main) {
        clickPref(settings(main), "prefBackup");
        // The backup activity is built from the intent that the settings tap started; idling
        // afterwards lets its fragment attach before the lookup below.
        Backup backup = Robolectric.buildActivity(Backup.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The preferences fragment sits in the activity's android.R.id.content container.
        return (PreferenceFragment) backup.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void savedDataComesBackOnLoad() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Measure measure = new Measure(main);
        measure.weight = 70.5f;
        measure.save();
        MParameters params = new MParameters(main);
        params.height = 180;
        params.setParams();
        // Two reminders exist when the copy is saved, so the copy holds two.
        new NotificationClass(main).save();
        new NotificationClass(main).save();
        PreferenceFragment backup = openBackup(main);

        clickPref(backup, "sgSDUpload");
        assertEquals(main.getString(R.string.bk_saved), ShadowToast.getTextOfLatestToast());
        // This third reminder is added after the save, so the copy does not contain it.
        new NotificationClass(main).save();
        drainBackground();
        ShadowAlarmManager am = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // 3 reminders × 3 daily alarms = 9.
        assertEquals(9, am.getScheduledAlarms().size()); // three daily alarms each

        // With the only measure deleted, the count of 1 after loading can only come from the copy.
        measure.delete();
        // Robolectric's file stat counts whole seconds, so the change also alters the file's size
        // for the settings to see the restored file as changed.
        params.height = 95;
        params.setParams();
        // Precondition: the live database is empty before the load.
        assertEquals(0, measureCount(main));

        clickPref(backup, "sgSDLoad");
        assertEquals(main.getString(R.string.bk_loaded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, measureCount(main));
        // Id 1 is the deleted measure's row, restored with its 70.5 weight.
        assertEquals(70.5f, new Measure(main, 1).weight, 0.001f);
        // The copy's 180 overrides the 95 set after saving.
        assertEquals(180, new MParameters(main).height);
        drainBackground();
        // 2 reminders × 3 alarms = 6, so the third reminder's alarms are gone after the load.
        assertEquals(6, am.getScheduledAlarms().size()); // only the copy's two reminders
    }

    @Test
    public void loadWithoutASavedCopySaysSoAndKeepsTheData() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new Measure(main).save();
        clickPref(openBackup(main), "sgSDLoad");
        // With no saved copy, load reports bk_nocopy and the existing measure stays.
        assertEquals(main.getString(R.string.bk_nocopy), ShadowToast.getTextOfLatestToast());
        assertEquals(1, measureCount(main));
    }

    @Test
    public void aCopyEditedToProUnlocksNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceFragment backup = openBackup(main);
        clickPref(backup, "sgSDUpload");
        File dir = main.getExternalFilesDir(null);
        // The saved copy is a plain SQLite file named "mybutt" in the external files directory,
        // opened directly for editing.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(new File(dir, "mybutt").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Zeroes payed on every tcomplextrain row of the copy.
        copy.execSQL("update tcomplextrain set payed=0");
        copy.close();
        File prefs = new File(dir, "myprefs.xml");
        // Inserts a proEnabled=true entry just after the opening <map> tag of the copied
        // preferences XML.
        Files.write(prefs.toPath(), new String(Files.readAllBytes(prefs.toPath())).replace("<map>", "<map><boolean name=\"proEnabled\" value=\"true\" />").getBytes());

        clickPref(backup, "sgSDLoad");
        assertEquals(main.getString(R.string.bk_loaded), ShadowToast.getTextOfLatestToast());
        assertFalse(Money.isProEnabled(main));
        PDBHelper helper = new PDBHelper(main);
        // 48 rows still have payed>0 after the load, even though every row in the edited copy was
        // zeroed.
        assertEquals(48, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "tcomplextrain", "payed>0"));
        helper.close();
    }
}
