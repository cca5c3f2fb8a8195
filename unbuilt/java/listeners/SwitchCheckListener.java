/*
 * Passes a compound button's check change on to the listener in field u of the Chip held in
 * target, and every mode value takes the lone default branch.
 */
package listeners;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

// The part of SwitchCheckListener that is Material Chip's internal check-listener forwarding (any
// mode other than 0), which nothing in the app constructs.
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            default:
                // target is cast to Chip, so any other target throws ClassCastException here.
                CompoundButton.OnCheckedChangeListener listener = ((Chip) target).u;
                // Nothing is forwarded when the chip has no listener set.
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
        }
    }
}
