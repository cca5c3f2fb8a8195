// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (the library is not served).
// Local only: no network. Signed out until a sign-in stand-in (FirebaseUI's KickoffActivity) or a
// test sets the current user, which is kept in the app's own preferences across starts, as the
// service keeps it, until sign-out or deletion.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when signed out. */
    public FirebaseUser getCurrentUser() {
        String uid = store().getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, store().getString("email", null));
    }

    /**
     * A null user throws NullPointerException here, since getUid is called on it; signOut is the
     * way to clear the user.
     */
    public void setCurrentUser(FirebaseUser user) {
        store().edit().putString("uid", user.getUid()).putString("email", user.getEmail()).apply();
    }

    public void signOut() {
        store().edit().clear().apply();
    }

    // The real library takes the application context from FirebaseApp; this stand-in has no
    // FirebaseApp and asks the process for its Application.
    private static SharedPreferences store() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_auth_user", Context.MODE_PRIVATE);
    }
}
