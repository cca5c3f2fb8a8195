/*
 * Sets textOpacityLabel's text colour to each animated value; OpacitySeekBarListener mode 0
 * creates one with mode 0 when a touch starts and mode 1 when it ends.
 */
package listeners;

import android.animation.ValueAnimator;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

public final class PrimaryTextColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Both switch branches set the same colour, so either mode gives the same result.
     */
    public final int mode;
    /**
     * owner.target is cast on every frame, so it must be a WidgetConfigActivity.
     */
    public final OpacitySeekBarListener owner;

    public PrimaryTextColorAnimator(OpacitySeekBarListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        switch (mode) {
            case 0:
                ((WidgetConfigActivity) owner.target).textOpacityLabel.setTextColor((int) (Integer) it.getAnimatedValue());
                return;
            default:
                ((WidgetConfigActivity) owner.target).textOpacityLabel.setTextColor((int) (Integer) it.getAnimatedValue());
        }
    }
}
