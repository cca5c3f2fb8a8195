package layouts;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of widget_toggle_layout: the value label and the switch of each of its five rows,
 * in row order (weather, battery, note, date, clock).
 */
public final class ToggleLayoutBinding {
    public final MaterialTextView first;
    public final SwitchMaterial firstSwitch;
    public final MaterialTextView second;
    public final SwitchMaterial secondSwitch;
    public final MaterialTextView third;
    public final SwitchMaterial thirdSwitch;
    public final MaterialTextView fourth;
    public final SwitchMaterial fourthSwitch;
    public final MaterialTextView fifth;
    public final SwitchMaterial fifthSwitch;

    public ToggleLayoutBinding(MaterialTextView first, SwitchMaterial firstSwitch, MaterialTextView second,
            SwitchMaterial secondSwitch, MaterialTextView third, SwitchMaterial thirdSwitch, MaterialTextView fourth,
            SwitchMaterial fourthSwitch, MaterialTextView fifth, SwitchMaterial fifthSwitch) {
        this.first = first;
        this.firstSwitch = firstSwitch;
        this.second = second;
        this.secondSwitch = secondSwitch;
        this.third = third;
        this.thirdSwitch = thirdSwitch;
        this.fourth = fourth;
        this.fourthSwitch = fourthSwitch;
        this.fifth = fifth;
        this.fifthSwitch = fifthSwitch;
    }
}
