// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (the library is not served).
// Local only: no network. Signed out until a sign-in stand-in (FirebaseUI's KickoffActivity) or a
// test sets the current user. The field f is the minified name the app reads for the current user.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user, or null when signed out. */
    public FirebaseUser f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    public void signOut() {
        f = null;
    }
}
