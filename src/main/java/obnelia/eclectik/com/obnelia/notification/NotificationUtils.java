/*
 * Posts the app's two notifications: a word-of-the-day alert that opens the detail screen for the
 * stored word index, and a reminder that opens the login screen. Each show method builds its
 * content from a custom layout and a pending intent from its matching builder. It then gets the
 * manager through createChannel, which registers the shared channel on Android 8 and later before
 * notify is called. Both notifications use id 1, so whichever is posted last replaces the other.
 */
package obnelia.eclectik.com.obnelia.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.helpers.AppHelpers;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

public class NotificationUtils {

    /** The channel every notification of the app is posted on (Android 8 and later need one). */
    public static final String CHANNEL_ID = "obnelia_word_of_the_day";

    /**
     * Registering a channel whose id already exists leaves it in place, so calling this before
     * each notify is enough. Below Android 8 no channel is made and the builder's channel id is
     * ignored.
     */
    private static NotificationManager createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.word_of_the_day_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    public static void showWordOfTheDayNotification(Context context) {
        // This uses the same id as the reminder, so posting it replaces a reminder still on
        // screen.
        int mNotificationId = 1;
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.word_of_the_day_notification_layout);

        // The light blinks 2000 ms on and 1000 ms off. PRIORITY_MAX takes effect only below
        // Android 8; from Android 8 on, the channel's default importance governs instead.
        NotificationCompat.Builder wordOfTheDayNotificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("Word of the day")
                .setContentText("Click to view The word of the day.")
                .setCustomContentView(remoteViews)
                .setSmallIcon(R.drawable.ic_obnelia_notification_icon)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setAutoCancel(true)
                .setLargeIcon(largeIcon)
                .setLights(ContextCompat.getColor(context, R.color.colorPrimary), 2000, 1000)
                .setContentIntent(buildWordOfTheDayPendingIntent(context))
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // The channel must exist before notify on Android 8 and later, or the notification is not
        // shown.
        NotificationManager mNotifyMgr = createChannel(context);

        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, wordOfTheDayNotificationBuilder.build());
    }

    private static PendingIntent buildWordOfTheDayPendingIntent(Context context) {
        // The day's word as advanceWordOfTheDay stores it. A missing preference falls back to "0",
        // so the detail screen still receives an index string.
        String wordOfTheDay = AppHelpers.getStoredWordIndex(context);

        Intent resultIntent = new Intent(context, WordDetailActivity.class);
        // WordDetailActivity must read the index under this same string-resource key.
        resultIntent.putExtra(context.getString(R.string.intent_word_key), wordOfTheDay);

        // Request code 0 with FLAG_UPDATE_CURRENT means a later call reuses the existing pending
        // intent and swaps in the new word index. FLAG_IMMUTABLE stops the receiving side from
        // altering it.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        return resultPendingIntent;
    }

    public static void showReminderNotification(Context context) {
        // This shares id 1 with the word-of-the-day notification, so the one posted later replaces
        // the other.
        int mNotificationId = 1;

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.reminder_notification_layout);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_obnelia_notification_icon)
                .setContentTitle("Obnelia")
                .setContentText("You haven't learned a new word in a while")
                .setCustomContentView(remoteViews)
                .setAutoCancel(true)
                .setContentIntent(buildReminderPendingIntent(context));

        NotificationManager mNotifyMgr = createChannel(context);

        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, notificationBuilder.build());
    }

    private static PendingIntent buildReminderPendingIntent(Context context) {
        Intent launchAppIntent = new Intent(context, LoginActivity.class);
        launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unique data so the pending intent is not shared with other intents
        launchAppIntent.setData(Uri.parse(launchAppIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // This uses request code 0 like the word-of-the-day intent, but the different component
        // and data keep the two pending intents distinct.
        return PendingIntent.getActivity(context, 0, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
