/*
 * Shows a summary dialog for one workout program. It loads a Complex for programId and fills the
 * dialog_view_complex layout with the program's name, description, icon, difficulty and training
 * statistics. The active button either hands control back through DialogViewProgramI.start(), once
 * the program has trains, or opens Money.showProDialogue for paid programs. The view button opens
 * ViewComplex for the same programId. Passing activeComplex as -1 turns the dialog into a
 * read-only card with only an OK button.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import taltelin.mlegs.R;
import taltelin.mlegs.ViewComplex;
import taltelin.mlegs.helpers.Utils;

public class DialogViewProgram {
    /**
     * Callback run only after the user picks this program and it has trains; by then the dialog is
     * already dismissed.
     */
    public interface DialogViewProgramI{
        void start();
    }
    public static void show(final Activity activity, final DialogViewProgramI dialogViewProgramI, final int programId, final int activeComplex){
        final Complex complex = new Complex(activity, programId);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(dialog.getWindow()!=null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_view_complex);

        ((TextView)dialog.findViewById(R.id.dvcName)).setText(complex.name);

        // An empty description hides both the text and its label view, so no blank heading is
        // left.
        dialog.findViewById(R.id.dvcDescr).setVisibility(complex.descr.equals("")?View.GONE:View.VISIBLE);
        dialog.findViewById(R.id.dvcDescrL).setVisibility(complex.descr.equals("")?View.GONE:View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.dvcDescr)).setText(complex.descr);

        ((ImageView)dialog.findViewById(R.id.dvcPhoto)).setImageResource(complex.icon);

        // The totals, average and count below are read only after this call. totalTime is split
        // into hours, minutes and seconds, so 3725 shows as 01:02:05; avgTime shows as
        // minutes:seconds, so 125 shows as 02:05.
        complex.getTrainTime();
        ((TextView)dialog.findViewById(R.id.dvcTotalTime)).setText(String.format(Locale.US, "%02d:%02d:%02d", complex.totalTime / 60 / 60, complex.totalTime / 60 % 60, complex.totalTime % 60));


        ((TextView)dialog.findViewById(R.id.dvcAvg)).setText(String.format(Locale.US, "%02d:%02d", complex.avgTime / 60, complex.avgTime % 60));
        ((TextView)dialog.findViewById(R.id.dvcTotal)).setText(String.format(Locale.US, "%d", complex.trainCnt));

        // With no trainings the day line is hidden, because the formula below would give -1; 5
        // trainings show 9 followed by the dvpDays text.
        dialog.findViewById(R.id.dvcTimeDaysL).setVisibility(complex.trainCnt==0?View.GONE:View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.dvcTimeDays)).setText(String.format(Locale.US, "%d %s", complex.trainCnt * 2 - 1, activity.getString(R.string.dvpDays)));

        ImageView dvcHard = (ImageView)dialog.findViewById(R.id.dvcHard);
        // Values 2 and 3 pick their own icon; any other value, such as 0 or 4, falls back to
        // hard1.
        if(complex.hard==2){
            dvcHard.setImageResource(R.drawable.hard2);
        } else if(complex.hard==3) {
            dvcHard.setImageResource(R.drawable.hard3);
        } else {
            dvcHard.setImageResource(R.drawable.hard1);
        }

        // Hiding the button for the already active program keeps it from being chosen again.
        if (activeComplex == complex.cid) {
            dialog.findViewById(R.id.dvcActive).setVisibility(View.GONE);
        }
        if(complex.payed==1){
            ((TextView)dialog.findViewById(R.id.dvcActive)).setText(R.string.ac_getcomplex);
        }

        dialog.findViewById(R.id.dvcActive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Any payed value other than 0 leads to the pro dialog instead of choosing the
                // program.
                if (complex.payed == 0) {
                    if (activeComplex != complex.cid) {
                        if(Complex.checkComplexHasTrains(activity, complex.cid)) {
                            Utils.toast(activity, activity.getString(R.string.ac_toast_choosed) + ": " + complex.name);
                            dialogViewProgramI.start();
                        } else Utils.toast(activity, activity.getString(R.string.checkComplexHasTrains));
                    }
                }else Money.showProDialogue(activity);
            }
        });
        dialog.findViewById(R.id.dvcView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ViewComplex.Start(activity, programId);
            }
        });
        // Read-only mode runs after the listeners are set, so the hidden buttons keep listeners
        // that can no longer be tapped.
        if(activeComplex==-1){
            dialog.findViewById(R.id.dvcView).setVisibility(View.GONE);
            dialog.findViewById(R.id.dvcActive).setVisibility(View.GONE);
            dialog.findViewById(R.id.dvcOk).setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.dvcOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Size and animation are applied to the window just before show(); the width comes from
        // Utils.getDialogWidth with 95, and the height wraps the content.
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 95), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.show();
    }
}
