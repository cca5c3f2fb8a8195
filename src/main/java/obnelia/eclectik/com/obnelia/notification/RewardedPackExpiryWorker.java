/*
 * Posts a warning notification for a rewarded pack whose grant is still valid, and does nothing
 * else. It reads the pack id and title from the input data, makes sure the channel exists, and
 * builds a notification whose tap opens UpgradeAppActivity. Every run reports success, so
 * WorkManager never retries it.
 */
package obnelia.eclectik.com.obnelia.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import app.billing.RewardGrants;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity;

/**
 * Runs shortly before a rewarded pack grant ends (scheduled by the grant, input pack_id and
 * pack_title) and warns that the pack locks again; a grant already gone gets no warning.
 */
public class RewardedPackExpiryWorker extends Worker {

    /** How long before the grant ends the warning comes. */
    public static final long EXPIRY_WARNING_LEAD_MILLIS = TimeUnit.MINUTES.toMillis(10);

    public RewardedPackExpiryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String packId = getInputData().getString("pack_id");
        String packTitle = getInputData().getString("pack_title");
        if (!RewardGrants.isGrantValid(context, packId)) {
            return Result.success();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 (API 26) on. Creating a channel that already exists only
        // updates its name, so every run may call this. The channel shares
        // NotificationUtils.CHANNEL_ID and the word-of-the-day channel name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NotificationUtils.CHANNEL_ID,
                    context.getString(R.string.word_of_the_day_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping it opens the upgrade screen, where the pack can be bought or unlocked again.
        PendingIntent upgrade = PendingIntent.getActivity(context, packId.hashCode(),
                new Intent(context, UpgradeAppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtils.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_obnelia_notification_icon)
                .setContentTitle(packTitle)
                .setContentText(context.getString(R.string.pack_expiry_warning, packTitle))
                .setAutoCancel(true)
                .setContentIntent(upgrade);
        // One notification per pack, apart from the word-of-the-day one (id 1).
        manager.notify(("rewarded_pack_expiry_warning_" + packId).hashCode(), builder.build());
        return Result.success();
    }
}
