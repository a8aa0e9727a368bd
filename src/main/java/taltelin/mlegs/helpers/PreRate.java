package taltelin.mlegs.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import taltelin.mlegs.R;

/**
 * The rate prompt and the feedback dialog. The prompt is due 2 days after the first check, then
 * every 7 days, until the user rates or declines. The last dialog shown is kept so that
 * clearDialogIfOpen can dismiss it.
 */
public class PreRate {
    private static final String TIME_KEY = "prerateTime";
    private static final String SHOWN_KEY = "prerateShown";
    private static final String DONE_KEY = "prerateDone";
    private static AlertDialog dialog = null;

    private Activity activity;
    private String emailTo, emailSubject, title, message;
    /**
     * True when the user asked from the settings: the schedule is ignored, the connection is not.
     */
    private boolean asked;

    public static PreRate init(Activity activity, String emailTo, String emailSubject, boolean asked){
        PreRate preRate = new PreRate();
        preRate.activity = activity;
        preRate.emailTo = emailTo;
        preRate.emailSubject = emailSubject;
        preRate.asked = asked;
        preRate.title = activity.getString(R.string.prerate_fb_title);
        preRate.message = activity.getString(R.string.prerate_fb_message);
        return preRate;
    }

    /**
     * Sets the title and message of the feedback dialog.
     */
    public PreRate setDialogText(String title, String message){
        this.title = title;
        this.message = message;
        return this;
    }

    public static boolean isConnected(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void clearDialogIfOpen(){
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    public void showIfNeed(){
        if (!isConnected(activity)) return;
        if (!asked && !isDue()) return;
        prefs().edit().putBoolean(SHOWN_KEY, true).apply();
        Utils.setTimaPassedFromStart(activity, TIME_KEY);
        showRateDialog();
    }

    /**
     * The first call starts the timer and gives false.
     */
    private boolean isDue(){
        if (prefs().getBoolean(DONE_KEY, false)) return false;
        int hours = prefs().getBoolean(SHOWN_KEY, false) ? 7 * 24 : 2 * 24;
        return Utils.timaPassedFromStart(activity, TIME_KEY, Utils.TimaPassedFromStart.hours, hours);
    }

    /**
     * 4 or 5 stars open the store page, fewer the feedback dialog. Later keeps the schedule; never
     * and any rating end it.
     */
    private void showRateDialog(){
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // The bar wraps its content, otherwise it is stretched to more stars than five.
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(ratingBar);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.prerate_title);
        builder.setMessage(R.string.prerate_message);
        builder.setView(layout);
        builder.setPositiveButton(R.string.prerate_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (ratingBar.getRating() == 0) return;
                prefs().edit().putBoolean(DONE_KEY, true).apply();
                if (ratingBar.getRating() >= 4) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } else showFeedbackDialog();
            }
        });
        builder.setNegativeButton(R.string.prerate_later, null);
        builder.setNeutralButton(R.string.prerate_never, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                prefs().edit().putBoolean(DONE_KEY, true).apply();
            }
        });
        dialog = builder.show();
    }

    /**
     * The send button writes the text as an e-mail to emailTo with emailSubject.
     */
    public void showFeedbackDialog(){
        final EditText text = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(text);
        builder.setPositiveButton(R.string.prerate_send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailTo));
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                intent.putExtra(Intent.EXTRA_TEXT, text.getText().toString());
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        dialog = builder.show();
    }

    private SharedPreferences prefs(){
        return activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }
}
