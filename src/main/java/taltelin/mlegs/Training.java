/*
 * Runs an interval workout screen, where a list of exercises is played for a number of cycles and
 * each exercise passes through get-ready, work and rest phases before the next one starts. MTrain
 * holds the program and overall progress, and each exercise gets its own MTrainConnector holding
 * the current phase. startStep schedules a phase and advances the phase counter, and the timerStep
 * runnable calls startStep again once that phase has run out. A second runnable, timerRunnable,
 * updates the overall elapsed and remaining time. Both derive elapsed time from the wall clock
 * minus the pause durations kept by PauseActivity, and onStop saves unfinished progress to State
 * for onCreate to restore through the restoreMe extra.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.classes.ComplexTrain;
import taltelin.mlegs.classes.MActivity;
import taltelin.mlegs.classes.MSettings;
import taltelin.mlegs.classes.MTrain;
import taltelin.mlegs.classes.MTrainConnector;
import taltelin.mlegs.classes.PauseActivity;
import taltelin.mlegs.classes.PlaySource;
import taltelin.mlegs.classes.Sounds;
import taltelin.mlegs.classes.State;
import taltelin.mlegs.classes.TTS2;
import taltelin.mlegs.helpers.CircleSegmentBar;
import taltelin.mlegs.helpers.Utils;
import taltelin.mlegs.helpers.evp.EasyVideoPlayer;

public class Training extends AppCompatActivity {

    @BindView(R.id.pBarOverallStatus) CircleSegmentBar pBarOverallStatus;
    @BindView(R.id.tr_descr1) TextView tDescr1;
    @BindView(R.id.Tr_Npp) TextView tTrFrom;
    @BindView(R.id.Tr_Petot) TextView tTimeElapsed;
    @BindView(R.id.Tr_PeRest) TextView tTimeOstalos;
    @BindView(R.id.tr_status) TextView tStatus;
    @BindView(R.id.tbutNextTr) ImageView tButNextTr;
    @BindView(R.id.progressShow) LinearLayout progressShow;
    @BindView(R.id.vvPlayer) EasyVideoPlayer vw;
    @BindView(R.id.tr_calory) TextView tCalory;
    @BindView(R.id.tr_calory_show) LinearLayout tCaloryShow;
    @BindView(R.id.tnext) ImageView tNext;
    @BindView(R.id.tpause) ImageView tPause;
    @BindView(R.id.tTimePassed) TextView timePassed;
    @BindView(R.id.sv) ScrollView sv;
    @BindView(R.id.tlStats) LinearLayout tlStats;
    @BindView(R.id.tlStatus) LinearLayout tlStatus;
    @BindView(R.id.tlPhoto) RelativeLayout tlPhoto;


    TTS2 tts;
    long secPassedFromstart = 0;
    /**
     * secPassedFromstart0 mirrors mt.seconds, so it includes restored seconds; it is what onStop
     * saves and finishSetup records as the actual training time.
     */
    int secPassedFromstart0;
    Activity activity0;
    MTrainConnector mtc;
    MTrain mt;
    /**
     * firstclick ensures the overall clock is started only once; workoutstarted tells onStart
     * whether to show the intro text and video.
     */
    Boolean firstclick = true, workoutstarted = false;
    MActivity ma;
    Ads ads;
    MSettings ms;
    /**
     * pa supplies both the per-phase pause total (deltaA) and the whole-workout pause total
     * (deltaT); pab's deltaT is also subtracted from the overall time.
     */
    PauseActivity pa, pab;
    int secprv = 0;
    Handler timerHandler;
    Menu menu0;
    Runnable timerStep = new Runnable() {
        @Override
        public void run() {
            // Phase time is measured from the phase start with paused time removed, so a late tick
            // or a pause and resume does not skew the count.
            long millis = (System.currentTimeMillis() - mtc.startT);
            millis = millis - pa.deltaA;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            int seconds1 = seconds % 60;
            // Progress is a percentage: millis / 10 / stepLength, e.g. 15000 ms into a 30 s phase
            // gives 15000 / 10 / 30 = 50.
            pBarOverallStatus.setProgress((int) (float) millis / 10.0f / mtc.stepLength);
            // A phase ends only once seconds exceeds stepLength, so a 30 s phase advances on the
            // tick that reads 31 s. The callback is removed rather than reposted because startStep
            // posts timerStep again for the next phase.
            if (seconds > mtc.stepLength) {
                timerHandler.removeCallbacks(timerStep);
                startStep();
            } else {
                timerHandler.postDelayed(this, 1000);
                timePassed.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds1));
                // Work seconds count ticks during the work phase only, and calories are recomputed
                // from them on each such tick.
                if(mtc!=null && mtc.workoutNow) {
                    mt.workSeconds++;
                    tCalory.setText(String.format(Locale.US,"%.1f",mt.getConsumedCalories()));
                }
            }
        }
    };

    Sounds sounds;
    PlaySource playSource;
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = (System.currentTimeMillis() - mt.startTime);
            // Overall time subtracts both trackers' pause totals and adds the seconds restored
            // from a saved session.
            millis = millis - pa.deltaT - pab.deltaT;
            mt.seconds = mt.restoredTime + (int) (millis / 1000);
            secPassedFromstart = mt.seconds;
            secPassedFromstart0 = mt.seconds;
            int minutes = mt.seconds / 60;
            int ostalos = (mt.totalTime - mt.seconds);
            // Clamped so the remaining label never goes negative once seconds pass totalTime.
            if(ostalos<0) ostalos = 0;
            int minutesRest = ostalos / 60;
            int secondsRest = ostalos % 60;
            int seconds = mt.seconds % 60;
            // The stop test compares only this session's seconds, without the restored ones,
            // against totalTime.
            if ((int) (millis / 1000) > mt.totalTime) {
                timerHandler.removeCallbacks(timerRunnable);
            } else {
                timerHandler.postDelayed(this, 1000);
                tTimeElapsed.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                tTimeOstalos.setText(String.format(Locale.US, "%02d:%02d", minutesRest, secondsRest));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // clearData also erases the State saved by onStop.
        clearData();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_training);
        ButterKnife.bind(this);
        activity0 = this;
        pa = new PauseActivity();
        pab = new PauseActivity();
        ads = new Ads(this);
        ms = new MSettings(this);
        sounds = new Sounds(this);
        tts = new TTS2(this);
        firstclick = true;
        prepareVW();
        // Orientation setting 2 gives landscape, and any other value gives portrait.
        setRequestedOrientation(ms.orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sounds = new Sounds(activity0);
        // A restoreMe extra rebuilds the training from State, resuming at the saved exercise,
        // cycle, calories and elapsed seconds; the saved state is then erased so it is used only
        // once.
        if (getIntent().hasExtra("restoreMe")) {
            State state = new State(this);
            state.restoreState();
            mt = new MTrain(activity0, Utils.getListFromString(state.listID),
                    state.restT, state.doT, state.readyT, state.cycles, false, false);
            mt.ComplexID = state.complexID;
            mt.restoredTime = state.totalTime;
            secPassedFromstart0 = mt.restoredTime;
            mt.currentAct = state.currentAct;
            mt.currentCycle = state.currentCycle;
            mt.totalCalory = state.totalCalory;
            State.nullState(this);
        } else {
            // Otherwise the exercise list, rest, work and ready seconds, cycle count and warm-up
            // flag come from the intent extras.
            mt = new MTrain(activity0,
                    Utils.getListFromString(getIntent().getExtras().getString("lact")),
                    getIntent().getExtras().getInt("resttime"),
                    getIntent().getExtras().getInt("perioddo"),
                    getIntent().getExtras().getInt("getrtime"),
                    getIntent().getExtras().getInt("cycles"),
                    false, getIntent().hasExtra("razminkaok"));
            mt.ComplexID = getIntent().getExtras().getInt("complexid");
            // With warm-up, the counting in startTrainingConnector and the cycle restart in
            // startStep treat the first five entries of lAct as done in the first cycle only.
            if (mt.razm) {
                mt.razminka();
            }

        }
        // An empty exercise list cannot be run, so the user is told and the activity closes.
        if (mt == null || mt.lAct.size() == 0) {
            Utils.toast(this, getString(R.string.TrainingND));
            clearData();
            finish();
        }
        // Created in onCreate on the main thread, so both runnables update views on the UI thread.
        timerHandler = new Handler();
        pBarOverallStatus.setProgressIndeterminateAnimation(2000);
        tButNextTr.setVisibility(View.VISIBLE);
        progressShow.setVisibility(View.GONE);
        tCalory.setText("0.0");
        tTrFrom.setText(String.format(Locale.US, "%d/%d", mt.currentAct, mt.geteExercisesToPerformCount()));
        // Initial labels account for restored seconds, e.g. totalTime 600 and restoredTime 90 show
        // 08:30 left and 01:30 elapsed.
        tTimeOstalos.setText(String.format(Locale.US, "%02d:%02d", (mt.totalTime - mt.restoredTime) / 60, (mt.totalTime - mt.restoredTime) % 60));
        tTimeElapsed.setText(String.format(Locale.US, "%02d:%02d", mt.restoredTime / 60, mt.restoredTime % 60));
        // The intro video is kept as the current source so onStart can show it before the workout
        // begins.
        playSource = new PlaySource(PlaySource.Type.VIDEO, R.raw.vdstart);
        playSource.status = PlaySource.Status.STOP;
    }

    void prepareVW() {
        vw.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        vw.setLoop(true);
        vw.setAutoPlay(true);
        vw.disableControls();
    }

    /**
     * Loads the exercise at mt.currentAct and gives it a new phase connector, so every exercise
     * has its own phase state. It then updates the N/M counter, title and description and starts
     * the exercise's first phase.
     */
    private void startTrainingConnector() {
        ma = new MActivity(activity0, mt.lAct.get(mt.currentAct));
        mtc = new MTrainConnector(mt.readyTime, mt.periodDo, mt.restTime, activity0, ma.mtype);
        // Without warm-up the counter runs across all cycles, e.g. 8 entries and 3 cycles with
        // currentCycle 1 and currentAct 2 give 8 + 2 + 1 = 11 of 24.
        int amax = mt.lAct.size() * mt.cycles; //Обычное
        // With warm-up the five warm-up entries count once, e.g. 12 entries and 3 cycles give 36 -
        // 2 * 5 = 26.
        if (mt.razm) amax = mt.lAct.size() * mt.cycles - (mt.cycles - 1) * 5;
        int acurs = mt.lAct.size() * mt.currentCycle + mt.currentAct + 1; //Обычное
        // Later cycles continue after the full first cycle, counting only entries from index 5 on,
        // e.g. 12 entries, cycle 2 and currentAct 7 give 12 + 7 + 7 - 5 = 21, plus one is 22 of
        // 26.
        if (mt.razm) {
            if (mt.currentCycle == 0) {
                acurs = mt.currentAct;
            } else {
                acurs = mt.lAct.size() + (mt.currentCycle - 1) * (mt.lAct.size() - 5) + mt.currentAct - 5;
            }
            acurs++;
        }
        tTrFrom.setText(String.format(Locale.US, "%d/%d", acurs, amax));
        setTitle(ma.name);
        tDescr1.setText(ma.descr);
        // A new description starts from its top.
        sv.scrollTo(0, 0);
        startStep();
    }

    /**
     * Runs the phase named by mtc.step and then moves mtc.step on, so the next call, from
     * timerStep or a skip, starts the following phase. The steps are 0 get ready, 1 work, 2 rest
     * and 3 move to the next exercise.
     */
    private void startStep() {
        // Does nothing until startTrainingConnector has set up an exercise.
        if (mtc == null || ma == null || mt == null || pa == null) return;
        // Each phase starts its own clock and clears the per-phase pause total that timerStep
        // subtracts.
        mtc.startT = System.currentTimeMillis();
        pa.startActivity = mtc.startT;
        pa.deltaA = 0;
        mtc.workoutNow = (mtc.step==1);

        // Zero-length ready or rest phases are skipped, and warm-up exercises never get a rest
        // phase.
        if (mtc.step == 0 && mtc.readyT == 0) {
            mtc.step = 1;
        }
        if (mtc.step == 2 && mtc.restT == 0) {
            mtc.step = 3;
        }
        if (mtc.step == 2 && ma.isWarmup){
            mtc.step = 3;
        }

        if (mtc.step == 0) {
            if(null != tts) tts.setTextAndSpeak(ma.descr);
            tStatus.setText(R.string.t_getready);
            mtc.stepLength = mtc.readyT;
            pBarOverallStatus.setProgress(0.0f);
            sounds.play(Sounds.Step.prepare);
            timerHandler.postDelayed(timerStep, 0);
            showVideo(ma.photos);
            // Each started phase adds one second to the planned total, matching timerStep, which
            // ends a phase only after stepLength is exceeded.
            mt.totalTime = mt.totalTime + 1;
        }

        if (mtc.step == 1) {
            tStatus.setText(R.string.t_doactivity);
            // Without a ready phase, the video and spoken description start here instead.
            if (mtc.readyT == 0) {
                showVideo(ma.photos);
                if(null != tts) tts.setTextAndSpeak(ma.descr);
            }
            // astep 1 marks the repeat of the work phase for the other side.
            if (mtc.astep == 1) {
                tStatus.setText(R.string.t_otherleg);
                if(null != tts) tts.otherSide();
                sounds.play(Sounds.Step.otherSide);
            }else {
                sounds.play(Sounds.Step.work);
            }
            mtc.stepLength = mtc.doT;
            pBarOverallStatus.setProgress(0.0f);
            timerHandler.postDelayed(timerStep, 0);
            mt.totalTime = mt.totalTime + 1;
            mtc.workoutNow = true;
            secprv = 0;
        }

        if (mtc.step == 2) {
            if(null != tts) tts.stopSpeak();
            showVideo(R.raw.vdrest);
            tStatus.setText(R.string.t_rest);
            mtc.stepLength = mtc.restT;
            pBarOverallStatus.setProgress(0.0f);
            sounds.play(Sounds.Step.rest);
            timerHandler.postDelayed(timerStep, 0);
            mt.totalTime = mt.totalTime + 1;
        }

        if (mtc.step == 3) {
            if(null != tts) tts.stopSpeak();
            // After the last entry of the last cycle the workout ends. After the last entry of an
            // earlier cycle, the next cycle starts at index 0, or at 5 with warm-up. Otherwise the
            // next entry follows. Each new exercise gets a new connector, which calls startStep
            // again.
            if (mt.currentAct + 1 == mt.lAct.size()) {
                if (mt.currentCycle + 1 == mt.cycles) {
                    activityDone();
                } else {
                    mt.currentCycle++;
                    if (mt.razm) {
                        mt.currentAct = 5;
                    } else {
                        mt.currentAct = 0;

                    }
                    startTrainingConnector();
                }
            } else {
                mt.currentAct++;
                startTrainingConnector();
            }
        } else {
            // A type 2 exercise works twice: the first time, astep becomes 1 while step stays 1,
            // so the next call repeats work for the other side; after that the step advances
            // normally.
            if (mtc.mtype == 2 && mtc.step == 1 && mtc.astep == 0) {
                mtc.astep = 1;
            } else {
                mtc.step = mtc.step + 1;
            }
        }

    }

    /**
     * Start button: the first press starts the overall clock, and each press starts the current
     * exercise from its first phase.
     */
    public void nextStepNotAuto(View v) {
        tButNextTr.setVisibility(View.GONE);
        progressShow.setVisibility(View.VISIBLE);
        tDescr1.setVisibility(View.VISIBLE);
        if (firstclick) {
            mt.startTime = System.currentTimeMillis();
            timerHandler.postDelayed(timerRunnable, 0);
            pa.startTraining = mt.startTime;
            firstclick = false;
        }
        startTrainingConnector();
        // If pab reports a pause, it is resumed and the overall timer is posted again.
        if (pab.onPause) {
            pab.onPause = false;
            pab.play();
            timerHandler.postDelayed(timerRunnable, 0);
        }
        workoutstarted = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        getMenuInflater().inflate(R.menu.menu_training, m);
        menu0 = m;
        return true;
    }



    @Override
    protected void onStart() {
        super.onStart();
        if (mtc != null && ma != null && pa != null) {
            // mtc.step already points at the next phase, so a step of up to 2 means ready or work
            // is running, and 3 means rest is running.
            if (mtc.step <= 2) {
                showVideo(ma.photos);
            }
            if (mtc.step == 3  && mtc.restT > 0) showVideo(R.raw.vdrest);
            // A pause set by onStop or by the pause button is lifted on return.
            if (pa.onPause) setStart();
        }
        // Before the first press, the intro text and video are shown instead of an exercise.
        if(!workoutstarted) {
            tDescr1.setText(R.string.tr_start);
            sv.scrollTo(0, 0);
            setTitle(getString(R.string.ttr_st_title));
            if(playSource!=null) showVideo(playSource.idSource);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An unfinished workout is paused and its settings and progress are saved, so onCreate can
        // resume it with restoreMe.
        if (mt!=null && !mt.trainFinished) {
            setPause();
            State state = new State(this);
            if (mt.ComplexID != -1) {
                state.complexID = mt.ComplexID;
                state.listID = mt.actstr;
            } else {
                state.listID = mt.actstr;
                state.complexID = -1;
            }
            state.restT = mt.restTime;
            state.doT = mt.periodDo;
            state.readyT = mt.readyTime;
            state.cycles = mt.cycles;
            state.totalCalory = (float)mt.totalCalory;
            state.totalTime = secPassedFromstart0;
            state.currentCycle = mt.currentCycle;
            state.currentAct = mt.currentAct;
            state.saveState();
        }
        if(null != tts) tts.stopSpeak();
        // nullState is set once the workout is finished or exited, and resources are then released
        // here.
        if (mt!=null && mt.nullState) clearData();
        if (playSource != null) {
            playSource.status = PlaySource.Status.STOP;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.menu_t_exit:
                // Before any exercise has started there is nothing to save, so the screen just
                // closes; otherwise the workout ends early, is saved and is summarised.
                if (null == mtc || null == mt) {
                    finish();
                } else {
                    mtc.saveTraining = true;
                    mt.nullState = true;
                    activityDone();
                }
                break;
            case R.id.menu_t_sound:
                // Toggles sound for both effects and speech, and the icon shows the resulting
                // state.
                if (null != sounds && null != tts) {
                    sounds.update();
                    tts.update();
                    item.setIcon(sounds.temSoundOff ? R.drawable.ic_action_sound_off : R.drawable.ic_action_sound_on);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Posting both runnables again is enough to resume, because each recomputes its time from the
     * wall clock minus the pause totals in PauseActivity.
     */
    private void setStart() {
        if (pa != null) {
            pa.onPause = false;
            pa.play();
        }
        if (mtc != null && (mtc.step == 0 || mtc.step == 1)) {
            if (ma != null && null!=tts) tts.setTextAndSpeak(ma.descr);
        }
        timerHandler.postDelayed(timerStep, 0);
        timerHandler.postDelayed(timerRunnable, 0);
    }

    /**
     * Removing the callbacks freezes both displays, while PauseActivity accounts for the paused
     * time.
     */
    private void setPause() {
        if (pa != null) {
            pa.onPause = true;
            pa.paused();
        }
        if (null != tts) tts.stopSpeak();
        timerHandler.removeCallbacks(timerStep);
        timerHandler.removeCallbacks(timerRunnable);
    }


    /**
     * The try blocks cover the early call from onCreate, which runs before timerHandler exists.
     * This method also erases saved State and releases the player.
     */
    public void clearData() {
        try {
            timerHandler.removeCallbacks(timerStep);
        } catch (Exception e) {
        }
        try {
            timerHandler.removeCallbacks(timerRunnable);
        } catch (Exception e) {
        }
        if (null != tts) {
            tts.close();
            tts = null;
        }
        State.nullState(this);
        vw.release();
    }

    private void activityDone() {
        finishSetup();
        finishDIalog();
    }

    /**
     * Setting trainFinished stops onStop from saving resume state. The actual elapsed time,
     * including restored seconds, is stored before the training is saved.
     */
    private void finishSetup() {
        clearData();
        tNext.setVisibility(View.INVISIBLE);
        tPause.setVisibility(View.INVISIBLE);
        if (mt == null) {
            finish();
        }
        mt.nullState = true;
        mt.trainFinished = true;
        tStatus.setText(R.string.t_train_complete);
        sounds.endSoundPlay();
        mt.setTrainTimeInFact(secPassedFromstart0);
        mt.saveTraining();
    }

    /**
     * Non-cancellable summary, which only its next button closes, together with the activity.
     */
    private void finishDIalog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(dialog.getWindow()!=null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_train_done);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.dtdProgram)).setText(mt.ComplexID == -1 ? getString(R.string.customProgram) : new ComplexTrain(this, mt.ComplexID).getName());
        ((TextView) dialog.findViewById(R.id.dtdNTrain)).setText(String.format("%s %s", getString(R.string.planworkout), Utils.getDotDate(Utils.getCalendar(MTrain.getWdate(this)))));
        // For one cycle the figures come from how far the workout got, currentAct + 1 and
        // mt.seconds; otherwise the planned exercise count and totalTime are shown.
        if (mt.cycles <= 1) {
            Utils.animateNumber((TextView) dialog.findViewById(R.id.dtdYpr),0, mt.currentAct + 1);
            Utils.animateTime((TextView) dialog.findViewById(R.id.dtdTime), 0, mt.seconds);
        } else {
            Utils.animateNumber((TextView) dialog.findViewById(R.id.dtdYpr),0, mt.geteExercisesToPerformCount());
            Utils.animateTime((TextView) dialog.findViewById(R.id.dtdTime), 0, mt.totalTime);
        }
        Utils.animateNumber((TextView) dialog.findViewById(R.id.dtdCalories), 0.0f, mt.getConsumedCalories());
        // Difficulty 1 to 3 picks an icon, and other values leave the layout's default.
        switch (mt.getHard()) {
            case 1:
                ((ImageView) dialog.findViewById(R.id.dtdHard)).setImageResource(R.drawable.hard1);
                break;
            case 2:
                ((ImageView) dialog.findViewById(R.id.dtdHard)).setImageResource(R.drawable.hard2);
                break;
            case 3:
                ((ImageView) dialog.findViewById(R.id.dtdHard)).setImageResource(R.drawable.hard3);
                break;
        }
        dialog.findViewById(R.id.dtdNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sounds are released only here, after the end sound has had its chance to play.
                if (sounds != null) {
                    sounds.clear();
                    sounds = null;
                }
                dialog.dismiss();
                ads.showBigBannerAlways(1);
                finish();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        // The dialog is 95 of the width units that Utils.getDialogWidth takes, with its height
        // fitting its content.
        dialog.getWindow().setLayout(Utils.getDialogWidth(this,95.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * A value of -1 leaves the current video playing. Otherwise a raw resource URI is built from
     * the id, and player errors are ignored.
     */
    public void showVideo(Integer videoResId) {
        if (videoResId == -1) return;
        playSource = new PlaySource(PlaySource.Type.VIDEO, videoResId);
        playSource.status = PlaySource.Status.PLAY;
        try {
            vw.setSource(Uri.parse("android.resource://" + getPackageName() + "/" + videoResId));
            vw.setLoop(true);
            vw.setAutoPlay(true);
        } catch (Exception e) {
        }
    }

    public void clickPause(View v) {
        if (mtc != null && pa != null) {
            // The icon shows the action that the next press will take.
            if (!pa.onPause) {
                setPause();
                tPause.setImageResource(R.drawable.playicon);
            } else {
                setStart();
                tPause.setImageResource(R.drawable.iconpause);
            }
        }
    }

    public void nextStepGo(View v) {
        // Skips the rest of the running phase: the pending tick is dropped, and startStep starts
        // the phase that mtc.step already points at.
        timerHandler.removeCallbacks(timerStep);
        startStep();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close uses the same slide-out transition.
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onBackPressed() {
        // Going back releases timers, speech and the player and erases saved State before leaving.
        clearData();
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
}
