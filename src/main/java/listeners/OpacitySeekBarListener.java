/*
 * Routes SeekBar callbacks to WidgetConfigActivity by mode. onProgressChanged stores the new value
 * in an activity field, rewrites the matching label and updates the preview at once, so the field
 * is live before saving. onStartTrackingTouch fades that label from label_fade to active_text over
 * 900 ms and onStopTrackingTouch fades it back, each time building a fresh ArgbEvaluator animator
 * driven by PrimaryTextColorAnimator, ValueTextColorAnimator, TitleTextColorAnimator or
 * SubtitleTextColorAnimator for modes 0 to 3. Only modes 0 to 3 have a case in these three
 * callbacks.
 */
package listeners;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

// Modes 0-3 drive the widget config seek bars (text opacity, background opacity, title size, label size);
// any other mode drives the ARGB seek bars of the colour picker.
public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    /**
     * Typed as Object and cast to WidgetConfigActivity in each branch, so any other target throws
     * ClassCastException on its first callback.
     */
    public final Object target;

    public OpacitySeekBarListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void handleSeekStart(SeekBar seekBar){}

    private void handleSeekStop(SeekBar seekBar){}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                WidgetConfigActivity activity = (WidgetConfigActivity) target;
                // Raw progress is kept unscaled because it is used directly as an alpha below;
                // ColorUtils.setAlphaComponent throws IllegalArgumentException for anything
                // outside 0-255.
                activity.textOpacity = progress;
                TextView label = activity.textOpacityLabel;
                // The percentage assumes a 0-255 progress range. For example, 128 gives 128 * 100
                // / 255 = 50.2%.
                // String.format uses the default locale, so the decimal separator may be a comma.
                String percent = String.format("%.1f", (float) progress * 100.0F / 255.0F);
                label.setText("Opacity : " + percent + "%");
                // The fill comes from the custom backgroundColor when the system theme switch is
                // on, otherwise from the night or day resource; only its alpha is replaced.
                if (activity.useSystemTheme) {
                    // For example, backgroundColor 0xFF336699 with progress 128 becomes
                    // 0x80336699.
                    activity.backgroundPanel.setBackgroundColor(ColorUtils.setAlphaComponent(activity.backgroundColor, activity.textOpacity));
                } else if (activity.isNightMode) {
                    activity.backgroundPanel.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(activity, R.color.widget_background_night), activity.textOpacity));
                } else {
                    activity.backgroundPanel.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(activity, R.color.widget_background_day), activity.textOpacity));
                }

                return;
            }
            case 1: {
                WidgetConfigActivity activity = (WidgetConfigActivity) target;
                // Same pattern as case 0, but the value becomes the alpha of accentPanel.
                activity.backgroundOpacity = progress;
                TextView label = activity.backgroundOpacityLabel;
                // The percentage works as in case 0: progress 255 shows 100.0%.
                String percent = String.format("%.1f", (float) progress * 100.0F / 255.0F);
                label.setText("Opacity : " + percent + "%");
                if (activity.useSystemTheme) {
                    // In custom mode the accent panel takes labelColor as its base colour.
                    activity.accentPanel.setBackgroundColor(ColorUtils.setAlphaComponent(activity.labelColor, activity.backgroundOpacity));
                } else if (activity.isNightMode) {
                    // Night and day both read widget_accent here, so the result differs only when
                    // the system theme switch is on.
                    activity.accentPanel.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(activity, R.color.widget_accent), activity.backgroundOpacity));
                } else {
                    activity.accentPanel.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(activity, R.color.widget_accent), activity.backgroundOpacity));
                }

                return;
            }
            case 2: {
                // Text sizes start at 12 SP
                float size = progress + 12;
                WidgetConfigActivity activity = (WidgetConfigActivity) target;
                // For example, progress 8 gives 20 SP, stored in titleTextSize and shown as "Size
                // : 20 SP".
                activity.titleTextSize = size;
                TextView label = activity.textSizeLabel;
                // %.0f drops the fraction, which is always zero because the size is an int plus
                // 12.
                String formatted = String.format("%.0f", size);
                label.setText("Size : " + formatted + " SP");
                // TextView.setTextSize(float) treats the value as SP, matching the label.
                activity.titleText.setTextSize(activity.titleTextSize);
                return;
            }
            case 3: {
                float size = progress + 12;
                WidgetConfigActivity activity = (WidgetConfigActivity) target;
                // Same as case 2 for the subtitle; progress 0 gives the 12 SP minimum.
                activity.subtitleTextSize = size;
                TextView label = activity.labelSizeLabel;
                String formatted = String.format("%.0f", size);
                label.setText("Size : " + formatted + " SP");
                activity.subtitleText.setTextSize(activity.subtitleTextSize);
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                // While the finger is down textOpacityLabel fades towards active_text; a new
                // animator is made on every touch.
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text));
                animator.setDuration(900L);
                animator.addUpdateListener(new PrimaryTextColorAnimator(this, 0));
                animator.start();
                return;
            }
            case 1: {
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text));
                animator.setDuration(900L);
                // ValueTextColorAnimator tints backgroundOpacityLabel.
                animator.addUpdateListener(new ValueTextColorAnimator(this, 0));
                animator.start();
                return;
            }
            case 2: {
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text));
                animator.setDuration(900L);
                // TitleTextColorAnimator tints textSizeLabel.
                animator.addUpdateListener(new TitleTextColorAnimator(this, 0));
                animator.start();
                return;
            }
            case 3: {
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text));
                animator.setDuration(900L);
                // SubtitleTextColorAnimator tints labelSizeLabel.
                animator.addUpdateListener(new SubtitleTextColorAnimator(this, 0));
                animator.start();
                return;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                // Reverses the touch-start fade, going from active_text back to label_fade over
                // the same 900 ms.
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade));
                animator.setDuration(900L);
                // Mode 1 marks the release animator; the update listener applies colours the same
                // way for both modes.
                animator.addUpdateListener(new PrimaryTextColorAnimator(this, 1));
                animator.start();
                return;
            }
            case 1: {
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade));
                animator.setDuration(900L);
                animator.addUpdateListener(new ValueTextColorAnimator(this, 1));
                animator.start();
                return;
            }
            case 2: {
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade));
                animator.setDuration(900L);
                animator.addUpdateListener(new TitleTextColorAnimator(this, 1));
                animator.start();
                return;
            }
            case 3: {
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor((WidgetConfigActivity) target, R.color.active_text), ContextCompat.getColor((WidgetConfigActivity) target, R.color.label_fade));
                animator.setDuration(900L);
                animator.addUpdateListener(new SubtitleTextColorAnimator(this, 1));
                animator.start();
                return;
            }
        }
    }
}
