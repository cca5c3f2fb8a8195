/*
 * Checks the quiz chooser screen under Robolectric. The favourites card is enabled only once ten
 * words are liked. Each card starts QuizActivity with its QuizMode in the intent extra. A native
 * ad is requested only when no purchase exists. Each test seeds Room through QuizTestSupport and
 * opens the chooser. It then drains the background executor and the main looper, so the liked-word
 * count read asynchronously has reached the views before any assertion. Shared singletons are
 * reset before and after every test, so seeded words, billing state and recorded ad units never
 * carry over between tests.
 */
package obnelia.eclectik.com.obnelia.activities.quiz;

import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.app;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.seed;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.settlePurchases;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.executors.AppExecutors;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.QuizQuestion;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import quiz.QuizMode;

@RunWith(RobolectricTestRunner.class)
public class QuizChooserActivityTest {
    @Before
    public void setUp() throws Exception {
        // Resetting here as well as in tearDown means a test starts from empty state even if an
        // earlier test class left the database or billing singleton populated.
        QuizTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        QuizTestSupport.reset();
    }

    /** Opens the chooser and waits for the liked words it reads from Room in the background. */
    private QuizChooserActivity openChooser() throws Exception {
        QuizChooserActivity activity = Robolectric.buildActivity(QuizChooserActivity.class).setup().get();
        CountDownLatch read = new CountDownLatch(1);
        // The countdown is queued on the same background executor after the read the activity
        // started during setup. Its running therefore marks that the read has been taken off the
        // queue. The 10-second bound fails the test instead of hanging.
        AppExecutors.getInstance().backgroundExecutor.execute(read::countDown);
        assertTrue(read.await(10, TimeUnit.SECONDS));
        // The result of the read is applied on the main thread, so the paused Robolectric looper
        // is idled before the activity is handed back.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fewerThanTenLikedWordsTurnTheFavouritesCardOff() throws Exception {
        // Stores ids "0" to "14" with "0" to "8" liked: nine likes, one short of the ten the card
        // needs.
        seed(15, 9);
        QuizChooserActivity activity = openChooser();

        assertFalse(activity.binding.favouriteCard.isEnabled());
        // A disabled card is also dimmed to exactly half opacity.
        assertEquals(0.5f, activity.binding.favouriteCard.getAlpha(), 0f);
        assertTrue(activity.binding.favouriteHint.getText().toString().endsWith("\n(Minimum 10 favourite words needed)"));

        // A tenth like before the next visit turns the card on.
        Executors.newSingleThreadExecutor().submit(() -> WordsDatabase.getInstance(app()).wordsDao().toggleLiked("9")).get();
        // A fresh chooser is opened so the count is read again after id "9", the first unliked
        // word from seed, was toggled to make ten likes.
        assertTrue(openChooser().binding.favouriteCard.isEnabled());
    }

    @Test
    public void tenLikedWordsOpenAFavouritesQuiz() throws Exception {
        // Exactly ten likes is the boundary at which the card turns on.
        seed(15, 10);
        QuizChooserActivity activity = openChooser();
        assertTrue(activity.binding.favouriteCard.isEnabled());

        ShadowView.clickOn(activity.binding.favouriteCard);
        // Robolectric records the click's intent instead of launching it, and
        // getNextStartedActivity hands that intent back for inspection.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        // The mode travels as a serializable extra under the string resource R.string.key, the
        // same key startQuiz uses.
        assertEquals(QuizMode.FAVOURITE, started.getSerializableExtra(activity.getString(R.string.key)));

        // The recorded intent is then actually started, so the quiz builds its questions in
        // FAVOURITE mode.
        QuizActivity quiz = QuizTestSupport.startQuiz(started);
        // Ten liked words out of fifteen give ten questions, and the loop checks that none come
        // from the five unliked words.
        assertEquals(10, quiz.questions.size());
        for (QuizQuestion question : quiz.questions) {
            assertTrue(question.getWord().isLiked());
        }
    }

    @Test
    public void theTimedAndZenCardsStartTheirModes() throws Exception {
        // No words are liked, showing that the timed and zen cards don't depend on the favourites
        // count.
        seed(15, 0);
        QuizChooserActivity activity = openChooser();

        // Each click is read back with getNextStartedActivity right after it, so each assertion
        // sees the intent of that click and not the other one.
        ShadowView.clickOn(activity.findViewById(R.id.timed));
        assertEquals(QuizMode.TIMED, shadowOf(activity).getNextStartedActivity().getSerializableExtra(activity.getString(R.string.key)));
        ShadowView.clickOn(activity.findViewById(R.id.zen));
        assertEquals(QuizMode.ZEN, shadowOf(activity).getNextStartedActivity().getSerializableExtra(activity.getString(R.string.key)));
    }

    @Test
    public void anUnpaidUserGetsTheNativeAd() throws Exception {
        // fill is a static field, so the finally block restores it and later tests don't get a
        // filled ad.
        MobileAds.fill = true;
        try {
            QuizChooserActivity activity = Robolectric.buildActivity(QuizChooserActivity.class).setup().get();
            // The ad arrives asynchronously; waitUntil idles the main looper until the activity
            // has stored it.
            waitUntil(() -> activity.nativeAd != null);

            // Exactly one request is made, and it is for the native ad unit id.
            assertEquals(java.util.List.of(activity.getString(R.string.native_idd)), MobileAds.requestedAdUnits);
            // The loaded ad ends up as the only child of the ad container.
            assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.quiz_ad_container)).getChildCount());
        } finally {
            MobileAds.fill = false;
        }
    }

    @Test
    public void aPaidUserGetsNoAd() throws Exception {
        // The purchase is set before the activity is built, so the billing state the screen reads
        // at startup already holds "ad_free".
        z1.b_2.setPurchasesForTest("ad_free");
        QuizChooserActivity activity = Robolectric.buildActivity(QuizChooserActivity.class).setup().get();

        // settlePurchases runs the screen's own purchase query and the main-thread callbacks
        // queued before it. A present result shows the query finished successfully.
        assertNotNull(settlePurchases(activity).getResult());
        // No ad unit at all was requested for the paid user.
        assertTrue(MobileAds.requestedAdUnits.isEmpty());
    }
}
