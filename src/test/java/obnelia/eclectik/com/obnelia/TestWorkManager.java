/*
 * Sets up one WorkManager per test and tears it down again, so install and uninstall pair around
 * each test. install builds a Configuration with two single-thread executors and wraps it in a
 * WorkManagerImpl. It registers that as the process-wide delegate and returns what
 * WorkManager.getInstance then resolves to. uninstall drains the task thread, closes the work
 * database and drops the delegate.
 */
package obnelia.eclectik.com.obnelia;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * No work-testing artifact is served: each test gets its own WorkManager on an in-memory database,
 * with a background thread for the workers and one for WorkManager's own tasks (the workers start
 * on the main looper, so a test idles it while it waits). Robolectric keeps statics between tests,
 * hence the delegate rather than WorkManager.initialize.
 */
public final class TestWorkManager {
    public static WorkManager install(Context context) {
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor())
                .build();
        // The delegate is set before getInstance is called, so that call finds this instance
        // rather than building one from the app.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context.getApplicationContext(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        return WorkManager.getInstance(context);
    }

    public static void uninstall() {
        WorkManagerImpl current = WorkManagerImpl.getInstance();
        if (current != null) {
            // What the test left running on WorkManager's task thread finishes before its database closes.
            for (int i = 0; i < 3; i++) {
                CountDownLatch latch = new CountDownLatch(1);
                // Each round posts a no-op that counts down only after everything queued before it
                // on the single task thread has run. Three rounds also catch tasks that those
                // tasks queued. Each wait stops after ten seconds, and a timeout passes silently.
                current.getWorkTaskExecutor().executeOnBackgroundThread(latch::countDown);
                try {
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so that the caller can still see it.
                    Thread.currentThread().interrupt();
                }
            }
            current.getWorkDatabase().close();
        }
        // This runs even when there is no instance, so the next install always starts with no
        // delegate.
        WorkManagerImpl.setDelegate(null);
    }
}
