/*
 * Screen for adding a new body measurement or editing an existing one: weight, chest, waist, hips
 * and a date and time. Values picked in the dialogs go into the scratch MData object first, and
 * only saveAndExit copies them into the Measure and saves it. An intent extra with the measure id
 * chooses editing; without it a new Measure is created. The date is held in a Calendar built from
 * the measure's date string and written back as a string on save. Leaving the screen shows an ad
 * and plays a slide-out animation.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import java.util.Calendar;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.classes.DialogL;
import taltelin.mlegs.classes.DialogW;
import taltelin.mlegs.classes.MData;
import taltelin.mlegs.classes.Measure;
import taltelin.mlegs.helpers.Converter;
import taltelin.mlegs.helpers.Utils;

public class AddMeasure extends AppCompatActivity {
    // bound in AddMeasure_ViewBinding
    TextView amWeight;
    TextView amGryd;
    TextView amTalia;
    TextView amBedra;
    TextView amDateE;

    Measure measure;
    MData mData;
    Converter conv;
    Calendar dateAndTime;
    /**
     * Intent key for the id of the measure to edit; its presence alone switches the screen to edit
     * mode.
     */
    public static final String MEASURE_ID = "mid";
    Ads ads;
    /**
     * Passing -1 omits the extra, which opens the screen for a new measure; any other value is
     * sent as the id.
     */
    public static void Start(Activity a, int measureId){
        Intent intent = new Intent(a, AddMeasure.class);
        if(measureId != -1)intent.putExtra(MEASURE_ID, measureId);
        a.startActivity(intent);
        a.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_measure);
        ButterKnife.bind(this);
        if(getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mData = new MData(this);
        this.setTitle(R.string.nav_measurement);
        // When editing, the stored values are copied into mData so the dialogs open on them and
        // saving without changes writes them back unchanged.
        if(getIntent().hasExtra(MEASURE_ID)){
            measure = new Measure(this, getIntent().getExtras().getInt(MEASURE_ID));
            mData.bedra = measure.bedra;
            mData.talia = measure.talia;
            mData.gryd = measure.gryd;
            mData.weight = measure.weight;
        }else{
            measure = new Measure(this);
        }
        // dateAndTime is parsed from the measure's date string and is the one Calendar both
        // pickers edit.
        dateAndTime = Utils.getCalendarTime(measure.mDate);
        conv = new Converter(this);
        // A weight above zero is shown formatted; otherwise the row shows the weight label with
        // the unit suffix. The other rows read from measure and show only the length suffix when
        // the value is 0 or less.
        amWeight.setText(mData.weight > 0 ? conv.getValWe(mData.weight, true) : String.format("%s, %s", getString(R.string.am_weight),conv.getSufW()));
        amGryd.setText(measure.gryd > 0 ? conv.getValueEmpty(measure.gryd, true) : conv.getSufL());
        amTalia.setText(measure.talia > 0 ? conv.getValueEmpty(measure.talia, true) : conv.getSufL());
        amBedra.setText(measure.bedra > 0 ? conv.getValueEmpty(measure.bedra, true) : conv.getSufL());
        setDate();
        ads = new Ads(this);
    }
    void setDate(){
        amDateE.setText(String.format("%s %s", Utils.getDotDate(dateAndTime), Utils.getDateLine(dateAndTime, "t")));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // Delete is offered only in edit mode, when the intent carries an id.
        menu.findItem(R.id.menu_delete).setVisible(measure!= null && getIntent().hasExtra(MEASURE_ID));
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_delete:
                if(measure != null)measure.delete();
                finish();
                return true;
            case R.id.menu_doneclick:
                saveAndExit();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveAndExit(){
        // The date is stored as the "--" form of getDateLine, and the constructor parses that
        // string back with getCalendarTime.
        measure.mDate = Utils.getDateLine(dateAndTime, "--");
        // A field is copied from mData only when its TextView is not empty; otherwise measure
        // keeps its current value.
        if(!amBedra.getText().toString().equals(""))measure.bedra = mData.bedra;
        if(!amTalia.getText().toString().equals(""))measure.talia = mData.talia;
        if(!amWeight.getText().toString().equals(""))measure.weight = mData.weight;
        if(!amGryd.getText().toString().equals(""))measure.gryd = mData.gryd;
        measure.save();
        finish();
    }
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each dialog's callback stores the picked value in mData and refreshes its row;
            // measure is only changed on save.
            case R.id.amChestL: new DialogL(this, conv.unit, mData.gryd, new DialogL.Resultant() {
                            @Override
                            public void result(int value) {
                                mData.gryd = value;
                                amGryd.setText(conv.getValueEmpty(mData.gryd, true));
                            }
                        }, 3, getString(R.string.grydHint));
                        break;
            case R.id.amDate:
                        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker arg0,
                                                  int year, int month, int day) {
                                // DatePicker months are 0-based, the same as Calendar.MONTH, so
                                // they pass straight through.
                                dateAndTime.set(year,month,day);
                                setDate();
                                // Choosing a date opens the time picker right away, so date and
                                // time are set in one flow.
                                startTimePicker();
                            }
                        }, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
                        // The latest selectable date is one day after the Calendar returned by
                        // getCalendar("").
                        Calendar maxCal = Utils.getCalendar("");
                        maxCal.add(Calendar.DATE, 1);
                        dateDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
                        dateDialog.show();
                        break;
            case R.id.amHipsL: new DialogL(this,conv.unit, mData.bedra, new DialogL.Resultant() {
                            @Override
                            public void result(int value) {
                                mData.bedra = value;
                                amBedra.setText(conv.getValueEmpty(mData.bedra, true));
                            }
                        }, 2, getString(R.string.am_bedra));
                        break;
            case R.id.amWaistL: new DialogL(this,conv.unit, mData.talia, new DialogL.Resultant() {
                            @Override
                            public void result(int value) {
                                mData.talia = value;
                                amTalia.setText(conv.getValueEmpty(mData.talia, true));
                            }
                        }, 1, getString(R.string.am_talia));
                        break;
            case R.id.amWeightL: new DialogW(this, conv.unit, mData.weight, new DialogW.Resultant() {
                            @Override
                            public void result(float value) {
                                mData.weight = value;
                                amWeight.setText(conv.getValWe(mData.weight, true));
                            }
                        }, getString(R.string.am_weight));
                        break;
            default: break;
        }
    }
    void startTimePicker(){
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker arg0,
                                  int hour, int minute) {
                // Only hour and minute change; the date chosen before stays in dateAndTime.
                dateAndTime.set(Calendar.HOUR_OF_DAY, hour);
                dateAndTime.set(Calendar.MINUTE, minute);
                setDate();
            }
        }, dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime.get(Calendar.MINUTE), true).show();
    }
    @Override
    public void finish() {
        // The transition override has to run after super.finish so it replaces the default exit
        // animation.
        ads.showBigBannerAlways(2);
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onBackPressed() {
        // The back path shows the ad and plays the same exit animation as finish.
        ads.showBigBannerAlways(2);
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
}
