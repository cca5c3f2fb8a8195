package listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.textview.MaterialTextView;

import layouts.ToggleLayoutBinding;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

// Shows or hides one widget element and updates its show/hide label; the mode selects the element.
public final class ToggleLabelListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Mode 0 is the clock, 1 the date, 2 the weather, 3 the battery, and any other value the note.
     */
    public final int mode;
    public final WidgetConfigActivity activity;
    public final ToggleLayoutBinding labels;

    public ToggleLabelListener(WidgetConfigActivity activity, ToggleLayoutBinding labels, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case sets the activity flag that SaveWidgetClickListener persists. It hides the
        // icon with GONE, so the icon frees its layout space, and switches the label between the
        // shown and hidden strings.
        switch (mode) {
            case 0:
                activity.showClock = isChecked;
                activity.clockIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // The WordsDao label order does not follow the mode order: clock uses fifth, date
                // fourth, weather first, battery second and note third.
                if (isChecked) {
                    ((MaterialTextView) labels.fifth).setText(activity.getString(2131886599));
                } else {
                    ((MaterialTextView) labels.fifth).setText(activity.getString(2131886598));
                }

                return;
            case 1:
                activity.showDate = isChecked;
                activity.dateIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    ((MaterialTextView) labels.fourth).setText(activity.getString(2131886599));
                } else {
                    ((MaterialTextView) labels.fourth).setText(activity.getString(2131886598));
                }

                return;
            case 2:
                activity.showWeather = isChecked;
                activity.weatherIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    ((MaterialTextView) labels.first).setText(activity.getString(2131886599));
                } else {
                    ((MaterialTextView) labels.first).setText(activity.getString(2131886598));
                }

                return;
            case 3:
                activity.showBattery = isChecked;
                activity.batteryIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    ((MaterialTextView) labels.second).setText(activity.getString(2131886599));
                } else {
                    ((MaterialTextView) labels.second).setText(activity.getString(2131886598));
                }

                return;
            default:
                activity.showNote = isChecked;
                activity.noteIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    ((MaterialTextView) labels.third).setText(activity.getString(2131886599));
                } else {
                    ((MaterialTextView) labels.third).setText(activity.getString(2131886598));
                }

        }
    }
}
