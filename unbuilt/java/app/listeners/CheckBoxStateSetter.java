package app.listeners;

import app.words.WordsDao;
import com.google.android.material.checkbox.MaterialCheckBox;

import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;

/**
 * Routes a checked state to one of the five checkboxes in the holder, chosen once by the index
 * given at construction.
 */
public final class CheckBoxStateSetter implements T5.l_2 {

    public final int index;
    public final WordsDao checkBoxHolder;

    public CheckBoxStateSetter(WordsDao checkBoxHolder, int index) {
        this.index = index;
        this.checkBoxHolder = checkBoxHolder;
    }

    @Override
    public final Object invoke(Object isChecked) {

        H5.q_2 unit = H5.q_2.a;

        // Index 0 goes to fourth, 1 to fifth, 2 to second and 3 to first. Any other index,
        // including negatives, goes to third.
        switch (this.index) {
            case 0 -> {
                int initialState = MainActivityKotlin.INITIAL_STATE;
                ((MaterialCheckBox) this.checkBoxHolder.fourth).setChecked((Boolean) isChecked);

                return unit;
            }
            case 1 -> {
                int initialState = MainActivityKotlin.INITIAL_STATE;
                ((MaterialCheckBox) this.checkBoxHolder.fifth).setChecked((Boolean) isChecked);

                return unit;
            }
            case 2 -> {
                int initialState = MainActivityKotlin.INITIAL_STATE;
                ((MaterialCheckBox) this.checkBoxHolder.second).setChecked((Boolean) isChecked);

                return unit;
            }
            case 3 -> {
                int initialState = MainActivityKotlin.INITIAL_STATE;
                ((MaterialCheckBox) this.checkBoxHolder.first).setChecked((Boolean) isChecked);

                return unit;
            }
            default -> {
                int initialState = MainActivityKotlin.INITIAL_STATE;
                ((MaterialCheckBox) this.checkBoxHolder.third).setChecked((Boolean) isChecked);

                return unit;
            }
        }

    }
}
