// Stand-in for the ads consent library's com.google.ads.consent.ConsentInfoUpdateListener (not
// served).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
