// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (the library is not served).
// Reports nothing; it keeps the collection flag and logs recorded exceptions locally.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void recordException(Throwable throwable) {
        // Logged whether or not collection is enabled, since the flag is never read.
        Log.w("FirebaseCrashlytics", "recordException (not sent)", throwable);
    }
}
