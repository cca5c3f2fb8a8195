/*
 * Holds, for each of the widget's five rows, the value text and its switch, set once through the
 * constructor as final fields. Nothing is looked up here, so the caller finds the views and passes
 * them with value and switch alternating; since every value is a MaterialTextView and every switch
 * a SwitchMaterial, a call in the wrong order still compiles and binds one row's views to another
 * row's fields.
 */
package layouts;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of widget_toggle_layout: the value label and the switch of each of its five rows,
 * in row order (weather, battery, note, date, clock).
 */
public final class ToggleLayoutBinding {
    public final MaterialTextView weatherValue;
    public final SwitchMaterial weatherSwitch;
    public final MaterialTextView batteryValue;
    public final SwitchMaterial batterySwitch;
    public final MaterialTextView noteValue;
    public final SwitchMaterial noteSwitch;
    public final MaterialTextView dateValue;
    public final SwitchMaterial dateSwitch;
    public final MaterialTextView clockValue;
    public final SwitchMaterial clockSwitch;

    public ToggleLayoutBinding(MaterialTextView weatherValue, SwitchMaterial weatherSwitch,
            MaterialTextView batteryValue, SwitchMaterial batterySwitch, MaterialTextView noteValue,
            SwitchMaterial noteSwitch, MaterialTextView dateValue, SwitchMaterial dateSwitch,
            MaterialTextView clockValue, SwitchMaterial clockSwitch) {
        this.weatherValue = weatherValue;
        this.weatherSwitch = weatherSwitch;
        this.batteryValue = batteryValue;
        this.batterySwitch = batterySwitch;
        this.noteValue = noteValue;
        this.noteSwitch = noteSwitch;
        this.dateValue = dateValue;
        this.dateSwitch = dateSwitch;
        this.clockValue = clockValue;
        this.clockSwitch = clockSwitch;
    }
}
