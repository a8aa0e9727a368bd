package taltelin.mlegs.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * The user settings from the default preferences (res/xml/settings.xml). Times are stored as text
 * by the settings screen and read back as seconds.
 */
public class MSettings {
    public int orientation;
    public boolean useSounds, prefSoundMine, vivrate, prefSoundEnd;
    public Uri prefSoundMDo, prefSoundMRest;

    public MSettings(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        useSounds = sp.getBoolean("usesounds", true);
        prefSoundMine = sp.getBoolean("prefSoundMine", false);
        prefSoundEnd = sp.getBoolean("prefSoundEnd", true);
        vivrate = sp.getBoolean("vivrate", true);
        prefSoundMDo = getUri(sp, "prefSoundMDo");
        prefSoundMRest = getUri(sp, "prefSoundMRest");
        // "1" portrait, "2" landscape.
        orientation = getInt(sp, "preforientation", 1);
    }

    public static int getCustomWorkTime(Context context) {
        return getInt(PreferenceManager.getDefaultSharedPreferences(context), "getCustomWorkTime", 30);
    }
    public static int getCustomRestTime(Context context) {
        return getInt(PreferenceManager.getDefaultSharedPreferences(context), "getCustomRestTime", 10);
    }
    public static int getCustomReadyTime(Context context) {
        return getInt(PreferenceManager.getDefaultSharedPreferences(context), "getCustomReadyTime", 10);
    }

    /**
     * A missing or unreadable value gives the default, e.g. "abc" gives def.
     */
    private static int getInt(SharedPreferences sp, String key, int def) {
        try {
            return Integer.parseInt(sp.getString(key, String.valueOf(def)).trim());
        } catch (Exception e) {
            return def;
        }
    }
    /**
     * No stored choice means the system notification sound.
     */
    private static Uri getUri(SharedPreferences sp, String key) {
        String s = sp.getString(key, null);
        return s == null ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(s);
    }
}
