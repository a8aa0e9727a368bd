/*
 * Builds and shows a dialog for setting up a workout, either from a given list of act ids or from
 * a stored complex looked up by id. Each constructor first runs its own checkStart overload, then
 * fills the dialog_set_train layout with the work, ready and rest values, circle count, total
 * length, calories, act count and difficulty icon. The four settings live in one int array, times,
 * that every click listener reads and changes. After each change a listener asks MTrain for the
 * totals before and after and animates between them. The OK button builds an MTrain from the
 * current values and the sort toggle, dismisses the dialog and starts the activity that stTrain
 * returns.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

/**
 * Has no fields: all the work happens in the two constructors, which show the dialog as a side
 * effect, so a caller only constructs an instance and can discard it.
 */
public class DialogSetTrain {
    // Execution act list--------------------------------------------------------------------------------------------------------------
    private static boolean checkStart(Context context, List<Integer> lAct){
        // Null and empty lists are treated the same: both show the DialogSetTrainError toast and
        // return false, and the caller then builds no dialog at all.
        if (lAct == null || lAct.size() == 0){
            Utils.toast(context, context.getString(R.string.DialogSetTrainError));
            return false;
        }
            return true;
    }
    /**
     * Custom-list path. The starting work, ready and rest values come from MSettings, and the
     * circle count starts at 1. If checkStart fails the constructor returns right after the toast,
     * so nothing is shown.
     */
    public DialogSetTrain(Activity activity, ArrayList<Integer> listAct) {
        if (!checkStart(activity, listAct)) return;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is null-checked before its background is made transparent, so only what the
        // layout draws itself is visible around the content.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_set_train);
        final TextView stdTime     = dialog.findViewById(R.id.stdTime);
        final TextView stdReady     = dialog.findViewById(R.id.stdReady);
        final TextView stdRest     = dialog.findViewById(R.id.stdRest);
        final TextView stdCircle    = dialog.findViewById(R.id.stdCircle);
        final TextView dseLength    = dialog.findViewById(R.id.dseLength);
        final TextView dseCalories   = dialog.findViewById(R.id.dseCalories);
        // Slot 0 is work, 1 is ready, 2 is rest, 3 is the circle count. The array is final so the
        // anonymous listeners can capture it, but its elements stay mutable, and every listener
        // below shares and updates the same four values.
        final int[] times = {MSettings.getCustomWorkTime(activity), MSettings.getCustomReadyTime(activity), MSettings.getCustomRestTime(activity), 1 };
        stdTime.setText(String.valueOf(times[0]));
        stdReady.setText(String.valueOf(times[1]));
        stdRest.setText(String.valueOf(times[2]));
        TextView dseProgram = dialog.findViewById(R.id.dseProgram);
        dseProgram.setText(R.string.customProgram);
        // The total from getTrainTime is shown as two-digit minutes and seconds: for example 125
        // gives 125/60 = 2 and 125 % 60 = 5, shown as 02:05. Locale.US keeps the digits ASCII
        // whatever the device locale.
        int tTime = MTrain.getTrainTime(listAct,times[0],times[1],times[2],times[3]);
        dseLength.setText(String.format(Locale.US,"%02d:%02d",tTime/60,tTime % 60));
        // Hard
        int hard = MTrain.getAvgHard(listAct);
        // Only averages 1, 2 and 3 change the icon; any other value leaves the layout's default
        // image in the dstHard view.
        if (hard == 1) {
            ((ImageView)dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard1);
        }
        else if (hard == 2) {
            ((ImageView)dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard2);
        }
        else if (hard == 3) {
            ((ImageView)dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard3);
        }
        // Calories
        ((TextView)dialog.findViewById(R.id.dseCalories)).setText(String.format("%.0f",MTrain.getTrainCalories(listAct,times[0], times[3])));
        // Number of acts
        ((TextView) dialog.findViewById(R.id.dstActNum)).setText(String.format("%d", listAct.size()));

        dialog.findViewById(R.id.dstdom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Work minus steps down by 5 only from 15 upward, so this branch can't go below 10. A
            // value from 11 to 14 snaps to 10, and a value of 10 or less does nothing. Example: 17
            // becomes 12, then 10, then stays at 10.
            if (times[0] >= 15) {
                times[0] = times[0] - 5;
                // times[0] has already been lowered, so times[0] + 5 rebuilds the previous value
                // and each animation runs from the old number or total to the new one.
                Utils.animateNumber(stdTime, times[0] + 5, times[0]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0] + 5, times[1], times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0] + 5, times[3]), MTrain.getTrainCalories(listAct, times[0], times[3]));
            }
            else if (times[0] < 15 && times[0] > 10){
                Utils.animateNumber(stdTime, times[0], 10);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]), MTrain.getTrainTime(listAct, 10, times[1], times[2], times[3]));
                Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0], times[3]), MTrain.getTrainCalories(listAct, 10, times[3]));

                // Assigned only after the three animations, because they use the unchanged
                // times[0] as their starting value; moving this line up would make each animation
                // start and end at the same number.
                times[0] = 10;
            }
        }
    });
        dialog.findViewById(R.id.dstdop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Work plus has no upper limit. The value is raised first, and times[0] - 5 gives
                // back the previous value as the animation's starting point.
                times[0] = times[0] + 5;
                Utils.animateNumber(stdTime, times[0] - 5, times[0]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0] - 5, times[1], times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0] - 5, times[3]), MTrain.getTrainCalories(listAct, times[0], times[3]));
            }
        });

        dialog.findViewById(R.id.dstreadym).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Ready minus uses the same 5-step rule but with a floor of 0: from 5 up it drops by
            // 5, from 1 to 4 it snaps to 0, and at 0 nothing happens. getTrainCalories takes only
            // the work value and the circle count, so only the length is animated here.
            if (times[1] >= 5) {
                times[1] = times[1] - 5;
                Utils.animateNumber(stdReady, times[1] + 5, times[1]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] + 5, times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
            }
            else if (times[1] < 5 && times[1] > 0) {
                Utils.animateNumber(stdReady, times[1], 0);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]), MTrain.getTrainTime(listAct, times[0], 0, times[2], times[3]));
                // Set after the animations for the same reason as the work snap: they read the old
                // times[1] as their start.
                times[1] = 0;
            }
            }
        });
        dialog.findViewById(R.id.dstreadyp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit. Calories are not re-animated, because the ready value is not an
                // input to getTrainCalories.
                times[1] = times[1] + 5;
                Utils.animateNumber(stdReady, times[1] - 5, times[1]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] - 5, times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
            }
        });
        // rest
        dialog.findViewById(R.id.dstrm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Rest follows the ready rules: 5-steps down to a floor of 0, and values from 1 to 4
            // snap to 0. The order of the two animations does not matter, since both rebuild the
            // old value as times[2] + 5.
            if (times[2] >= 5) {
                times[2] = times[2] - 5;
                Utils.animateTime(dseLength,  MTrain.getTrainTime(listAct, times[0], times[1] , times[2] + 5, times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                Utils.animateNumber(stdRest,times[2] + 5, times[2]);
            }
            else if (times[2] < 5 && times[2] > 0) {
                Utils.animateNumber(stdRest, times[2], 0);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] , times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], 0, times[3]));
                // Updated last because both animations above use the old rest value as their
                // start.
                times[2] = 0;
            }
            }
        });
        dialog.findViewById(R.id.dstrp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                times[2] = times[2] + 5;
                Utils.animateNumber(stdRest, times[2] - 5, times[2]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] , times[2] - 5, times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
            }
        });
        //circle
        dialog.findViewById(R.id.dstcm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The circle count never drops below 1, because it only decrements from 2 or more.
                // The label is set directly instead of animated, and the totals animate from the
                // count + 1 to the new count.
                if (times[3] >= 2) {
                    times[3]--;
                    stdCircle.setText(String.valueOf(times[3]));
                    Utils.animateTime(dseLength,  MTrain.getTrainTime(listAct, times[0], times[1] , times[2], times[3] + 1), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                    Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0], times[3] + 1), MTrain.getTrainCalories(listAct, times[0], times[3]));
                }
            }
        });
        dialog.findViewById(R.id.dstcp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit. times[3]-1 is the previous count, used as the starting point of
                // both animations.
                times[3]++;
                stdCircle.setText(String.valueOf(times[3]));
                Utils.animateTime(dseLength,  MTrain.getTrainTime(listAct, times[0], times[1] , times[2], times[3]-1), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0], times[3]-1), MTrain.getTrainCalories(listAct, times[0], times[3]));
            }
        });

        // The sort toggle starts unselected each time the dialog opens. It can only be flipped
        // while Money.isProEnabled is true; otherwise the pro dialog is shown and the state stays
        // as it was. The state is read once, when OK is pressed.
        final ImageView sortMe = dialog.findViewById(R.id.dstSortMe);
        sortMe.setSelected(false);
        sortMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Money.isProEnabled(activity)){
                    sortMe.setSelected(! sortMe.isSelected());
                } else {
                    Money.showProDialogue(activity);
                }
            }
        });


        dialog.findViewById(R.id.stdBOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MTrain takes its values in the order rest, work, ready, circles, which differs
                // from the slot order of times; the sort state and a literal false follow.
                MTrain mTrain = new MTrain(activity, listAct, times[2],times[0],times[1],times[3], sortMe.isSelected(),  false);
                dialog.dismiss();
                // overridePendingTransition is called right after startActivity so that the custom
                // enter and exit animations apply to this transition.
                activity.startActivity(mTrain.stTrain());
                activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
            }
        });
        // The width comes from Utils.getDialogWidth with 95 and the height wraps the content. The
        // window animation style is set on the attributes before show so it applies when the
        // dialog appears.
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 95), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.show();
    }

