// Stand-in for the ads consent library's com.google.ads.consent.ConsentInformation (not served).
// No network: the request is outside the EEA unless a test sets DEBUG_GEOGRAPHY_EEA, the status
// is UNKNOWN until set, and an update calls back on the main thread with the stored status.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFS = "mobileads_consent";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_GEOGRAPHY = "debug_geography";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // The consent library also answers true while the location is still unknown, but this stub
        // doesn't.
        return DebugGeography.DEBUG_GEOGRAPHY_EEA.name().equals(prefs.getString(KEY_GEOGRAPHY, null));
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConsentStatus status = getConsentStatus();
        // This stub ignores the publisher ids and never calls onFailedToUpdateConsentInfo.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }

    public void setDebugGeography(DebugGeography geography) {
        prefs.edit().putString(KEY_GEOGRAPHY, geography.name()).apply();
    }
}
