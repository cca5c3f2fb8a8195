package app.billing;

import android.media.MediaPlayer;
import android.view.View;

public final class PronunciationCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    
    public final View view;
    public final M3.i_2 progress;
    
    public PronunciationCompletionListener(View view, M3.i_2 progress) {
        this.view = view;
        this.progress = progress;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Releases the player, then does the same view and progress reset as the error path.
        mp.release();
        view.setEnabled(true);
        progress.a(3);
    }
}
