// Stand-in for FirebaseUI's com.firebase.ui.auth.AuthUI (FirebaseUI's own dependencies are not
// served). The sign-in intent opens the local KickoffActivity stand-in; sign-out and delete act on
// the local FirebaseAuth stand-in. No network.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        // This stub signs out only the local FirebaseAuth user, unlike FirebaseUI, which also
        // signs out of the identity providers.
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public Task<Void> delete(Context context) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            // FirebaseUI fails this with FirebaseAuthInvalidUserException rather than
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException("No currently signed in user."));
        }
        // This stub only signs out, unlike FirebaseUI, which deletes the Firebase account before
        // signing out.
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static final class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public static final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            providers.clear();
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        // The sign-in stand-in draws no screen, so theme and logo are accepted and not used.
        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public Intent build() {
            // The real AuthUI takes the application context from FirebaseApp; this stand-in has
            // no FirebaseApp and asks the process for its Application.
            return new Intent(ActivityThread.currentApplication(), KickoffActivity.class)
                    .putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, providers);
        }
    }
}
