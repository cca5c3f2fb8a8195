// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (the library is not served).
// Sends nothing; it keeps the collection flag the app sets.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private boolean collectionEnabled = true;

    /**
     * The context is ignored here.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Test hook: the flag last set by the app (the real library has no getter). */
    public boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
