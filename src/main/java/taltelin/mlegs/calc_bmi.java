/*
 * Shows a body-mass index from a weight and a height that the user picks in dialogs instead of
 * typing them. onCreateView finds the views and wires the click handlers, then loads MParameters
 * for the unit and MData for the stored values and fills the fields. When a dialog returns a
 * value, that value is written into mData and the BMI text is computed again from mData.
 */
package taltelin.mlegs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import taltelin.mlegs.classes.DialogL;
import taltelin.mlegs.classes.DialogW;
import taltelin.mlegs.classes.MData;
import taltelin.mlegs.classes.MParameters;
import taltelin.mlegs.helpers.Converter;

public class calc_bmi extends Fragment {
    MParameters pr;
    MData mData = null;
    Converter conv;

    public static calc_bmi init() {
        return new calc_bmi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calc_bmi, container, false);
        bmiHeight = (EditText) v.findViewById(R.id.bmiHeight);
        // TYPE_NULL keeps the soft keyboard from opening, so a tap reaches the click listener,
        // which opens the picker dialog.
        bmiHeight.setInputType(InputType.TYPE_NULL);
        bmiWeight = (EditText) v.findViewById(R.id.bmiWeight);
        bmiWeight.setInputType(InputType.TYPE_NULL);
        bmi = (TextView) v.findViewById(R.id.bmi);

        // The listeners are set before conv and mData exist, but they read those fields only when
        // clicked, after onCreateView has finished.
        setClicks();

        pr = new MParameters(getContext());
        mData = new MData(getContext());
        // The converter is built with the unit from MParameters, so the shown values and both
        // dialogs use that unit.
        conv = new Converter(getContext(), pr.unit);
        bmiWeight.setText(conv.getValWe(mData.weight, true));
        bmiHeight.setText(conv.getValueEmpty(mData.height, true));
        bmi.setText(mData.getBMI());
        return v;
    }
    EditText bmiWeight, bmiHeight;
    TextView bmi;
    void setClicks(){
        bmiWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogW(getContext(), conv.unit, mData.weight, new DialogW.Resultant() {
                    @Override
                    public void result(float w) {
                        // If mData is null when the dialog returns, the update is skipped.
                        if (mData == null) return;
                        mData.weight = w;
                        bmiWeight.setText(conv.getValWe(mData.weight, true));
                        bmi.setText(mData.getBMI());
                    }
                }, getString(R.string.am_weight));
            }
        });
        bmiHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogL(getContext(), conv.unit, mData.height, new DialogL.Resultant() {
                    @Override
                    public void result(int h) {
                        if (mData == null) return;
                        mData.height = h;
                        bmiHeight.setText(conv.getValueEmpty(mData.height, true));
                        bmi.setText(mData.getBMI());
                    }
                }, 0, getString(R.string.ap_height));
            }
        });
    }

}
