// Stand-in for the ads consent library's com.google.ads.consent.ConsentInfoUpdateListener (not
// served), under the minified names the app overrides: h = onConsentInfoUpdated,
// d = onFailedToUpdateConsentInfo.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void h(ConsentStatus consentStatus);

    void d();
}
