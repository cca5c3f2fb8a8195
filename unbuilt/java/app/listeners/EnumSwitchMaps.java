package app.listeners;

import app.display.DisplayMode;
import app.sorting.SortDirection;
import app.sorting.WordOrder;

// Ordinal tables for switches over the display and sorting enums.
public abstract class EnumSwitchMaps {

    // Holds the ordinal table of WordOrder.
    public static final int[] $SwitchMap$app$display$DisplayMode;
    public static final int[] $SwitchMap$app$sorting$SortDirection;

    static {
        // The length follows values(), so adding a constant grows the table and does not overflow
        // it.
        int[] displayModes = new int[DisplayMode.values().length];
        try {
            displayModes[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DisplayMode mode = DisplayMode.DETAILS;
            displayModes[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            DisplayMode mode = DisplayMode.DETAILS;
            displayModes[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            DisplayMode mode = DisplayMode.DETAILS;
            displayModes[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            DisplayMode mode = DisplayMode.DETAILS;
            displayModes[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            DisplayMode mode = DisplayMode.DETAILS;
            displayModes[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        int[] wordOrders = new int[WordOrder.values().length];
        try {
            wordOrders[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            WordOrder order = WordOrder.SHUFFLED;
            wordOrders[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$display$DisplayMode = wordOrders;
        int[] sortDirections = new int[SortDirection.values().length];
        try {
            sortDirections[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SortDirection direction = SortDirection.ASCENDING;
            sortDirections[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$sorting$SortDirection = sortDirections;
    }
}
