/*
 * In mode 0 stores the switch state as useSystemTheme, passes the same flag to five
 * section-visibility setters on WidgetConfigActivity, then recolours the preview: animated custom
 * colours when on, or the night or default palette when off.
 */
package listeners;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

// Mode 0 applies the "use system theme" switch of the widget config screen;
// any other mode forwards the change to the chip's own listener.
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Declared as KeyEvent.Callback and cast to WidgetConfigActivity only inside case 0.
     */
    public final KeyEvent.Callback target;

    public SwitchCheckListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                WidgetConfigActivity activity = (WidgetConfigActivity) target;
                activity.useSystemTheme = isChecked;
                activity.setFirstSectionVisible(isChecked);
                activity.setPreviewPanelVisible(isChecked);
                activity.setColorSectionVisible(isChecked);
                activity.setFontSectionVisible(isChecked);
                activity.setSizeSectionVisible(isChecked);
                if (isChecked) {
                    // The mapping crosses: the background takes backgroundColor, the panel takes
                    // labelColor and the title takes panelColor, before applyCustomColors runs.
                    activity.animateBackgroundColor(activity.backgroundColor);
                    activity.animatePanelColor(activity.labelColor);
                    activity.animateTitleColor(activity.panelColor);
                    activity.applyCustomColors();
                } else if (activity.isNightMode) {
                    activity.applyNightColors();
                } else {
                    activity.applyDefaultColors();
                }

                return;
        }
    }
}
