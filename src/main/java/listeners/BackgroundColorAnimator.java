/*
 * Pushes each frame's colour from a ValueAnimator onto part of WidgetConfigActivity's preview,
 * picked by mode: 0 the background panel, 1 the title and subtitle text, 2 the header text plus
 * the tint of the five status icons, any other value the accent panel. Every branch reads the same
 * animated value and then makes the same play-time check.
 */
package listeners;

import android.animation.ValueAnimator;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

// Applies an animated colour to one group of preview views and detaches itself after 600 ms.
public final class BackgroundColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed at construction; negative values and values above 2 fall into the default branch and
     * recolour accentPanel.
     */
    public final int mode;
    public final WidgetConfigActivity activity;

    public BackgroundColorAnimator(WidgetConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                // The cast assumes an Integer-valued animator, such as one built with
                // ArgbEvaluator; any other value type throws ClassCastException here.
                activity.backgroundPanel.setBackgroundColor((Integer) animator.getAnimatedValue());
                if (animator.getCurrentPlayTime() >= 600L) {
                    // Clears every update listener on this animator, not only this one, so any
                    // others attached to it stop receiving frames too.
                    animator.removeAllUpdateListeners();
                }

                return;
            case 1:
                activity.titleText.setTextColor((Integer) animator.getAnimatedValue());
                activity.subtitleText.setTextColor((Integer) animator.getAnimatedValue());
                if (animator.getCurrentPlayTime() >= 600L) {
                    animator.removeAllUpdateListeners();
                }

                return;
            case 2:
                activity.headerText.setTextColor((Integer) animator.getAnimatedValue());
                activity.clockIcon.setColorFilter((Integer) animator.getAnimatedValue());
                activity.batteryIcon.setColorFilter((Integer) animator.getAnimatedValue());
                activity.dateIcon.setColorFilter((Integer) animator.getAnimatedValue());
                activity.noteIcon.setColorFilter((Integer) animator.getAnimatedValue());
                activity.weatherIcon.setColorFilter((Integer) animator.getAnimatedValue());
                if (animator.getCurrentPlayTime() >= 600L) {
                    animator.removeAllUpdateListeners();
                }

                return;
            default:
                activity.accentPanel.setBackgroundColor((Integer) animator.getAnimatedValue());
                if (animator.getCurrentPlayTime() >= 600L) {
                    animator.removeAllUpdateListeners();
                }

        }
    }
}
