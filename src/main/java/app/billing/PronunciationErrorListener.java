package app.billing;

import com.google.android.material.snackbar.Snackbar;

import android.media.MediaPlayer;
import android.view.View;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

public final class PronunciationErrorListener implements android.media.MediaPlayer.OnErrorListener {
    
    public final SpeechManager speaker;
    public final View view;
    public final Snackbar progress;
    public final Words word;
    
    public PronunciationErrorListener(SpeechManager speaker, View view, Snackbar progress, Words word) {
        this.speaker = speaker;
        this.view = view;
        this.progress = progress;
        this.word = word;
    }
    
    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener; the player is released here instead.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Fall back to text to speech.
        mp.release();
        view.setEnabled(true);
        progress.dismiss();
        speaker.speakWord(word);
        return true;
    }
}
