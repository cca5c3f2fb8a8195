/*
 * Holds the root LinearLayout of drawer_display_options and its five check boxes as final fields,
 * each found once by id so callers read a field instead of searching the tree again. The
 * constructor is private, so bind is the only way to get an instance; it takes an inflated root
 * and returns fields in the order the constructor lists them.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout drawer_display_options, in the form the binding generator writes. */
public final class DrawerDisplayOptionsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox antonymsCheckBox;

    @NonNull
    public final CheckBox audioCheckBox;

    @NonNull
    public final CheckBox favoritesCheckBox;

    @NonNull
    public final CheckBox originCheckBox;

    @NonNull
    public final CheckBox typeCheckBox;

    private DrawerDisplayOptionsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox antonymsCheckBox, @NonNull CheckBox audioCheckBox, @NonNull CheckBox favoritesCheckBox, @NonNull CheckBox originCheckBox, @NonNull CheckBox typeCheckBox) {
        this.rootView = rootView;
        this.antonymsCheckBox = antonymsCheckBox;
        this.audioCheckBox = audioCheckBox;
        this.favoritesCheckBox = favoritesCheckBox;
        this.originCheckBox = originCheckBox;
        this.typeCheckBox = typeCheckBox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerDisplayOptionsBinding bind(@NonNull View rootView) {
        // Every cast must match the widget under that id: a root that is not a LinearLayout, or an
        // id placed on another widget type, ends the bind with a ClassCastException.
        return new DrawerDisplayOptionsBinding((LinearLayout) rootView,
                (CheckBox) rootView.findViewById(R.id.antonyms_check_box),
                (CheckBox) rootView.findViewById(R.id.audio_check_box),
                (CheckBox) rootView.findViewById(R.id.favorites_check_box),
                (CheckBox) rootView.findViewById(R.id.origin_check_box),
                (CheckBox) rootView.findViewById(R.id.type_check_box));
    }
}
