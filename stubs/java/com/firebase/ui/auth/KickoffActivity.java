// Stand-in for FirebaseUI's com.firebase.ui.auth.KickoffActivity (FirebaseUI's own dependencies
// are not served). Started for result, it signs in a local user at once (FirebaseAuth's current
// user), without network or screen, and returns RESULT_OK with an IdpResponse to the caller.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.UUID;

public class KickoffActivity extends Activity {
    static final String EXTRA_PROVIDERS = "extra_providers";
    static final String LOCAL_EMAIL = "local.user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        String provider = providers == null || providers.isEmpty() ? "password" : providers.get(0);
        // Each sign-in makes a new random uid with the same email, unlike FirebaseUI, which
        // returns the account's own uid.
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(UUID.randomUUID().toString(), LOCAL_EMAIL));
        setResult(RESULT_OK, new IdpResponse(provider, LOCAL_EMAIL).toIntent());
        finish();
    }
}
