/*
 * Normalizes ripple color lists and classifies drawable state sets. The two static methods share
 * no state, except that sanitizeRippleColor reads ENABLED_PRESSED_STATE. A null color list becomes
 * a fully transparent one, and a non-null list is returned unchanged, at most with a log warning.
 */
package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public abstract class RippleUtils {

    public static final String TAG = RippleUtils.class.getSimpleName();

    public static final int[] ENABLED_PRESSED_STATE;

    static {
        int[] arr = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        ENABLED_PRESSED_STATE = arr;
    }

    public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {
        ColorStateList result;
        if (rippleColor == null) {
            result = ColorStateList.valueOf(0);
        } else {
            // On API 27 and below, a list whose default color has zero alpha but whose
            // enabled-and-pressed color has non-zero alpha only triggers this warning; the list is
            // still returned as given.
            if (Build.VERSION.SDK_INT <= 27) {
                int defaultColor = rippleColor.getDefaultColor();
                if (Color.alpha(defaultColor) == 0) {
                    int testColor =
                            rippleColor.getColorForState(RippleUtils.ENABLED_PRESSED_STATE, 0);
                    if (Color.alpha(testColor) != 0) {
                        Log.w(TAG, "Use a " +
                                "non-transparent color for the default color as it will be used " +
                                "to finish ripple animations.");
                    }
                }
            }
            result = rippleColor;
        }
        return result;
    }

    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean enabled = false;
        boolean active = false;
        // Order in the set does not matter: {pressed, enabled} gives true, while {pressed} alone
        // or {enabled} alone gives false.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
                continue;
            }
            if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                active = true;
            }
        }
        return enabled && active;
    }
}
