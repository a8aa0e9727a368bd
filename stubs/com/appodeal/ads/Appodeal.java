/*
 * Stand-in for the Appodeal ad SDK (com.appodeal.ads.Appodeal), which no registry here serves. It
 * reaches no ad network: nothing is ever loaded, so isLoaded answers false and show shows nothing.
 * initialize only counts its calls, so tests can see whether ads were asked for.
 */
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    /**
     * How many times initialize was called.
     */
    public static int initializeCount = 0;

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initializeCount++;
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    /**
     * Nothing is loaded, so nothing is shown.
     */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
