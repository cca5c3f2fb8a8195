/*
 * A single final field that stores the context exactly as it was given.
 */
package app.listeners;

import android.content.Context;

/** Carries the context a background note write opens the database with (BackgroundTask index 1). */
public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
