/*
 * Keeps the colour picker's text in step with its four ARGB seek bars. On each progress change it
 * reads all four bars from the ColorSettingsActivity in target, not just the one that moved. A
 * user drag also rewrites the hex field, with or without the alpha byte, depending on the colour
 * mode's alphaEnabled.
 */
package listeners;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import colorpicker.ColorSettingsActivity;

// The parts of OpacitySeekBarListener that are material-dialogs' ColorChooserDialog internals (its
// custom ARGB seek bars): the default mode, which nothing in the app constructs.
public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Only switched on; every value reaches the default branch, which treats target as a
     * ColorSettingsActivity.
     */
    public final int mode;
    /**
     * Cast to ColorSettingsActivity on every callback, so any other object throws
     * ClassCastException on the first progress change.
     */
    public final Object target;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            default: {
                ColorSettingsActivity colorSettings = (ColorSettingsActivity) target;
                // The hex text is rewritten only for user drags, so setting progress from code
                // does not overwrite it.
                if (fromUser) {
                    int color;
                    String hex;
                    TextView hexView;
                    // With alpha the hex has eight digits (AARRGGBB), e.g. argb(128, 255, 128, 0)
                    // gives 80FF8000. Without alpha the alpha byte is masked off, so rgb(255, 128,
                    // 0) gives FF8000.
                    if (colorSettings.getColorMode().alphaEnabled) {
                        // Color.argb takes alpha, red, green and blue in that order, each in 0 to
                        // 255, so the four bars must stay within that range.
                        color = Color.argb(colorSettings.alphaSeekBar.getProgress(), colorSettings.redSeekBar.getProgress(), colorSettings.greenSeekBar.getProgress(), colorSettings.blueSeekBar.getProgress());
                        hexView = colorSettings.hexText;
                        // %X prints the int as unsigned hex, so an alpha of 128 or more, which
                        // makes the int negative, still gives eight digits and no minus sign.
                        hex = String.format("%08X", Arrays.copyOf(new Object[]{Integer.valueOf(color)}, 1));
                        hexView.setText(hex);
                    } else {
                        color = Color.rgb(colorSettings.redSeekBar.getProgress(), colorSettings.greenSeekBar.getProgress(), colorSettings.blueSeekBar.getProgress());
                        hexView = colorSettings.hexText;
                        // Color.rgb sets alpha to FF; masking with 16777215 drops it, so %06X
                        // receives a value below 2^24.
                        hex = String.format("%06X", Arrays.copyOf(new Object[]{Integer.valueOf(16777215 & color)}, 1));
                        hexView.setText(hex);
                    }
                }

                // The four value labels are refreshed on every change, whether from the user or
                // from code, so they always match the bars.
                colorSettings.alphaValueText.setText(String.format("%d", Arrays.copyOf(new Object[]{colorSettings.alphaSeekBar.getProgress()}, 1)));
                colorSettings.redValueText.setText(String.format("%d", Arrays.copyOf(new Object[]{colorSettings.redSeekBar.getProgress()}, 1)));
                colorSettings.greenValueText.setText(String.format("%d", Arrays.copyOf(new Object[]{colorSettings.greenSeekBar.getProgress()}, 1)));
                colorSettings.blueValueText.setText(String.format("%d", Arrays.copyOf(new Object[]{colorSettings.blueSeekBar.getProgress()}, 1)));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            // The colour picker bars get no touch animation.
            default:
        }
    }
}
