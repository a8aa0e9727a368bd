/*
 * Runs a calculator screen where four measurement fields and a sex choice feed one MData object,
 * and shows its getFAT result as a percentage. onCreateView binds the views and fills the fields
 * from mData through a Converter built with the stored unit. It sets the radio buttons from
 * MParameters and only then attaches their listeners. Each dialog result or radio change writes
 * into mData and calls calcFatC to redraw. When the fragment is destroyed, the talia and bedra
 * values may be saved as a new Measure.
 */
package taltelin.mlegs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import taltelin.mlegs.classes.DialogL;
import taltelin.mlegs.classes.MData;
import taltelin.mlegs.classes.MParameters;
import taltelin.mlegs.classes.Measure;
import taltelin.mlegs.helpers.Converter;
import taltelin.mlegs.helpers.Utils;

/**
 * Create it through init. The fields are usable only after onCreateView has run, because
 * setClicks, calcFatC and onDestroy use the views, mData and conv that it assigns.
 */
public class calc_fat extends Fragment {
    RadioButton radioM, radioW;
    TextView fat;
    EditText fatHeight, fatTalia, fatBedra, fatSheya;
    MData mData = null;
    public static calc_fat init(){
        return new calc_fat();
    }
    Converter conv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calc_fat, container, false);

        radioM = (RadioButton) rootView.findViewById(R.id.radioM);
        radioW = (RadioButton) rootView.findViewById(R.id.radioW);
        fatHeight = (EditText) rootView.findViewById(R.id.fatHeight);
        fatTalia = (EditText) rootView.findViewById(R.id.fatTalia);
        fatBedra = (EditText) rootView.findViewById(R.id.fatBedra);
        fatSheya = (EditText) rootView.findViewById(R.id.fatSheya);
        fat = (TextView) rootView.findViewById(R.id.fat);
        // setClicks only attaches listeners. They read mData and conv when a click arrives, so
        // assigning those two after this call still works.
        setClicks();

        mData = new MData(getContext());
        MParameters p = new MParameters(getContext());
        conv = new Converter(getContext(),p.unit);
        // values are entered through dialogs, not the keyboard
        fatHeight.setInputType(InputType.TYPE_NULL);
        fatSheya.setInputType(InputType.TYPE_NULL);
        fatTalia.setInputType(InputType.TYPE_NULL);
        fatBedra.setInputType(InputType.TYPE_NULL);
        // Each field shows the stored value converted for the chosen unit. Every dialog callback
        // repeats the same call so the text stays in step with mData.
        fatHeight.setText(conv.getValueEmpty(mData.height,true));
        fatSheya.setText(conv.getValueEmpty(mData.sheya,true));
        fatTalia.setText(conv.getValueEmpty(mData.talia,true));
        fatBedra.setText(conv.getValueEmpty(mData.bedra,true));

        // The checked states are set before the listeners exist, so this setup does not trigger
        // calcFatC. The explicit call at the end computes the first result.
        radioW.setChecked(!p.sex);
        radioM.setChecked(p.sex);
        // calcFatC ignores which button fired and reads only radioM, so a run from either listener
        // gives the same result.
        radioW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calcFatC();
            }
        });
        radioM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calcFatC();
            }
        });
        calcFatC();
        return rootView;
    }

    public void calcFatC() {
        // Returns early while mData is not built, so a callback that fires too early draws
        // nothing.
        if(mData == null) return;
        // sex must be written before getFAT so the formula uses the current choice. It is true
        // exactly when radioM is checked.
        mData.sex = radioM.isChecked();
        // The doubled percent sign prints a literal %, so a value of 23 is shown as 23%.
        fat.setText(String.format("%s%%",mData.getFAT()));
    }


    @Override
    public void onDestroy() {
        // A Measure is saved only when getTopBedra and getTopTalia both return -1 and both talia
        // and bedra are above zero. Weight is copied only when mData.hasWeight is set.
        if(mData.getTopBedra()==-1 && mData.getTopTalia()==-1 && mData.talia>0 && mData.bedra>0){
            Measure m = new Measure(getContext());
            m.mDate = Utils.getDateLine(Utils.getCalendarTime(""),"--");
            m.bedra = mData.bedra;
            m.talia = mData.talia;
            if (mData.hasWeight) m.weight = mData.weight;
            m.save();
        }
        super.onDestroy();
    }

    void setClicks(){
        fatHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field opens a DialogL seeded with its current mData value. The callback
                // stores the returned int, redraws that field and recomputes. The int passed
                // before the title differs per field (0, 1, 2, 4) and goes to DialogL unchanged.
                new DialogL(getContext(), conv.unit, mData.height, new DialogL.Resultant() {
                    @Override
                    public void result(int newResult) {
                        if(mData==null) return;
                        mData.height = newResult;
                        fatHeight.setText(conv.getValueEmpty(mData.height,true));
                        calcFatC();
                    }
                },0, getString(R.string.ap_height));
            }
        });
        fatTalia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogL(getContext(), conv.unit, mData.talia, new DialogL.Resultant() {
                    @Override
                    public void result(int newResult) {
                        if(mData==null) return;
                        mData.talia = newResult;
                        fatTalia.setText(conv.getValueEmpty(mData.talia,true));
                        calcFatC();
                    }
                },1, getString(R.string.am_talia));
            }
        });

        fatBedra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogL(getContext(), conv.unit, mData.bedra, new DialogL.Resultant() {
                    @Override
                    public void result(int newResult) {
                        if(mData==null) return;
                        mData.bedra = newResult;
                        if(fatBedra!=null) fatBedra.setText(conv.getValueEmpty(mData.bedra,true));
                        calcFatC();
                    }
                },2, getString(R.string.am_bedra));
            }
        });

        fatSheya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogL(getContext(), conv.unit, mData.sheya, new DialogL.Resultant() {
                    @Override
                    public void result(int newResult) {
                        if(mData==null) return;
                        mData.sheya = newResult;
                        // Only sheya is followed by setSheya. It runs after the new value is
                        // stored and before the redraw, so the field shows mData.sheya as it
                        // stands after that call.
                        mData.setSheya();
                        fatSheya.setText(conv.getValueEmpty(mData.sheya,true));
                        calcFatC();
                    }
                },4, getString(R.string.calc_sheya));
            }
        });

    }
}
