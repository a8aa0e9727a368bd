/*
 * Shows a bottom-anchored number picker for one length. The type argument selects a minimum,
 * maximum and default in centimetres from a fixed table. Converter.getLength turns each value into
 * picker units for the metric flag. On Set, the picked value goes back through Converter.getCM and
 * is handed to resultant; Cancel only closes.
 */
package taltelin.mlegs.classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import taltelin.mlegs.R;
import taltelin.mlegs.helpers.Converter;

public class DialogL {
    public DialogL(Context context, boolean metric, int cm, Resultant resultant, int type, String title) {
        // Each row is {min, max, default} indexed by type. Example: type 0 spans 60 to 250 with
        // default 170, and types 1 to 3 share the 40 to 160 span.
        int range[][] = new int[][]{{60, 250, 170}, {40, 160, 60}, {40, 160, 90}, {40, 160, 90}, {10, 80, 40}};
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sm_dialog);
        ((TextView) dialog.findViewById(R.id.smTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.smType)).setText(context.getResources().getString(metric ? R.string.txt_sm : R.string.txt_ftin));
        final NumberPicker np = dialog.findViewById(R.id.smNum);
        np.setMinValue(Converter.getLength(metric, range[type][0]));
        np.setMaxValue(Converter.getLength(metric, range[type][1]));
        // A cm of 0 or less means no stored value, so the type's default is shown instead.
        np.setValue( cm <=0 ?  Converter.getLength(metric, range[type][2]) : Converter.getLength(metric, cm));
        // Stops scrolling from wrapping between the maximum and the minimum.
        np.setWrapSelectorWheel(false);
        dialog.findViewById(R.id.smSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultant.result(Converter.getCM(metric, np.getValue()));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.smCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideBottom;
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.show();
    }
    /**
     * Receives the value returned by Converter.getCM for the picked number.
     */
    public interface Resultant{
        void result(int cm);
    }
}
