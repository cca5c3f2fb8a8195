/*
 * Supplies WorkManager with a configuration built from an empty Builder, so every WorkManager
 * option keeps its library default.
 */
package obnelia.eclectik.com.obnelia;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * The application. Library manifests are not merged into the app's, so WorkManager initializes
 * itself on demand from this configuration.
 */
public class Obnelia extends Application implements Configuration.Provider {

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
