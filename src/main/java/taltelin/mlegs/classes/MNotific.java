package taltelin.mlegs.classes;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Clears the reminder notifications that are already shown, once the user has opened the app.
 */
public class MNotific {
    /**
     * Reciever is the only place that posts notifications (one per alarm request code), so
     * cancelling all of the app's notifications removes exactly the shown reminders; the alarms
     * stay set.
     */
    public static void NotifDeleteAllOld(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }
}
