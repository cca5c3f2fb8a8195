/*
 * Starts playback once the player is prepared, after first changing the progress snackbar's text
 * to "Playing...".
 */
package app.billing;

import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import android.media.MediaPlayer;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class PronunciationPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    
    public final Snackbar progress;
    
    public PronunciationPreparedListener(Snackbar progress) {
        this.progress = progress;
    }
    
    @Override
    public final void onPrepared(MediaPlayer mp) {
        ((SnackbarContentLayout) ((ViewGroup) progress.getView()).getChildAt(0))
            .getMessageView().setText("Playing...") ;
        // start is only valid after preparation, which is why it waits for this callback that
        // prepareAsync leads to.
        mp.start();
    }
}
