// Stand-in for the ads consent library's com.google.ads.consent.DebugGeography (not served): lets
// a test place the request inside or outside the EEA.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
