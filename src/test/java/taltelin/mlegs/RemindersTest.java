/*
 * Robolectric tests of the reminder screen opened from the drawer. Reminders are created, edited
 * and deleted in its dialog, and the checks read the list rows, the alarms recorded by
 * ShadowAlarmManager and the notifications held by the shadow NotificationManager. Alarms are set
 * on AsyncTask's executor, so each change is followed by drainBackground before alarms are read. A
 * second test calls PDBHelper.onUpgrade directly on a database that already holds rows.
 */
package taltelin.mlegs;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import taltelin.mlegs.db.PDBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taltelin.mlegs.HistoryTest.idle;
import static taltelin.mlegs.ProgramsTest.nav;
import static taltelin.mlegs.ProgramsTest.text;

/** Reminders from the drawer, their alarms and the notification they post. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** The alarms are set in AsyncTask.execute runnables that queue further ones: two rounds drain them. */
    static void drainBackground() throws InterruptedException {
        // The latch task queued by AsyncTask.execute runs only after the tasks queued before it on
        // the same serial executor; the second round catches tasks those first ones queued in
        // turn. The await fails the test after 10 s instead of hanging.
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        // Then lets main-looper work posted by those tasks run before the caller reads the list.
        idle();
    }

    static void setTime(Dialog dialog, int hour, int minute) {
        // The time picker is the latest dialog right after dnTime is clicked; its positive button
        // passes the time back to the reminder dialog.
        dialog.findViewById(R.id.dnTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Hour, minute and day of week of each scheduled alarm, e.g. "07:30/2". */
    static List<String> alarms(ShadowAlarmManager am) {
        List<String> res = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
            // Every scheduled alarm has to lie ahead of the current wall-clock time.
            assertTrue(a.getTriggerAtMs() > System.currentTimeMillis());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.getTriggerAtMs());
            // DAY_OF_WEEK counts from Sunday as 1, so an alarm on a Monday at 19:05 reads
            // "19:05/2".
            res.add(String.format("%02d:%02d/%d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.DAY_OF_WEEK)));
        }
        return res;
    }

    @Test
    public void remindersAreListedAlarmedEditedDeletedAndTheirNotificationIsClearedAtNextStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav(main, R.id.nav_notif);
        // The reminder screen is built from the intent the drawer entry queued on main.
        Notificationz screen = Robolectric.buildActivity(Notificationz.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowAlarmManager am = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));

        // The fab opens an empty reminder dialog; this first one keeps its default repeat and is
        // listed as Every day.
        screen.findViewById(R.id.fab).performClick();
        Dialog daily = ShadowDialog.getLatestDialog();
        ((EditText) daily.findViewById(R.id.dnName)).setText("Morning");
        setTime(daily, 7, 30);
        daily.findViewById(R.id.dnSet).performClick();

        screen.findViewById(R.id.fab).performClick();
        Dialog weekly = ShadowDialog.getLatestDialog();
        ((EditText) weekly.findViewById(R.id.dnName)).setText("Evening");
        setTime(weekly, 19, 5);
        // dnT2 switches the second reminder to chosen weekdays; after the five day toggles below,
        // its row reads Mon Wed.
        weekly.findViewById(R.id.dnT2).performClick();
        for (int id : new int[]{R.id.lldof2, R.id.lldof4, R.id.lldof5, R.id.lldof6, R.id.lldof7})
            weekly.findViewById(id).performClick();
        weekly.findViewById(R.id.dnSet).performClick();
        drainBackground();

        ListView list = screen.findViewById(R.id.fnlList);
        assertEquals(2, list.getChildCount());
        assertEquals("Morning", text(list.getChildAt(0), R.id.lnName));
        assertEquals("07:30", text(list.getChildAt(0), R.id.lnTime));
        assertEquals("Every day", text(list.getChildAt(0), R.id.lnRepeat));
        assertEquals("Evening", text(list.getChildAt(1), R.id.lnName));
        assertEquals("19:05", text(list.getChildAt(1), R.id.lnTime));
        assertEquals("Mon Wed", text(list.getChildAt(1), R.id.lnRepeat));
        // Three daily alarms, and one each for the next Monday and Wednesday.
        List<String> set = alarms(am);
        assertEquals(5, set.size());
        assertEquals(3, set.stream().filter(s -> s.startsWith("07:30/")).count());
        assertTrue(set.contains("19:05/" + Calendar.MONDAY));
        assertTrue(set.contains("19:05/" + Calendar.WEDNESDAY));

        // Edit the daily one's time.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Morning", ((EditText) edit.findViewById(R.id.dnName)).getText().toString());
        setTime(edit, 8, 15);
        edit.findViewById(R.id.dnSet).performClick();
        drainBackground();
        // Editing keeps five alarms and moves all three daily ones to 08:15.
        assertEquals("08:15", text(list.getChildAt(0), R.id.lnTime));
        assertEquals(3, alarms(am).stream().filter(s -> s.startsWith("08:15/")).count());
        assertEquals(5, alarms(am).size());

        // An alarm of each goes off: the receiver posts each reminder as a notification of its own.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = am.getScheduledAlarms();
        List<String> at = alarms(am);
        // at and scheduled are both built from getScheduledAlarms in the same order, so index i
        // names the same alarm in each; the first alarm at each of the two times is fired.
        for (String when : new String[]{"08:15/", "19:05/"})
            for (int i = 0; i < at.size(); i++)
                if (at.get(i).startsWith(when)) {
                    am.fireAlarm(scheduled.get(i));
                    break;
                }
        idle();
        NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications; the first carries the rec_title title and opens MainActivity.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(screen.getString(R.string.rec_title), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Delete the weekday one: its alarms and its notification go with it.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dnDelete).performClick();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals(2, alarms(am).size()); // the daily one's, less the one that went off
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // The next start of the app clears the shown reminder and sets the alarms anew.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The shown notification is gone right after setup, before background work runs; after the
        // drain the three daily alarms are set again.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        drainBackground();
        assertEquals(3, alarms(am).size());
    }

    /** A raised schema version keeps the workout history and gives the reminders their table again. */
    @Test
    public void upgradeKeepsTheWorkoutHistoryAndRecreatesTheRemindersTable() {
        // Running main once lets the app set up its database before the helper is opened here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PDBHelper helper = new PDBHelper(main);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into tdcomplex (ldoing, mdate, actids, lcalory, c_id) values(600, '2024-03-05 10:00:00', '1 2', 5, 1)");
        db.execSQL("insert into tnotif (name) values('Morning')");
        // Runs the upgrade from schema 1 to 2 on the open database: the history row with lcalory 5
        // and c_id 1 survives, and the reminders table comes back empty.
        helper.onUpgrade(db, 1, 2);
        assertEquals(1, DatabaseUtils.longForQuery(db, "select count(*) from tdcomplex where lcalory = 5 and c_id = 1", null));
        assertEquals(0, DatabaseUtils.longForQuery(db, "select count(*) from tnotif", null));
        helper.close();
    }
}
