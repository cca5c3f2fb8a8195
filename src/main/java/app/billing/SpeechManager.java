/*
 * Speaks words aloud, either as a recorded pronunciation streamed by MediaPlayer or through the
 * platform text-to-speech engine. speak picks between them: with a sound and a network connection
 * it streams a randomly chosen voice through playPronunciation; otherwise, or when setting the
 * data source throws, it falls back to speakWord. onInit sets the engine's locale and rate.
 */
package app.billing;

import android.app.Application;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.helpers.AppHelpers;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

public final class SpeechManager implements TextToSpeech.OnInitListener {
    
    public static SpeechManager instance;
    public static final Object lock = new Object();
    
    public final Application app;
    public final TextToSpeech tts;
    
    public SpeechManager(Application app) {
        this.app = app;
        tts = new TextToSpeech(app, this);
    }
    
    public void speakWord(Words word) {
        // QUEUE_FLUSH drops anything still being spoken, so each new request cuts off the previous
        // one.
        tts.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null, null);
    }
    
    public void speakDefinition(View view, Words word) {
        String text;
        // Example: a word with 3 meanings is read as the word, its list display meaning, then "2
        // More definition available."; with 0 or 1 meanings that count sentence is left out.
        if (word.getMeaning().size() > 1) {
            text = word
                .getWord()
                .concat(".\n Definition: ")
                .concat(word.getListDisplayMeaning().concat(
                    "\n ".concat((word.getMeaning().size() - 1)
                        + " More definition available.")));
        } else {
            text = word.getWord().concat(".\n Definition: ").concat(word.getListDisplayMeaning());
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Snackbar
            .make(view, "Playing ".concat(word.getWord()).concat(" and it's definition."), Snackbar.LENGTH_SHORT)
            .show();
    }
    
    /**
     * The view stays disabled and the indefinite snackbar stays up until the completion or error
     * listener runs, or until setting the data source fails.
     */
    public void playPronunciation(View view, Words word, String pronunciationg_voice) throws IOException {
        // Disabled at once, so the view cannot start a second player while this one loads.
        view.setEnabled(false);
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Snackbar progress =
            Snackbar.make(view, "Loading pronunciation.", Snackbar.LENGTH_INDEFINITE);
        progress.show();
        
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(
            new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        try {
            // The remote mp3 name is built from the word's id and the chosen voice string.
            player.setDataSource(
                "https://assets.example/obnelia/pron/" + word.getId() + "_pron_voice_"
                + pronunciationg_voice + ".mp3");
        } catch (IOException e) {
            // The caller speaks the word instead, so the player, view and progress are let go here.
            player.release();
            view.setEnabled(true);
            progress.dismiss();
            throw e;
        }
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(0.9f);
        params.setPitch(1.1f);
        player.setPlaybackParams(params);
        // prepareAsync returns at once. The listeners attached after it start playback when ready,
        // and on completion or error they restore the view and dismiss the snackbar.
        player.prepareAsync();
    
        PronunciationErrorListener onErrorListener =
            new PronunciationErrorListener(this, view, progress, word);
        
        player.setOnErrorListener(onErrorListener);
    
        PronunciationPreparedListener onPreparedListener =
            new PronunciationPreparedListener(progress);
    
        player.setOnPreparedListener(onPreparedListener);
        
        PronunciationCompletionListener onCompletionListener =
            new PronunciationCompletionListener(view, progress);
        
        player.setOnCompletionListener(onCompletionListener);
        
    }
    
    public void speak(View view, Words word) {
        // Streaming needs both a recorded sound and a network connection; otherwise the engine
        // speaks just the word and a short snackbar says so.
        if (word.hasSound() && AppHelpers.hasNetworkConnection(view.getContext())) {
            // The voice is picked uniformly at random from getSound(); example: with two voices,
            // each is chosen half the time.
            String pronunciating_voice = word.getSound().get(
                new Random().nextInt(word.getSound().size()));
            try {
                playPronunciation(view, word, pronunciating_voice);
            } catch (IOException e) {
                // Unlike the else branch, this fallback shows no snackbar of its own.
                speakWord(word);
            }
        } else {
            speakWord(word);
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            Snackbar.make(view, "Playing word.", Snackbar.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Only the device's country picks the voice: US, GB and CA map to their English
            // locales, and any other country maps to plain English. Example: fr_CA speaks Canadian
            // English.
            String country = Locale.getDefault().getCountry().toUpperCase();
            Locale selected_locale;
            switch (country) {
                case "US":
                    selected_locale = Locale.US;
                    break;
                case "GB":
                    selected_locale = Locale.UK;
                    break;
                case "CA":
                    selected_locale = Locale.CANADA;
                    break;
                default:
                    selected_locale = Locale.ENGLISH;
                    break;
            }
            int result = tts.setLanguage(selected_locale);
            tts.setSpeechRate(0.75f);
            // Missing or unsupported data is reported through AppHelpers.runInBackground; any
            // other result is taken as success.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                AppHelpers.runInBackground(app,
                    "Text to speech data missing from the system.");
            }
        } else {
            // A failed start is only logged, and the engine is left without a language or rate.
            Log.e("init", "error" + status);
        }
    }
}
