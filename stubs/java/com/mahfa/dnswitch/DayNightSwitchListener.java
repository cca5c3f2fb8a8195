// Stand-in for the DayNightSwitch library's com.mahfa.dnswitch.DayNightSwitchListener (not served).
package com.mahfa.dnswitch;

public interface DayNightSwitchListener {
    void onSwitch(boolean isNight);
}
