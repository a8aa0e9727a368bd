/*
 * Bottom-sheet dialog for entering a weight, shown as soon as the constructor runs. It uses two
 * wheels: a whole part and a digit from 0 to 9. The unit flag picks the range and label: 20 to 220
 * when true, and 40 to 750 with the txt_lb label when false. Set merges the wheels through
 * Utils.getDoubleFrom2Int and hands the value to Resultant.result. Cancel closes the dialog
 * without calling it.
 */
package taltelin.mlegs.classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import taltelin.mlegs.R;
import taltelin.mlegs.helpers.Utils;

public class DialogW {
    public interface Resultant{
        void result(float f);
    }
    /**
     * When r or context is null nothing happens at all, and no dialog appears.
     */
    public DialogW(final Context context, final boolean unit, float val, final Resultant r, String header){
        if(r!=null && context!=null) {
            final Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.wight_dialog);
            ((TextView) d.findViewById(R.id.wdTitle)).setText(header);
            final NumberPicker wNum1 = (NumberPicker) d.findViewById(R.id.wNum1);
            final NumberPicker wNum2 = (NumberPicker) d.findViewById(R.id.wNum2);
            wNum1.setWrapSelectorWheel(false);
            wNum2.setMaxValue(9);
            wNum2.setMinValue(0);
            if (unit) {
                wNum1.setMaxValue(220);
                wNum1.setMinValue(20);
            } else {
                wNum1.setMaxValue(750);
                wNum1.setMinValue(40);
                ((TextView) d.findViewById(R.id.wVal)).setText(context.getString(R.string.txt_lb));
            }
            wNum2.setWrapSelectorWheel(false);
            // When unit is false, val passes through Utils.getLB before being split, and the
            // picked number passes through Utils.getKG on Set, so val and the result use one scale
            // whichever label is shown.
            if(val>0f){
                wNum1.setValue(Utils.getKGOnly(unit?val:Utils.getLB(val)));
                wNum2.setValue(Utils.getGOnly(!unit?Utils.getLB(val):val));
            }else{
                wNum1.setValue(Utils.getKGOnly(!unit?Utils.getLB(70f):70f));
                wNum2.setValue(0);
            }
            d.findViewById(R.id.wSet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(unit) r.result(Utils.getDoubleFrom2Int(wNum1.getValue(),wNum2.getValue()));
                    else r.result(Utils.getKG(Utils.getDoubleFrom2Int(wNum1.getValue(),wNum2.getValue())));
                    d.dismiss();
                }
            });
            d.findViewById(R.id.wCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            // These window settings run only when a window exists: full width, content height,
            // pinned to the bottom, with a slide animation.
            if(d.getWindow()!=null){
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.getWindow().getAttributes().windowAnimations = R.style.DialogSlideBottom;
                d.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            d.show();
        }
    }
}
