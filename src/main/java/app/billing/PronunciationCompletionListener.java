/*
 * Cleans up after a pronunciation clip finishes: it releases the player, re-enables the view that
 * started playback and dismisses the progress snackbar.
 */
package app.billing;

import com.google.android.material.snackbar.Snackbar;

import android.media.MediaPlayer;
import android.view.View;

public final class PronunciationCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    
    public final View view;
    public final Snackbar progress;
    
    public PronunciationCompletionListener(View view, Snackbar progress) {
        this.view = view;
        this.progress = progress;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Released first; the player must not be used after this.
        mp.release();
        view.setEnabled(true);
        progress.dismiss();
    }
}
