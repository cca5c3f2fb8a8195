/*
 * Ties one toggle to both the accent panel's visibility and the activity's autoBrightness flag.
 */
package listeners;

import android.view.View;
import android.widget.CompoundButton;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

public final class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final WidgetConfigActivity activity;

    public CheckedVisibilityListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE also drops the panel from layout rather than only hiding it.
        activity.accentPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // SaveWidgetClickListener stores this flag under pref_auto_brightness.
        activity.autoBrightness = isChecked;
    }
}
