// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (the library is not served):
// a local user with an id and an e-mail address.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;

    /**
     * Unlike the SDK's abstract class, constructible here.
     */
    public FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
