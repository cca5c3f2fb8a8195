/*
 * Each branch follows the same three steps for one element: store its flag on WidgetConfigActivity
 * for SaveWidgetClickListener to persist, set that icon VISIBLE or GONE in the preview, and write
 * the yes or no string into the matching value label of the ToggleLayoutBinding. Mode 0 is the
 * clock, 1 the date, 2 the weather, 3 the battery and any other value the note.
 */
package listeners;

import android.view.View;
import android.widget.CompoundButton;

import layouts.ToggleLayoutBinding;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

// Shows or hides one widget element and updates its show/hide label; the mode selects the element.
public final class ToggleLabelListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final WidgetConfigActivity activity;
    /**
     * Binding that holds the value TextViews whose text mirrors each switch.
     */
    public final ToggleLayoutBinding labels;

    public ToggleLabelListener(WidgetConfigActivity activity, ToggleLayoutBinding labels, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                activity.showClock = isChecked;
                // GONE takes the icon out of layout as well as hiding it.
                activity.clockIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    // The text comes from string resources, so it follows the device language.
                    labels.clockValue.setText(activity.getString(R.string.yes));
                } else {
                    labels.clockValue.setText(activity.getString(R.string.no));
                }

                return;
            case 1:
                activity.showDate = isChecked;
                activity.dateIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    labels.dateValue.setText(activity.getString(R.string.yes));
                } else {
                    labels.dateValue.setText(activity.getString(R.string.no));
                }

                return;
            case 2:
                activity.showWeather = isChecked;
                activity.weatherIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    labels.weatherValue.setText(activity.getString(R.string.yes));
                } else {
                    labels.weatherValue.setText(activity.getString(R.string.no));
                }

                return;
            case 3:
                activity.showBattery = isChecked;
                activity.batteryIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    labels.batteryValue.setText(activity.getString(R.string.yes));
                } else {
                    labels.batteryValue.setText(activity.getString(R.string.no));
                }

                return;
            // Any mode outside 0-3, negatives included, controls the note element.
            default:
                activity.showNote = isChecked;
                activity.noteIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    labels.noteValue.setText(activity.getString(R.string.yes));
                } else {
                    labels.noteValue.setText(activity.getString(R.string.no));
                }

        }
    }
}
