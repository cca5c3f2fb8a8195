/*
 * Runs as a WorkManager job. StartupTask 0 runs synchronously on the worker thread, so the
 * notification is posted only after that task returns.
 */
package obnelia.eclectik.com.obnelia.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.billing.StartupTask;
import app.helpers.AppHelpers;

/**
 * The word-of-the-day work that every screen's start schedules: advances the day's word and posts
 * its notification, then schedules the next day's run.
 */
public class WordOfTheDayWorker extends Worker {

    public WordOfTheDayWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        new StartupTask(context, 0).run();
        NotificationUtils.showWordOfTheDayNotification(context);
        // The next day's run follows this one; it replaces this run's record under the unique name.
        AppHelpers.scheduleWordOfTheDayWork(context);
        // Reported as success every time, so WorkManager does not retry; the next run comes only
        // from the schedule call above.
        return Result.success();
    }
}
