/*
 * All three sequence callbacks have empty bodies, so the end, every step and a cancel pass without
 * any effect on the held activity.
 */
package tutorial;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

/**
 * Listener of the word detail screen's first-run tutorial. The screen stores the "seen" flags
 * itself when it starts the sequence, so the steps need nothing more.
 */
public final class TapSequenceListener implements TapTargetSequence.Listener {
    public final WordDetailActivity activity;

    public TapSequenceListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSequenceFinish() {
    }

    /**
     * targetClicked is ignored, so tapping the target and tapping elsewhere are handled alike.
     */
    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
    }
}
