/*
 * Writes to the activity's maxLines field on every edit, so the field holds the last text that
 * parsed as an int. Only afterTextChanged does anything; TextWatcher requires the other two
 * callbacks, and they are empty.
 */
package config;

import android.text.Editable;
import android.text.TextWatcher;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/** The widget settings' max-lines input: a whole number becomes the maxLines that save stores. */
public final class InputTextWatcher implements TextWatcher {
    public final WidgetConfigActivity activity;
    public final int mode;

    public InputTextWatcher(WidgetConfigActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is not a number (an emptied field) keeps the last value.
        try {
            // Typing "12" stores 1 and then 12. parseInt also accepts a sign, so "-3" is stored as
            // -3, while text beyond Integer.MAX_VALUE throws and is ignored.
            activity.maxLines = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
        }
    }
}
