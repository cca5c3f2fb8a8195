/*
 * Closes the WidgetConfigActivity it was built with whenever its dialog button is pressed. Neither
 * the dialog nor the which argument is checked, so it must be attached only to the button that
 * should close the screen.
 */
package config;

import android.content.DialogInterface;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/** The positive button of the widget settings' confirm-on-back dialog: leave without saving. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WidgetConfigActivity activity;
    public final int mode;

    public ConfirmClickListener(WidgetConfigActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
