/*
 * Gives the drawer_settings root LinearLayout and its six controls as final fields: four TextView
 * items, the DayNightSwitch and the word-of-the-day CheckBox. Callers get an instance only from
 * bind, which looks each control up by id under the given root once, so later reads need no tree
 * search. getRoot returns the same view that was passed to bind.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.mahfa.dnswitch.DayNightSwitch;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout drawer_settings, in the form the binding generator writes. */
public final class DrawerSettingsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView buyMeABeerItem;

    @NonNull
    public final DayNightSwitch dayNightSwitch;

    @NonNull
    public final TextView donatedItem;

    @NonNull
    public final TextView privacySettingsItem;

    @NonNull
    public final TextView tutorialItem;

    @NonNull
    public final CheckBox wordOfTheDayCheckBox;

    private DrawerSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView buyMeABeerItem, @NonNull DayNightSwitch dayNightSwitch, @NonNull TextView donatedItem, @NonNull TextView privacySettingsItem, @NonNull TextView tutorialItem, @NonNull CheckBox wordOfTheDayCheckBox) {
        this.rootView = rootView;
        this.buyMeABeerItem = buyMeABeerItem;
        this.dayNightSwitch = dayNightSwitch;
        this.donatedItem = donatedItem;
        this.privacySettingsItem = privacySettingsItem;
        this.tutorialItem = tutorialItem;
        this.wordOfTheDayCheckBox = wordOfTheDayCheckBox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerSettingsBinding bind(@NonNull View rootView) {
        // Lookups follow the constructor's parameter order, and each cast must fit the widget
        // declared under that id or a ClassCastException ends the bind. The switch id has to sit
        // on a DayNightSwitch itself, not on a plain platform switch, for the cast to hold.
        return new DrawerSettingsBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.buy_me_a_beer_item),
                (DayNightSwitch) rootView.findViewById(R.id.day_night_switch),
                (TextView) rootView.findViewById(R.id.donated_item),
                (TextView) rootView.findViewById(R.id.privacy_settings_item),
                (TextView) rootView.findViewById(R.id.tutorial_item),
                (CheckBox) rootView.findViewById(R.id.word_of_the_day_check_box));
    }
}
