/*
 * Reacts to the switch by storing the chosen state on the settings activity and, only when custom
 * colours are off, repainting with the night or default palette.
 */
package switches;

import com.mahfa.dnswitch.DayNightSwitchListener;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/** The widget settings' day/night switch: picks the palette, unless custom colours are on. */
public final class DayNightListener implements DayNightSwitchListener {
    public final WidgetConfigActivity activity;
    public final int mode;

    public DayNightListener(WidgetConfigActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSwitch(boolean isNight) {
        // The state is stored before the check, so isNightMode follows the switch even while the
        // palette is left alone.
        activity.isNightMode = isNight;
        // As in onCreate, the palette applies only while custom colours (useSystemTheme) are off.
        if (!activity.useSystemTheme) {
            if (isNight) activity.applyNightColors();
            else activity.applyDefaultColors();
        }
    }
}