// Complex-------------------------------------------------------------------------------------------------------------------------
    private static boolean checkStart(Context context, Integer ComplexID){
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase db = pdbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from tcomplextrain where _id = " + ComplexID, null);
        boolean ok = false;
        // getCount() > 0 guards moveToFirst, and only the first matching row is read.
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            ArrayList<Integer> lAct = Utils.getListFromString(c.getString(c.getColumnIndex("act_ids")));
            if (lAct != null && lAct.size() >= 0){
                ok = true;
            }
        }
        // The cursor, helper and database are closed whether or not the lookup succeeded, before
        // any toast is shown, so nothing stays open on either outcome.
        if (c != null) c.close();
        pdbHelper.close();
        db.close();
        if (!ok) Utils.toast(context, context.getString(R.string.DialogSetTrainError));
        return ok;
    }
    /**
     * Complex path. The starting values, program name and difficulty come from the ComplexTrain
     * loaded for this id, and the id is passed on to the MTrain when OK is pressed.
     */
    public DialogSetTrain(final Activity activity, final Integer ComplexID) {
        if (!checkStart(activity, ComplexID)) return;
        ComplexTrain ct = new ComplexTrain(activity, ComplexID);
        final ArrayList<Integer> listAct = ct.lAct;
        // An empty or null act list is caught here with its own actTrainND message, which differs
        // from the lookup error that checkStart shows.
        if (listAct == null || listAct.size() == 0){
            Utils.toast(activity, activity.getString(R.string.actTrainND));
            return;
        }
        // Same slot layout as the custom path, seeded from the complex's tdo, tready and trest,
        // with the circle count again starting at 1.
        final int[] times = {ct.tdo, ct.tready, ct.trest, 1};
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_set_train);
        final TextView stdTime     = dialog.findViewById(R.id.stdTime);
        final TextView stdReady     = dialog.findViewById(R.id.stdReady);
        final TextView stdRest     = dialog.findViewById(R.id.stdRest);
        final TextView stdCircle    = dialog.findViewById(R.id.stdCircle);
        final TextView dseLength    = dialog.findViewById(R.id.dseLength);
        final TextView dseCalories   = dialog.findViewById(R.id.dseCalories);

        TextView dseProgram = dialog.findViewById(R.id.dseProgram);
        dseProgram.setText(ct.getName());
        // The labels use the ct fields, which equal times[0] to times[2] at this point. The circle
        // label is set to 1 explicitly to match times[3].
        stdTime.setText(String.format("%d", ct.tdo));
        stdReady.setText(String.format("%d", ct.tready));
        stdRest.setText(String.format("%d",ct.trest));
        stdCircle.setText("1");
        int tTime = MTrain.getTrainTime(listAct,times[0],times[1],times[2],times[3]);
        dseLength.setText(String.format(Locale.US,"%02d:%02d",tTime/60,tTime % 60));
        // Calories
        ((TextView)dialog.findViewById(R.id.dseCalories)).setText(String.format("%.0f",MTrain.getTrainCalories(listAct,times[0], times[3])));
        // Number of acts
        ((TextView) dialog.findViewById(R.id.dstActNum)).setText(String.format("%d", listAct.size()));
        // Hard
        switch (ct.hard){
            // Difficulty comes straight from the complex's hard field here rather than from
            // MTrain.getAvgHard. Values outside 1 to 3 match no case and keep the default image.
            case 1:
                ((ImageView)dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard1);
                break;
            case 2:
                ((ImageView)dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard2);
                break;
            case 3:
                ((ImageView)dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard3);
                break;
        }



        // The listeners below repeat the custom path's rules exactly: work steps by 5 down to a
        // floor of 10, ready and rest step by 5 down to 0, circles go down to 1, and none of them
        // has an upper limit.
        dialog.findViewById(R.id.dstdom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (times[0] >= 15) {
                    times[0] = times[0] - 5;
                    Utils.animateNumber(stdTime, times[0] + 5, times[0]);
                    Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0] + 5, times[1], times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                    Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0] + 5, times[3]), MTrain.getTrainCalories(listAct, times[0], times[3]));
                }
                else if (times[0] < 15 && times[0] > 10){
                    Utils.animateNumber(stdTime, times[0], 10);
                    Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]), MTrain.getTrainTime(listAct, 10, times[1], times[2], times[3]));
                    Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0], times[3]), MTrain.getTrainCalories(listAct, 10, times[3]));

                    // Kept after the animations so they start from the value before the snap to
                    // 10.
                    times[0] = 10;
                }
            }
        });
        dialog.findViewById(R.id.dstdop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                times[0] = times[0] + 5;
                Utils.animateNumber(stdTime, times[0] - 5, times[0]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0] - 5, times[1], times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0] - 5, times[3]), MTrain.getTrainCalories(listAct, times[0], times[3]));
            }
        });

        dialog.findViewById(R.id.dstreadym).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (times[1] >= 5) {
                    times[1] = times[1] - 5;
                    Utils.animateNumber(stdReady, times[1] + 5, times[1]);
                    Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] + 5, times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                }
                else if (times[1] < 5 && times[1] > 0) {
                    Utils.animateNumber(stdReady, times[1], 0);
                    Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]), MTrain.getTrainTime(listAct, times[0], 0, times[2], times[3]));
                    // Assigned last; the animations above need the old ready value as their start.
                    times[1] = 0;
                }
            }
        });
        dialog.findViewById(R.id.dstreadyp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                times[1] = times[1] + 5;
                Utils.animateNumber(stdReady, times[1] - 5, times[1]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] - 5, times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
            }
        });
        // rest
        dialog.findViewById(R.id.dstrm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (times[2] >= 5) {
                    times[2] = times[2] - 5;
                    Utils.animateTime(dseLength,  MTrain.getTrainTime(listAct, times[0], times[1] , times[2] + 5, times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                    Utils.animateNumber(stdRest,times[2] + 5, times[2]);
                }
                else if (times[2] < 5 && times[2] > 0) {
                    Utils.animateNumber(stdRest, times[2], 0);
                    Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] , times[2], times[3]), MTrain.getTrainTime(listAct, times[0], times[1], 0, times[3]));
                    // Assigned last; the animations above need the old rest value as their start.
                    times[2] = 0;
                }
            }
        });
        dialog.findViewById(R.id.dstrp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                times[2] = times[2] + 5;
                Utils.animateNumber(stdRest, times[2] - 5, times[2]);
                Utils.animateTime(dseLength, MTrain.getTrainTime(listAct, times[0], times[1] , times[2] - 5, times[3]), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
            }
        });
        //circle
        dialog.findViewById(R.id.dstcm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only from 2 upward, so the circle count stays at least 1.
                if (times[3] >= 2) {
                    times[3]--;
                    stdCircle.setText(String.valueOf(times[3]));
                    Utils.animateTime(dseLength,  MTrain.getTrainTime(listAct, times[0], times[1] , times[2], times[3] + 1), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                    Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0], times[3] + 1), MTrain.getTrainCalories(listAct, times[0], times[3]));
                }
            }
        });
        dialog.findViewById(R.id.dstcp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                times[3]++;
                stdCircle.setText(String.valueOf(times[3]));
                Utils.animateTime(dseLength,  MTrain.getTrainTime(listAct, times[0], times[1] , times[2], times[3]-1), MTrain.getTrainTime(listAct, times[0], times[1], times[2], times[3]));
                Utils.animateNumber(dseCalories, MTrain.getTrainCalories(listAct, times[0], times[3]-1), MTrain.getTrainCalories(listAct, times[0], times[3]));
            }
        });


        final ImageView sortMe = dialog.findViewById(R.id.dstSortMe);
        sortMe.setSelected(false);
        // The same pro-gated toggle as the custom path. Without pro it stays unselected, because
        // setSelected is never reached.
        sortMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Money.isProEnabled(activity)){
                    sortMe.setSelected(! sortMe.isSelected());
                } else {
                    Money.showProDialogue(activity);
                }
            }
        });
        dialog.findViewById(R.id.stdBOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MTrain mTrain = new MTrain(activity, listAct, times[2],times[0],times[1],times[3], sortMe.isSelected(), false);
                // Set after construction and before stTrain is called, so the object whose stTrain
                // result is launched carries the complex id chosen in this dialog.
                mTrain.ComplexID = ComplexID;
                dialog.dismiss();
                activity.startActivity(mTrain.stTrain());
                activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
            }
        });
        // Sized to the width from getDialogWidth with 95 and a height that wraps the content, then
        // shown with the DialogPoint window animation.
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 95), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.show();
    }

}
