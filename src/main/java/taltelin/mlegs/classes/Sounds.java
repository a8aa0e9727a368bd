/*
 * Plays the cue sounds and vibration for workout steps according to MSettings, which is read once
 * in the constructor. play picks a sound by Step, stops the ringtone still playing and starts the
 * new one. endSoundPlay plays the bundled end sound when that setting is on. temSoundOff mutes
 * both sound and vibration until update toggles it back, and clear releases the current ringtone.
 */
package taltelin.mlegs.classes;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import taltelin.mlegs.R;

public class Sounds {
    public enum Step{work, prepare, otherSide, rest, endWorkout}
    private MSettings ms;
    private Uri workSound;
    private Uri restSound;
    public boolean temSoundOff = false;
    private Ringtone ringtone = null;
    Context cont;

    /**
     * The sound URIs are set only when sounds are on. They point either at the bundled to_train
     * and to_rest resources or at the user's picks.
     */
    public Sounds (Context cont){
        this.cont = cont;
        ms = new MSettings(this.cont);
        if (ms.useSounds) {
            if (!ms.prefSoundMine) {
                workSound = Uri.parse("android.resource://" + this.cont.getPackageName() + "/"+R.raw.to_train);
                restSound = Uri.parse("android.resource://" + this.cont.getPackageName() + "/"+R.raw.to_rest);
            } else {
                workSound = ms.prefSoundMDo;
                restSound = ms.prefSoundMRest;
            }
        }
    }
    public void play(Step step){
        Uri sound = null;
        if (ms.useSounds) {
            // Work, prepare and otherSide share the work sound. Rest uses the rest sound, and
            // endWorkout always uses the bundled end sound.
            switch (step) {
                case work:
                case prepare:
                case otherSide:
                    sound = workSound;
                    break;
                case rest:
                    sound = restSound;
                    break;
                case endWorkout:
                    sound = Uri.parse("android.resource://" + cont.getPackageName() + "/"+R.raw.end_of_workout);
                    break;
                default:
                    sound = workSound;
                    break;
            }
            // Only one ringtone plays at a time, because the previous one is stopped before the
            // next starts. Failures to load or play are ignored, so a step change never throws
            // from here.
            if (!temSoundOff) {
                stop();
                try {
                    ringtone = RingtoneManager.getRingtone(cont, sound);
                    if (ringtone != null) ringtone.play();
                } catch (Exception ignored) {
                }
            }
        }
        // Vibration follows its own setting and runs for 800 ms even when sounds are off.
        if (ms.vivrate && !temSoundOff) {
            try {
                Vibrator vibrator = (Vibrator) cont.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(800);
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Stops any current sound even when the end sound is disabled.
     */
    public void endSoundPlay(){
        if (ms.useSounds) {
            stop();
            if (ms.prefSoundEnd && !temSoundOff) {
                try {
                    ringtone = RingtoneManager.getRingtone(cont, Uri.parse("android.resource://" + cont.getPackageName() + "/"+R.raw.end_of_workout));
                    if (ringtone != null) ringtone.play();
                } catch (Exception ignored) {
                }
            }
        }
    }
    private void stop(){
        try {
            if (ringtone != null) ringtone.stop();
        } catch (Exception ignored) {}
    }
    /**
     * Toggles the temporary mute, and turning it on cuts the sound already playing.
     */
    public void update() {
        temSoundOff = !temSoundOff;
        if (temSoundOff) stop();
    }
    public void clear(){
        stop();
        ringtone = null;
    }
}
