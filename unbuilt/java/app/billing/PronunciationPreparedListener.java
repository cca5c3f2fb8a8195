package app.billing;

import android.media.MediaPlayer;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class PronunciationPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    
    public final M3.i_2 progress;
    
    public PronunciationPreparedListener(M3.i_2 progress) {
        this.progress = progress;
    }
    
    @Override
    public final void onPrepared(MediaPlayer mp) {
        ((SnackbarContentLayout)progress.i.getChildAt(0))
            .getMessageView().setText("Playing...") ;
        // Playback starts only once the async prepare has finished.
        mp.start();
    }
}
