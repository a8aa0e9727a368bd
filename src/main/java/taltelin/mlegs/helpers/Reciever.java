/*
 * Posts a system notification when its broadcast arrives, using the int extra "extra" as both the
 * notification id and the request code of a PendingIntent that opens MainActivity on tap. On
 * Android O and later it first registers a low-importance channel and tags the notification with
 * it.
 */
package taltelin.mlegs.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import taltelin.mlegs.MainActivity;
import taltelin.mlegs.R;

public class Reciever extends BroadcastReceiver {
    public static final String NOTIFICATION_CHANNEL_ID = "45651";


    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra falls back to 0, so all such broadcasts share id 0 and
        // replace one another.
        int notifyId = intent.getIntExtra("extra", 0);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, new Intent(context,
                MainActivity.class), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_LOW;
                // Calling createNotificationChannel again with the same id on each broadcast does
                // not create a duplicate channel.
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) mNotificationManager.createNotificationChannel(mChannel);
            }

            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.notif_icon)
                    .setContentTitle(context.getString(R.string.rec_title))
                    .setContentText(context.getString(R.string.rec_summary));
            // From Android O a notification without a channel id is not shown, so the builder gets
            // the id registered above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            builder.setContentIntent(contentIntent);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            // Auto-cancel removes the notification once the user taps it.
            builder.setAutoCancel(true);
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifying again with an id already shown replaces that notification rather than
            // adding a second one.
            if (manager != null) manager.notify(notifyId, builder.build());

    }
}
