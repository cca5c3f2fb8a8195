/*
 * Checks how the word of the day is scheduled and advanced. Starting a screen, or calling
 * AppHelpers.setWotdEnabled, keeps one unique work named WORK, due at the next 09:00, and cancels
 * it when the setting is off. Running WordOfTheDayWorker advances the stored index, posts
 * notification 1 opening WordDetailActivity for that word id, and enqueues the next run.
 * StartupTask moves the index on once per calendar day and wraps it at the number of bundled
 * words. A test WorkManager is installed for each test, and Room is reached through io on a
 * separate thread with a ten-second limit.
 */
package obnelia.eclectik.com.obnelia.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.billing.BillingManager2;
import app.billing.StartupTask;
import app.executors.AppExecutors;
import app.helpers.AppHelpers;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TestDatabases;
import obnelia.eclectik.com.obnelia.TestWorkManager;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayWorkTest {
    /**
     * The unique work name under which every run is enqueued, so dailyWork reads its state.
     */
    private static final String WORK = "wotd_update_work";
    private Context context;
    private WorkManager workManager;
    private SharedPreferences wotd;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Installed before anything runs that could schedule work, and removed in tearDown.
        workManager = TestWorkManager.install(context);
        BillingManager2.instance = null;
        // The hidden prefs file holding the day's index, the date key and the on/off toggle.
        wotd = context.getSharedPreferences(context.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        BillingManager2.instance = null;
        TestWorkManager.uninstall();
        TestDatabases.reset();
    }

    private static <T> T io(Callable<T> call) throws Exception {
        // The bounded get fails the test on a stuck call instead of hanging, and rethrows any
        // failure from the call.
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    private void seedBundledWords() throws Exception {
        io(() -> {
            WordsDatabase.getInstance(context).wordsDao().insertAll(new ArrayList<>(AppHelpers.loadBuiltInWords(context)));
            return null;
        });
    }

    /** Starts a screen and waits for the check it queues on the background executor (DeferredTask 21). */
    private void startAScreen() throws Exception {
        Robolectric.buildActivity(WordOfTheDayActivity.class).setup();
        CountDownLatch latch = new CountDownLatch(1);
        // The countdown is queued after the check the screen put on the same executor, so the
        // latch opens once that check has been taken off the queue.
        AppExecutors.getInstance().backgroundExecutor.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<WorkInfo> dailyWork() throws Exception {
        // Returns every record of the unique work, including cancelled ones, waiting up to ten
        // seconds for the future.
        return workManager.getWorkInfosForUniqueWork(WORK).get(10, TimeUnit.SECONDS);
    }

    /** Waits until the daily work is one enqueued run other than the one given. */
    private WorkInfo waitForTheNextRun(UUID ran) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        List<WorkInfo> infos = dailyWork();
        // Loops until there is exactly one record, it is ENQUEUED, and its id differs from ran,
        // which means the finished run has been replaced by the next one. On timeout the loop just
        // exits and the assertions below report the actual state.
        while (!(infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.ENQUEUED && !infos.get(0).getId().equals(ran))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            infos = dailyWork();
        }
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        return infos.get(0);
    }

    /** The work runs at the next 09:00 after the given time. */
    private void assertDueAtTheNextNine(WorkInfo info, long before) {
        // The WorkSpec is read from WorkManager's own database to reach initialDelay and
        // calculateNextRunTime.
        WorkSpec spec = WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
        Calendar nine = Calendar.getInstance();
        nine.setTimeInMillis(before);
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        // Example: at 10:30, 09:00 on the same day is already past, so the target moves to 09:00
        // tomorrow; at 08:00 it stays today.
        if (nine.getTimeInMillis() < before) nine.add(Calendar.DAY_OF_YEAR, 1);
        // The delay must be positive and at most one day, so a run due now or more than a day away
        // fails.
        assertTrue(spec.initialDelay > 0 && spec.initialDelay <= TimeUnit.DAYS.toMillis(1));
        // One minute of slack covers the time between taking before and the work being enqueued.
        assertTrue(Math.abs(spec.calculateNextRunTime() - nine.getTimeInMillis()) < TimeUnit.MINUTES.toMillis(1));
    }

    private static int today() {
        // Ranges from 1 to 366. It is the index the first StartupTask run stores, and the date key
        // the runs compare against.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void withTheSettingOnEveryScreenStartLeavesOneDailyWorkDueAtNine() throws Exception {
        seedBundledWords();
        long before = System.currentTimeMillis();
        startAScreen();
        // A second start checks that repeated scheduling replaces or keeps the same work instead
        // of adding another.
        startAScreen();

        List<WorkInfo> infos = dailyWork();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        assertTrue(infos.get(0).getTags().contains("obnelia-wotd-work"));
        assertDueAtTheNextNine(infos.get(0), before);
    }

    @Test
    public void withTheSettingOffNothingIsScheduledAndTurningItOffCancels() throws Exception {
        seedBundledWords();
        // commit writes synchronously, so the screen started next already reads the setting as
        // off.
        wotd.edit().putBoolean(context.getString(R.string.toggleWotdPref), false).commit();
        startAScreen();
        assertTrue(dailyWork().isEmpty());

        // The main screen's box.
        AppHelpers.setWotdEnabled(context, true);
        // The unique work keeps its record after cancelling, so index 0 still reads a state,
        // CANCELLED, instead of an empty list.
        assertEquals(WorkInfo.State.ENQUEUED, dailyWork().get(0).getState());
        AppHelpers.setWotdEnabled(context, false);
        assertEquals(WorkInfo.State.CANCELLED, dailyWork().get(0).getState());
    }

    @Test
    public void runningTheWorkAdvancesTheWordPostsANotificationThatOpensItAndEnqueuesTheNextDay() throws Exception {
        seedBundledWords();
        // Index "41" with yesterday's date makes the worker see a new day and advance exactly
        // once, to "42".
        wotd.edit().putString(context.getString(R.string.todayWordIndex), "41")
                .putInt(context.getString(R.string.wotdDateKey), today() - 1).commit();

        // The daily work, due now.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WordOfTheDayWorker.class).build();
        // Taken just before enqueueing, so the next-nine check is measured from the moment the
        // work was requested.
        long before = System.currentTimeMillis();
        // REPLACE puts this due-now request in the unique slot in place of any existing work.
        workManager.enqueueUniqueWork(WORK, ExistingWorkPolicy.REPLACE, request);
        // Passing the request's own id makes the wait skip the run that just finished and return
        // the next-day run it enqueued.
        assertDueAtTheNextNine(waitForTheNextRun(request.getId()), before);
        assertEquals("42", AppHelpers.getStoredWordIndex(context));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The word notification is posted under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals(NotificationUtils.CHANNEL_ID, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(NotificationUtils.CHANNEL_ID));

        // The shadow exposes the intent saved inside the content PendingIntent, without sending
        // it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WordDetailActivity.class.getName(), opens.getComponent().getClassName());
        String id = opens.getStringExtra(context.getString(R.string.intent_word_key));
        // The word id in the intent is the new index, showing that the index doubles as the id.
        assertEquals("42", id);
        Words word = io(() -> WordsDatabase.getInstance(context).wordsDao().getWordById(id));
        assertNotNull(word);
    }

    @Test
    public void theWordAdvancesOncePerDayAndWrapsOverTheFreeWords() throws Exception {
        seedBundledWords();
        int freeWords = AppHelpers.loadBuiltInWords(context).size();
        String key = context.getString(R.string.todayWordIndex);

        // The first run starts from the day of the year; a second run the same day changes nothing.
        io(() -> { new StartupTask(context, 0).run(); return null; });
        // The first run has no stored date, so it stores today's day of the year; on day 45 the
        // index becomes "45".
        assertEquals(String.valueOf(today()), wotd.getString(key, null));
        io(() -> { new StartupTask(context, 0).run(); return null; });
        // The second run on the same day leaves the index as it was.
        assertEquals(String.valueOf(today()), wotd.getString(key, null));

        // The next day it moves on by one.
        wotd.edit().putInt(context.getString(R.string.wotdDateKey), today() - 1).commit();
        // With the date set to yesterday the run counts as a new day, so on day 45 the index moves
        // from "45" to "46".
        io(() -> { new StartupTask(context, 0).run(); return null; });
        assertEquals(String.valueOf(today() + 1), wotd.getString(key, null));

        // After the last free word it starts again from the first.
        wotd.edit().putString(key, String.valueOf(freeWords - 1)).putInt(context.getString(R.string.wotdDateKey), today() - 1).commit();
        // From N-1 the next index would be N, which is past the last free word, so it wraps to
        // "0".
        io(() -> { new StartupTask(context, 0).run(); return null; });
        assertEquals("0", wotd.getString(key, null));
    }

    @Test
    public void everyIndexTheDaysWordCanTakeNamesAFreeWord() throws Exception {
        // The index doubles as the word id: the free words are "0".."N-1", N covering day 366, and
        // the premium packs (the new words) start at 1386.
        seedBundledWords();
        List<Words> free = AppHelpers.loadBuiltInWords(context);
        // More than 366 words are needed so that any day of the year, up to 366, names an existing
        // word.
        assertTrue(free.size() > 366);
        for (int i = 0; i < free.size(); i++) {
            // Word i in the bundled list has id String.valueOf(i), so an index and an id are
            // interchangeable.
            assertEquals(String.valueOf(i), free.get(i).getId());
        }
        List<Words> all = io(() -> WordsDatabase.getInstance(context).wordsDao().getAllWords());
        for (Words word : all) {
            // The id is the failure message. parseInt requires every stored id to be numeric, and
            // premium must hold exactly for ids from 1386 up.
            assertEquals(word.getId(), word.isPremium(), Integer.parseInt(word.getId()) >= 1386);
        }
    }
}
