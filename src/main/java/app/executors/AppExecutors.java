/*
 * Lazily creates one shared set of executors, which nothing here ever shuts down.
 */
package app.executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's shared executors: one background thread, a small network pool and the main thread. */
public final class AppExecutors {
    private static AppExecutors instance;

    /**
     * There is a single thread, so background tasks such as the note writes run one at a time in
     * the order submitted.
     */
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * At most three network tasks run at once; further ones wait in the queue.
     */
    public final Executor networkExecutor = Executors.newFixedThreadPool(3);
    /**
     * Each task is posted to the main looper's handler and runs on the main thread in posting
     * order.
     */
    public final Executor uiExecutor = new Handler(Looper.getMainLooper())::post;

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }
}
