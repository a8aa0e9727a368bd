/*
 * Edits the user's profile: sex, unit system, current weight and goal weight. MParameters holds
 * the stored settings and MData holds the values being edited. The weight fields take no typed
 * input; a click goes through onViewClicked, which ButterKnife wires, and opens a DialogW that
 * writes the chosen value back into MData. The unit radios swap the Converter and redraw. Only the
 * Done menu item saves, through saveAndExit; home and back leave without writing anything.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Locale;

import taltelin.mlegs.classes.DialogW;
import taltelin.mlegs.classes.MData;
import taltelin.mlegs.classes.MParameters;
import taltelin.mlegs.classes.Measure;
import taltelin.mlegs.helpers.Converter;
import taltelin.mlegs.helpers.Utils;

public class Parameters extends AppCompatActivity  {
    RadioButton radioM;
    RadioButton radioW;
    RadioButton radioKS;
    RadioButton radioLF;
    EditText mWeight;
    EditText mwWeight;
    TextInputLayout mWeightL;

    MParameters mpa;
    Calendar bdate;
    Converter conv;
    MData mData;
    public static void Start(Activity activity){
        activity.startActivity(new Intent(activity, Parameters.class));
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameters);
        ButterKnife.bind(this);
        if (getSupportActionBar()!=null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mpa = new MParameters(this);
        setTitle(getResources().getString(R.string.ap_label));
        mData = new MData(this);
        bdate = Utils.getCalendar(mData.bd);
        // mpa.unit picks the Converter. True goes with radioKS and false with radioLF, as
        // onViewClicked shows.
        conv = new Converter(this, mpa.unit);
        // TYPE_NULL keeps the keyboard from opening, so these values change only through DialogW.
        mWeight.setInputType(InputType.TYPE_NULL);
        mwWeight.setInputType(InputType.TYPE_NULL);
        // mpa.sex true means the M radio is checked and W is not.
        radioW.setChecked(!mpa.sex);
        radioM.setChecked(mpa.sex);
        set();
    }



    /**
     * Redraws from the current mpa.unit and conv, so it must run again after either one changes.
     * The chosen unit's radio gets colorAccent and the other gets Headline.
     */
    public void set() {
        radioKS.setTextColor(ContextCompat.getColor(this, mpa.unit?R.color.colorAccent:R.color.Headline));
        radioLF.setTextColor(ContextCompat.getColor(this, mpa.unit?R.color.Headline:R.color.colorAccent));
        // When a weight is already on record, the current-weight field is hidden; otherwise it
        // shows that weight formatted by conv.
        if (mData.hasWeight){
            mWeightL.setVisibility(View.GONE);
        }else{
            mWeight.setText(conv.getValWe(mData.weight, true));
        }
        mwWeight.setText(conv.getValWe(mData.wishWeight, true));
    }
    /**
     * Copies the edited values into mpa and stores them. A weight measure is saved only when
     * mData.hasWeight is false, which is the same case in which the weight field is shown.
     */
    private void saveAndExit() {
        mpa.sex = radioM.isChecked();
        mpa.bdate = mData.bd;
        mpa.height = mData.height;
        // Locale.US keeps a dot as the decimal mark in the stored string, so a weight of 72.5 is
        // stored as "72.50".
        if (!mData.hasWeight) mpa.sweight = String.format(Locale.US, "%.2f", mData.weight);
        mpa.wweight = String.format(Locale.US, "%.2f", mData.wishWeight);
        // Runs after every mpa field is assigned, so the whole set is stored together.
        mpa.setParams();
        if (!mData.hasWeight) {
            Measure measure = new Measure(this);
            measure.weight = mData.weight;
            measure.save();
        }
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_doneclick:{
                saveAndExit();
                return true;
            }
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
    /**
     * Handles the four views that the binding wires to this method. Dialog results change mData
     * and the field text only; nothing is stored until saveAndExit.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mWeight:
                // The dialog gets the current unit and value, so after a unit switch it opens in
                // the new unit.
                new DialogW(this, conv.unit, mData.weight, new DialogW.Resultant() {
                    @Override
                    public void result(float weight) {
                        mData.weight = weight;
                        mWeight.setText(conv.getValWe(mData.weight, true));
                    }
                }, getString(R.string.am_weight));
                break;
            case R.id.mwWeight:
                new DialogW(this, conv.unit, mData.wishWeight, new DialogW.Resultant() {
                    @Override
                    public void result(float weight) {
                        mData.wishWeight = weight;
                        mwWeight.setText(conv.getValWe(mData.wishWeight, true));
                    }
                }, getString(R.string.wweight));
                break;
            case R.id.radioKS:
                // Changes the unit in memory only, and builds a new conv so later text and dialogs
                // use it. The stored weights in mData stay the same and are simply shown again
                // through the new Converter.
                mpa.unit = true;
                conv = new Converter(this, true);
                set();
                break;
            case R.id.radioLF:
                mpa.unit = false;
                conv = new Converter(this, false);
                set();
                break;
        }
    }

    @Override
    public void finish() {
        // The same closing slide as the other screens, and it runs for both Done and the home
        // arrow.
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
}
