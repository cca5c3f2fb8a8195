package obnelia.eclectik.com.obnelia.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.billing.StartupTask;

/**
 * The word-of-the-day work that every screen's start schedules: advances the day's word and posts
 * its notification.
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
        return Result.success();
    }
}
