/*
 * Shows one finished training session, picked by an id passed in the launching intent, and lets
 * the user delete it. Start puts the id into an intent and slides the new screen in. onCreate
 * binds the views and loads a TrainDone for the id, and it closes the screen with a toast when the
 * id is missing, is -1, or yields no data. Otherwise setData and setTrainIMG fill the name, date
 * and activity strip once, and onStart animates the counters from zero each time the screen
 * becomes visible. Both exit paths, finish and back press, request the large ad and play the
 * reverse slide animation.
 */
package taltelin.mlegs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.classes.ShowSpinner;
import taltelin.mlegs.classes.TrainDone;
import taltelin.mlegs.helpers.Utils;

public class ViewTrainDone extends AppCompatActivity {
    /**
     * Extra key under which Start stores the session id and onCreate reads it back.
     */
    public static final String TRAIN_ID = "train_id";
    TrainDone trainDone;
    /**
     * Opens the screen for a session id; passing -1 makes the new activity close itself at once
     * with a toast.
     */
    public static void Start(Activity activity,int TrainID) {
        Intent intent = new Intent(activity, ViewTrainDone.class);
        intent.putExtra(TRAIN_ID, TrainID);
        activity.startActivity(intent);
        // Slide-in animation; finish and onBackPressed play the matching reverse slide.
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_train_done);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding must follow setContentView, so the annotated fields below are filled before
        // setData touches them.
        ButterKnife.bind(this);
        // Created before either early-exit branch, because those branches call finish, which uses
        // ads.
        ads = new Ads(this);
        // An absent extra and the value -1 both count as no session.
        if (!getIntent().hasExtra(TRAIN_ID) || getIntent().getExtras().getInt(TRAIN_ID) == -1) {
            Utils.toast(this, getString(R.string.vtdToast1));
            finish();
        } else {
            trainDone = new TrainDone(this, getIntent().getExtras().getInt(TRAIN_ID));
            // A TrainDone that finds nothing for the id reports hasData false, and the field is
            // cleared before the screen closes.
            if (!trainDone.hasData){
                trainDone = null;
                Utils.toast(this, getString(R.string.vtdToast1));
                finish();
            } else {
                setData();
                setTrainIMG();
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the three counters replay their animation from 0
        // each time.
        if (trainDone.hasData) {
            Utils.animateNumber(vtdExer, 0, trainDone.train_cnt);
            Utils.animateNumber(vtdCalories, 0, trainDone.lcalory);
            // The duration is animated as time rather than as a plain number.
            Utils.animateTime(vtdLen, 0, trainDone.ldoing);
        }
    }

    @BindView(R.id.vtdDate) TextView vtdDate;
    @BindView(R.id.vtdExer) TextView vtdExer;
    @BindView(R.id.vtdLen) TextView vtdLen;
    @BindView(R.id.vtdActsView) LinearLayout vtdActsView;
    @BindView(R.id.vtdViewActivitys) HorizontalScrollView vtdViewActivitys;
    @BindView(R.id.vtdCompName) TextView vtdCompName;
    @BindView(R.id.vtdCalories) TextView vtdCalories;
    @SuppressLint("SetTextI18n")
    void setData(){
        vtdCompName.setText(trainDone.getComplexName());
        // Shows the dotted date, a space, then the text Utils.getDateLine gives for the same date.
        vtdDate.setText(Utils.getDotDate(trainDone.date) + " " + Utils.getDateLine(trainDone.date, "t"));
    }
    private void setTrainIMG(){
        // Fills the LinearLayout inside the horizontal scroll view with the session's activities,
        // labelled with the complex name.
        ShowSpinner.show(this, trainDone.lAct, vtdActsView, 0,0,0, trainDone.getComplexName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_train, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // Delete asks first: only the positive button removes the session and closes the
            // screen, and cancel just dismisses the dialog.
            case R.id.menu_vtd_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.trainDelete);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        trainDone.delete();
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                // Tapping outside does not dismiss, so the user must pick one of the two buttons.
                dialog.setCanceledOnTouchOutside(false);
                if (dialog.getWindow() != null) dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
                dialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Created in onCreate; finish and onBackPressed both call it, so it must exist before either
     * of them can run.
     */
    Ads ads;
    @Override
    public void finish() {
        // The transition override follows super.finish, because Android applies
        // overridePendingTransition to the transition that was just started.
        ads.showBigBannerAlways(7);
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
    @Override
    public void onBackPressed() {
        ads.showBigBannerAlways(7);
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
}
