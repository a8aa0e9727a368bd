/*
 * Picks at most one startup dialog per call, in priority order. A saved State dialog comes first.
 * After that, and only with a connection, comes the all-workouts-completed offer, then the
 * periodic pro offer, then the rating prompt. The completed flag lives in the myprefs preferences
 * and is cleared once it is read as true.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.content.Context;

import taltelin.mlegs.Money2;
import taltelin.mlegs.R;
import taltelin.mlegs.helpers.PreRate;
import taltelin.mlegs.helpers.Utils;

public class Dialogs {
    Activity activity;
    public static void showDialogs(Activity ac){
        if (State.hasState(ac))
            State.showDialog(ac);
        else if (PreRate.isConnected(ac)) {
            if (isSetAllWorkoutsCompleted(ac)) {
                // Clearing comes first, so the flag is used up even for pro users, who then see
                // nothing.
                setAllWorkoutsCompleted(ac,false);
                if(!Money.isProEnabled(ac)) Money2.StartCompletedAll(ac);
            } else {
                if(needToShowBuyPro(ac)) Money2.Start(ac);
                else PreRate.init(ac, "support@app.example", ac.getString(R.string.prerate_emaail), false).showIfNeed();
            }
        }
    }

    private static boolean needToShowBuyPro(Activity activity) {
        if(Money.isProEnabled(activity)) return false;
        // Returns true when Utils reports 144 hours passed for the needToShowBuyPro key. The timer
        // restarts at once, so the next offer waits for that span again. Pro users never get true.
        if(Utils.timaPassedFromStart(activity, "needToShowBuyPro", Utils.TimaPassedFromStart.hours, 144)){
            Utils.setTimaPassedFromStart(activity, "needToShowBuyPro");
            return true;
        }
        return false;
    }

    static void setAllWorkoutsCompleted(Context context,boolean value){
        context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putBoolean("setAllWorkoutsCompleted",value).apply();
    }
    private static boolean isSetAllWorkoutsCompleted(Context context){
        return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getBoolean("setAllWorkoutsCompleted",false);
    }
}
