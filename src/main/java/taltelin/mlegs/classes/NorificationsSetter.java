/*
 * Schedules and cancels the alarm broadcasts behind each stored reminder. Each reminder id nid
 * owns a block of request codes starting at 1992 + nid*100. setNotification first cancels that
 * block through deleteSingleAlarm and then sets up to seven alarms through setAlarm, on a
 * background thread. updateAllNotifications reads every _id from tnotif and runs setNotification
 * for each. NotificationClass calls deleteNotification and setNotification after it saves or
 * deletes a row. The broadcasts go to Reciever, and each carries its request code as both action
 * and extra.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.Calendar;

import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Reciever;
import taltelin.mlegs.helpers.Utils;

public class NorificationsSetter {
    private Context cont;

    /**
     * Base of the per-reminder code blocks, which are 100 codes wide, so nid 0 starts at 1992 and
     * nid 1 at 2092.
     */
    private static Integer ALRMS_ID_FIRST = 1992;

    private NorificationsSetter (Context cont){
        this.cont = cont;
    }
    /**
     * Sets a one-shot RTC_WAKEUP alarm that broadcasts to Reciever at timestamp, in wall-clock
     * milliseconds. The id goes into both the action and the "extra" value, and distinct actions
     * keep the PendingIntents of different ids apart.
     */
    private void setAlarm(int id, long timestamp) {
        final AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);

        final Intent intent = new Intent(cont, Reciever.class);
        intent.setAction(String.valueOf(id));
        intent.putExtra("extra", id);
        // The request code equals id, so a later getBroadcast with the same id and a matching
        // intent finds this same PendingIntent; FLAG_UPDATE_CURRENT puts the extra into one that
        // deleteSingleAlarm created first without it.
        final PendingIntent pendingIntent = PendingIntent
                .getBroadcast(cont, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (am != null) {
            // set fires once with no repeat, so the daily and weekday patterns come from
            // setNotification scheduling separate codes.
            am.set(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
        }
    }
    /**
     * Cancels the alarm and any shown notification for one id. The intent carries the same action
     * as the one built in setAlarm, so the PendingIntent matches the alarm's.
     */
    private void deleteSingleAlarm(int id){
        Intent intent = new Intent(cont, Reciever.class);
        intent.setAction(String.valueOf(id));
        PendingIntent sender = PendingIntent.getBroadcast(cont, id, intent, 0);
        AlarmManager alarmManager = (AlarmManager)cont.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }
        // Also cancels a notification posted under the same number, so a request code doubles as a
        // notification id here.
        NotificationManager notificationManager = (NotificationManager) cont.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }
    /**
     * Cancels codes base-1 through base+6, where base is 1992 + nid*100. For example, nid 3 gives
     * base 2292, so codes 2291 to 2298 are cancelled, which covers 2292 to 2298 that
     * setNotification can use. This runs on the calling thread, unlike setNotification.
     */
    static void deleteNotification(Activity activity, final int nid){
        NorificationsSetter nf = new NorificationsSetter(activity);
        int start = ALRMS_ID_FIRST + nid * 100 - 1;
        int end = ALRMS_ID_FIRST + nid * 100 + 7;
        for (int i = start; i<end; i++){
            nf.deleteSingleAlarm(i);
        }
    }
    /**
     * Work runs on AsyncTask's background executor because NotificationClass reads its row from
     * the database, so this returns before any alarm is set.
     */
    static void setNotification(final Activity activity, final int nid){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                NotificationClass nc = new NotificationClass(activity, nid);
                NorificationsSetter nf = new NorificationsSetter(activity);
                // Same range as deleteNotification, so rescheduling replaces the earlier alarms
                // instead of adding to them.
                int start = ALRMS_ID_FIRST + nid * 100 - 1;
                int end = ALRMS_ID_FIRST + nid * 100 + 7;
                for (int i = start; i < end; i++) {
                    nf.deleteSingleAlarm(i);
                }
                Calendar now = Utils.getCalendarTime("");
                // Keeps the stored time-of-day fields but moves the date to today, and if that
                // moment has already passed the first alarm goes to tomorrow. For example, a
                // stored 07:30 with now at 09:00 gives tomorrow at 07:30.
                nc.time.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                if (nc.time.before(now)) {
                    nc.time.add(Calendar.DATE, 1);
                }
                int requestCode = ALRMS_ID_FIRST + nid * 100;
                // Type 1 sets three consecutive daily alarms, codes requestCode to requestCode+2.
                if (nc.repeatType == 1) {
                    /// 3 days
                    nf.setAlarm(requestCode++, nc.time.getTimeInMillis());
                    nc.time.add(Calendar.DATE, 1);
                    nf.setAlarm(requestCode++, nc.time.getTimeInMillis());
                    nc.time.add(Calendar.DATE, 1);
                    nf.setAlarm(requestCode++, nc.time.getTimeInMillis());
                } else if (nc.repeatType == 2) {
                    ///Day of Weeks
                    for (int q = 0; q <= 6; q++) {
                        if (nf.getDayOfWeek(nc.time) >= 0 && nf.getDayOfWeek(nc.time) <= 6) {
                            if (nc.dof.get(nf.getDayOfWeek(nc.time))) {
                                nf.setAlarm(requestCode + q, nc.time.getTimeInMillis());
                            }
                        }
                        nc.time.add(Calendar.DATE, 1);
                    }
                }
            }
        });
    }
    /**
     * Reschedules every stored reminder. Each setNotification call queues its own background task,
     * so this returns before the alarms exist, and the cursor and database are closed once all ids
     * have been queued.
     */
    public static void updateAllNotifications(final Activity activity){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                PDBHelper pdbh = new PDBHelper(activity);
                SQLiteDatabase db = pdbh.getReadableDatabase();
                Cursor c = db.rawQuery("select _id from tnotif", null);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        NorificationsSetter.setNotification(activity, c.getInt(c.getColumnIndex("_id")));
                        c.moveToNext();
                    }
                }
                if (c != null) {
                    c.close();
                }
                db.close();
                pdbh.close();
            }
        });
    }
    /**
     * Maps Calendar weekdays to dof indexes, Monday 0 through Sunday 6, which matches the digit
     * order 1 to 7 that NotificationClass parses. Any other value gives -1, and setNotification
     * skips it.
     */
    private int getDayOfWeek(Calendar cc){
        switch (cc.get(Calendar.DAY_OF_WEEK)){
            case Calendar.MONDAY: return 0;
            case Calendar.TUESDAY: return 1;
            case Calendar.WEDNESDAY: return 2;
            case Calendar.THURSDAY: return 3;
            case Calendar.FRIDAY: return 4;
            case Calendar.SATURDAY: return 5;
            case Calendar.SUNDAY: return 6;
        }
        return -1;
    }

}
