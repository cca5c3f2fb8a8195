/*
 * Builds lookup arrays once, when the class loads, that turn an enum constant's ordinal into a
 * 1-based case number, so a switch can run on plain ints.
 */
package app.listeners;

import app.words.ui.WordAction;
import app.words2.PlayOrder;
import app.words2.SortOrder;

// Ordinal tables for switches over the display and sorting enums.
public abstract class EnumSwitchMaps {

    public static final int[] $SwitchMap$app$words$ui$WordAction;
    public static final int[] $SwitchMap$app$words2$SortOrder;

    static {
        // The array is sized from WordAction.values(), so each ordinal has a slot. Slot i holds i
        // + 1, so ordinal 2 reads back as case 3, and a slot left at 0 matches no case.
        int[] displayModes = new int[WordAction.values().length];
        // Each store sits in its own try, so a NoSuchFieldError on one store still leaves the
        // other slots filled.
        try {
            displayModes[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayModes[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayModes[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayModes[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayModes[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayModes[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        int[] wordOrders = new int[PlayOrder.values().length];
        try {
            wordOrders[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            wordOrders[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$words$ui$WordAction = displayModes;
        int[] sortDirections = new int[SortOrder.values().length];
        try {
            sortDirections[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            sortDirections[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$words2$SortOrder = sortDirections;
    }
}
