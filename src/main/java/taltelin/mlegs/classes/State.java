/*
 * Keeps the progress of an interrupted workout in the "myprefs" SharedPreferences so it can be
 * resumed. The constructor loads the saved values, saveState writes them and sets the hasstate
 * flag, and nullState clears only that flag. showDialog asks whether to resume: one button clears
 * the flag, and the other opens Training with the restoreMe extra.
 */
package taltelin.mlegs.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Locale;

import taltelin.mlegs.R;
import taltelin.mlegs.Training;

public class State {
    Context context;
    public Integer complexID = -1;
    public String listID="";
    private int states;
    public Integer cycles;
    public Integer doT;
    public Integer restT;
    public Integer readyT;
    public int totalTime;
    public float totalCalory;
    public int currentAct;
    public int currentCycle;
    public State(Context context){
        this.context = context;
        restoreState();
    }
    /**
     * Defaults apply when nothing is saved: 30 work, 5 rest, 5 ready, one cycle and complexID -1.
     * The values stay readable after nullState, since it resets only hasstate.
     */
    public void restoreState(){
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        restT = sp.getInt("restT", 5);
        doT = sp.getInt("doT", 30);
        readyT = sp.getInt("readyT", 5);
        cycles = sp.getInt("cycles", 1);
        complexID = sp.getInt("complexID", -1);
        states = sp.getInt("states", 0);
        listID = sp.getString("listID", "");
        totalTime = sp.getInt("totalTime", 0);
        currentAct = sp.getInt("currentAct", 0);
        currentCycle = sp.getInt("currentCycle", 0);
        // totalCalory is stored as a string, and saveState writes it with Locale.US so the decimal
        // point parses here.
        totalCalory = Float.parseFloat(sp.getString("totalCalory", "0"));
    }
    /**
     * True only between saveState and the next nullState.
     */
    static Boolean hasState(Context context){
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        return sp.getBoolean("hasstate", false);
    }
    public void saveState(){
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("listID", listID);
        // Rounded to one decimal, so 12.345 is stored as "12.3".
        ed.putString("totalCalory", String.format(Locale.US, "%.1f", totalCalory));
        ed.putInt("restT", restT);
        ed.putInt("doT", doT);
        ed.putInt("readyT", readyT);
        ed.putInt("states", states);
        ed.putInt("cycles", cycles);
        ed.putInt("complexID", complexID);
        ed.putInt("totalTime", totalTime);
        ed.putInt("currentAct", currentAct);
        ed.putInt("currentCycle", currentCycle);
        ed.putBoolean("hasstate", true);
        // apply writes asynchronously, so this returns before the file is updated.
        ed.apply();
    }
    public static void nullState(Context context){
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("hasstate", false);
        ed.apply();
    }
    static void showDialog(final Context context) {
        String title = context.getString(R.string.st_title);
        String mes = context.getString(R.string.st_sum);
        String brName = context.getString(R.string.st_no);
        String bpName = context.getString(R.string.st_ok);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(mes);
        // The button set through setPositiveButton carries the st_no label and discards the saved
        // state, while the one set through setNegativeButton carries st_ok and resumes.
        builder.setPositiveButton(brName,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    State.nullState(context);
                }
        });
        builder.setNegativeButton(bpName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, Training.class);
                        intent.putExtra("restoreMe", "true");
                        context.startActivity(intent);
                        dialog.dismiss();
            }
        });
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }
}
