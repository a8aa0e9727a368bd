/*
 * Speaks short text prompts through Android TextToSpeech, gated by a user preference, by engine
 * readiness and by a temporary mute toggle. The constructor reads the preferences and picks
 * Russian or US English, then starts the engine. Engine startup is asynchronous, so ttsCanSpeak
 * turns true only inside the init callback after the language is accepted, and speech requested
 * before then is silently dropped. close() releases the engine, and every later call becomes a
 * no-op.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import taltelin.mlegs.R;

public class TTS2 {
    private Activity activity;
    private TextToSpeech textToSpeech = null;
    private boolean useSounds = true;
    private boolean ttsCanSpeak = false;
    private boolean temSoundOff = false;
    public TTS2(Activity activity){
        this.activity = activity;
        // With no activity, or one already finishing, no engine is created, so textToSpeech stays
        // null and every speak request returns early.
        if (activity == null || activity.isFinishing())
            return;
        useSounds = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("usesoundstext", true);
        final Locale locale;
        // preflang is stored as a string and parsed here; a value of 2, or a device whose language
        // is Russian, selects Russian, and anything else selects US English.
        if (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity).getString("preflang", "0")) == 2 ||
                Locale.getDefault().getLanguage().equals("ru"))
            locale = new Locale("ru");
        else
            locale = Locale.US;
        textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The callback can arrive after the activity has begun finishing; in that case
                    // the language is never set and ttsCanSpeak stays false.
                    if (activity.isFinishing() || locale == null)
                        return;
                    int result = textToSpeech.setLanguage(locale);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        ttsCanSpeak = false;
                    } else {
                        // Sets the speech rate slightly below the engine's normal rate of 1.0.
                        textToSpeech.setSpeechRate(0.95f);
                        ttsCanSpeak = true;
                    }
                }
            }
        });
    }
    public void close(){
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // Nulling the field makes later speak and stop calls return early; the instance cannot
            // be restarted.
            textToSpeech = null;
        }
    }
    public void setTextAndSpeak(String text){
        // Any of these conditions skips speech without error: disabled preference, engine not
        // ready, null or empty text, or temporary mute.
        if (textToSpeech == null || !useSounds || !ttsCanSpeak || text == null || text.equals("") || temSoundOff)
            return;
        // QUEUE_FLUSH drops whatever is still playing; the four-argument speak overload exists
        // only from API 21, so older devices use the older overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        else
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    public void otherSide() {
        // Stopping first also cuts current speech when the new prompt is then skipped, for example
        // while muted.
        stopSpeak();
        setTextAndSpeak(activity.getString(R.string.t_otherleg));
    }
    public void stopSpeak(){
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
    public void update() {
        // Each call flips the mute; turning it on also cuts speech in progress, and turning it off
        // replays nothing.
        temSoundOff = !temSoundOff;
        if (temSoundOff)
            stopSpeak();
    }
}
