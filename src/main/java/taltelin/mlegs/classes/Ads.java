/*
 * Wraps Appodeal. The constructor initialises the SDK unless Money.isProEnabled returns true, and
 * both show paths display ad type 3 only when it is loaded and pro is still off. Each display
 * records a time stamp under canShowInTime, and most requests wait until 180 seconds have passed
 * since that stamp.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.appodeal.ads.Appodeal;

import taltelin.mlegs.helpers.Utils;

public class Ads {
    Activity activity;
    private static final String appKey = "YOUR_APPODEAL_APP_KEY";
    public Ads(Activity act){
        activity = act;
        // With pro enabled the constructor returns before recording the first start and before
        // initialising the SDK.
        if(Money.isProEnabled(activity)) return;
        registerFirstAppStart();
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.setAutoCache(3, true);
        Appodeal.initialize(activity, appKey, 3, false);
    }

    public void showBigBannerAlways(int show){
        if(needToShowAds(show)){
            if(Appodeal.isLoaded(3)) showAds();
        }
    }

    private void showAds(){
        Appodeal.show(activity, 3);
        Utils.setTimaPassedFromStart(activity, "canShowInTime");
    }

    private boolean needToShowAds(int show){
        if(Money.isProEnabled(activity)){
            return false;
        }
        // Show code 1 skips the time gate. Codes 2 to 8 and 10 need canShowInTime, and 9 or any
        // other value shows nothing.
        switch (show){
            case 1: return true;
            case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 10:
                return canShowInTime();
            default: return false;
        }
    }

    public void spinnerSelected(){
        if(Money.isProEnabled(activity)) return;
        if(canShowInTime()){
            if(Appodeal.isLoaded(3)) showAds();
        }
    }

    private void registerFirstAppStart(){
        SharedPreferences shPref = activity.getSharedPreferences(
                "myprefs", Context.MODE_PRIVATE);
        // The first start time is stored only once, guarded by the boolean flag in myprefs.
        if(shPref.getBoolean("registerFirstAppStart", false) == false) {
            shPref.edit().putBoolean("registerFirstAppStart", true).apply();
            Utils.setTimaPassedFromStart (activity,"registerFirstAppStartTime");
        }
    }

    private boolean canShowInTime(){
        return Utils.timaPassedFromStart(activity,"canShowInTime", Utils.TimaPassedFromStart.seconds, 180);
    }
}
