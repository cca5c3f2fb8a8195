/*
 * Pushes a boolean into one of five check boxes of the drawer display-options binding, with the
 * box fixed by the index given at construction. As a Kotlin one-argument function it can be passed
 * wherever a (Boolean) -> Unit callback is expected, and each call returns Unit.
 */
package app.listeners;

import databinding.DrawerDisplayOptionsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckBoxStateSetter implements Function1 {

    public final int index;
    public final DrawerDisplayOptionsBinding checkBoxHolder;

    public CheckBoxStateSetter(DrawerDisplayOptionsBinding checkBoxHolder, int index) {
        this.index = index;
        this.checkBoxHolder = checkBoxHolder;
    }

    @Override
    public final Object invoke(Object isChecked) {

        Unit unit = Unit.INSTANCE;

        // Indexes 0 to 3 pick antonyms, favorites, type and origin in that order; any other value,
        // negative ones included, falls to the audio box.
        switch (this.index) {
            case 0 -> {
                // The argument is cast to Boolean and unboxed for setChecked, so a null argument
                // fails here.
                this.checkBoxHolder.antonymsCheckBox.setChecked((Boolean) isChecked);

                return unit;
            }
            case 1 -> {
                this.checkBoxHolder.favoritesCheckBox.setChecked((Boolean) isChecked);

                return unit;
            }
            case 2 -> {
                this.checkBoxHolder.typeCheckBox.setChecked((Boolean) isChecked);

                return unit;
            }
            case 3 -> {
                this.checkBoxHolder.originCheckBox.setChecked((Boolean) isChecked);

                return unit;
            }
            default -> {
                this.checkBoxHolder.audioCheckBox.setChecked((Boolean) isChecked);

                return unit;
            }
        }

    }
}
