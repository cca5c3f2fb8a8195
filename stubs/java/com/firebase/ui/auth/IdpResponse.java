// Stand-in for FirebaseUI's com.firebase.ui.auth.IdpResponse: the result the sign-in stand-in
// (KickoffActivity) returns to its caller.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_PROVIDER = "extra_idp_response_provider";
    private static final String EXTRA_EMAIL = "extra_idp_response_email";

    private final String providerType;
    private final String email;

    IdpResponse(String providerType, String email) {
        this.providerType = providerType;
        this.email = email;
    }

    /** Null when the flow was cancelled (no result data). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        // FirebaseUI keeps the whole response as one Parcelable extra, but this stub uses two
        // string extras, so only the provider and the email come back.
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER), resultIntent.getStringExtra(EXTRA_EMAIL));
    }

    Intent toIntent() {
        return new Intent().putExtra(EXTRA_PROVIDER, providerType).putExtra(EXTRA_EMAIL, email);
    }

    public String getProviderType() {
        return providerType;
    }

    public String getEmail() {
        return email;
    }
}
