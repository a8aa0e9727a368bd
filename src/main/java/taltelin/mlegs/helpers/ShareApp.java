/*
 * Opens the system share chooser with a plain-text message made of the app's share text and a
 * fixed store URL, with the app name as subject; any exception is caught and ignored, so the call
 * returns quietly.
 */
package taltelin.mlegs.helpers;

import android.app.Activity;
import android.content.Intent;

import taltelin.mlegs.R;

public class ShareApp {
    public static void init(final Activity activity) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, String.format("\n%s\n\n%s\n\n", activity.getString(R.string.ShareAppText), "https://play.google.com/store/apps/details?id=taltelin.mlegs"));
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.choose_email_provider)));
        } catch (Exception e) {
        }
    }
}
