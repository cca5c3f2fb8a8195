/*
 * Checks the word-of-the-day screen under Robolectric, with the bundled free words stored in Room
 * and the day's word chosen by an index kept in shared preferences. Each test builds the screen
 * and then settles it: it waits for the shared background executor to reach a marker task, then
 * idles the main looper so the loaded word is drawn. Ad requests are observed through
 * MobileAds.requestedAdUnits and MobileAds.fill. setUp and tearDown reset these along with
 * billing, the work manager and the database, so no test sees another's state.
 */
package obnelia.eclectik.com.obnelia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.billing.BillingManager2;
import app.executors.AppExecutors;
import app.helpers.AppHelpers;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TestDatabases;
import obnelia.eclectik.com.obnelia.TestWorkManager;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestWorkManager.install(context);
        // With the singleton cleared, the screen builds its own BillingManager2.
        BillingManager2.instance = null;
        z1.b_2.clearForTest();
        // Clearing here limits the list to the requests made by this test.
        MobileAds.requestedAdUnits.clear();
        // The bundled free words, as the first start seeds them; index 4 is "ebullient".
        io(() -> {
            WordsDatabase.getInstance(context).wordsDao().insertAll(new ArrayList<>(AppHelpers.loadBuiltInWords(context)));
            return null;
        });
        // The index is stored as a string under todayWordIndex in the wotdHiddenPref file. commit
        // writes it before any screen is started.
        context.getSharedPreferences(context.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.todayWordIndex), "4").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting fill means a later test gets an ad only if it sets fill itself.
        MobileAds.fill = false;
        MobileAds.requestedAdUnits.clear();
        z1.b_2.clearForTest();
        BillingManager2.instance = null;
        TestWorkManager.uninstall();
        TestDatabases.reset();
    }

    /**
     * Room refuses main-thread queries, so the call runs on a fresh single-thread executor. get
     * waits at most ten seconds, throwing TimeoutException after that or ExecutionException
     * wrapping the call's own failure.
     */
    private static <T> T io(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    /** Runs what the screen queued on the background executor, then what it posted back. */
    private static void settle() throws Exception {
        // The marker is queued behind whatever the screen has already submitted. When the executor
        // runs tasks one at a time in order, the countdown means those tasks have run. await
        // returns false after ten seconds, which fails the assertion.
        CountDownLatch latch = new CountDownLatch(1);
        AppExecutors.getInstance().backgroundExecutor.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // The idle then runs what those tasks posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Alternates idling and 10 ms sleeps until the condition holds or ten seconds pass. It then
     * simply returns, leaving the following assertions to report a condition that never held.
     */
    private static void idleUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WordOfTheDayActivity open() throws Exception {
        WordOfTheDayActivity activity = Robolectric.buildActivity(WordOfTheDayActivity.class).setup().get();
        // setup alone may return before the word has been read from Room.
        settle();
        return activity;
    }

    @Test
    public void showsTheDaysWordWithDefinitionsExamplesAndSynonyms() throws Exception {
        WordOfTheDayActivity activity = open();

        assertEquals("ebullient", ((TextView) activity.findViewById(R.id.wordOfTheDayWordTextView)).getText().toString());
        assertEquals("Word Of The Day", ((TextView) activity.findViewById(R.id.wordOfTheDayToolbarTextView)).getText().toString());
        assertEquals("Adjective", ((TextView) activity.findViewById(R.id.wordOfTheDayPOSTextView)).getText().toString());
        // The spelling line shows because this word carries a spelling.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wordOfTheDaySpellTextView).getVisibility());

        // The single stored meaning gives one definition row, with its text capitalised.
        assertEquals(1, activity.definitionRecyclerView.getAdapter().getItemCount());
        TextView definition = activity.definitionRecyclerView.getChildAt(0).findViewById(R.id.definition_text);
        assertEquals("Cheerful and full of energy", definition.getText().toString());

        assertEquals(1, activity.exampleAdapter.getItemCount());
        TextView example = activity.exampleRecyclerView.getChildAt(0).findViewById(R.id.example_sentence);
        assertEquals("\"Her ebullient mood lifted everyone at the table.\"", example.getText().toString());

        // One header per synonym group, spanning the three columns; each synonym takes one.
        assertEquals(Arrays.asList("For definition 1 :", "exuberant", "buoyant", "effervescent"), activity.synonymAdapter.words);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) activity.synonymRecyclerView.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
    }

    @Test
    public void aWordWithoutPronunciationOrExamplesShowsNeither() throws Exception {
        // Index 40 is one of the words taken from WordNet, which carry no IPA or spelling; this
        // one has no example either.
        context.getSharedPreferences(context.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.todayWordIndex), "40").commit();
        WordOfTheDayActivity activity = open();

        // The word is read back by id "40", the same string as the index, so the expected text
        // comes from the stored word itself.
        Words word = io(() -> WordsDatabase.getInstance(context).wordsDao().getWordById("40"));
        assertEquals(word.getWord(), ((TextView) activity.findViewById(R.id.wordOfTheDayWordTextView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.wordOfTheDayIpaTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wordDetailsDotsTextView).getVisibility());
        // With no example stored, the list shows one placeholder row instead.
        assertNull(word.getExample());
        TextView example = activity.exampleRecyclerView.getChildAt(0).findViewById(R.id.example_sentence);
        assertEquals("\"No example sentences available for this word.\"", example.getText().toString());
    }

    @Test
    public void theLikeButtonTogglesTheStoredLike() throws Exception {
        WordOfTheDayActivity activity = open();

        // Each click writes the toggled like through the background executor. settle waits for
        // that write before the row is read back by id "4", which matches index 4.
        activity.findViewById(R.id.wordOfTheDayLikeButton).performClick();
        settle();
        assertTrue(io(() -> WordsDatabase.getInstance(context).wordsDao().getWordById("4")).isLiked());

        activity.findViewById(R.id.wordOfTheDayLikeButton).performClick();
        settle();
        assertFalse(io(() -> WordsDatabase.getInstance(context).wordsDao().getWordById("4")).isLiked());
    }

    @Test
    public void anUnpaidUserGetsTheNativeAd() throws Exception {
        // fill = true lets the ad load succeed.
        MobileAds.fill = true;
        WordOfTheDayActivity activity = open();
        // The ad request arrives after the first settle, so the test polls for it.
        idleUntil(() -> MobileAds.requestedAdUnits.contains(context.getString(R.string.wotd_native_ad_unit)));

        // Exactly one request is made, for the word-of-the-day native unit.
        assertEquals(Arrays.asList(context.getString(R.string.wotd_native_ad_unit)), MobileAds.requestedAdUnits);
        FrameLayout container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        // The loaded ad is shown as a single NativeAdView in the container, and the screen keeps
        // it in nativeAd.
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        assertNotNull(activity.nativeAd);
    }

    @Test
    public void anAdFreeUserGetsNoAd() throws Exception {
        z1.b_2.setPurchasesForTest("ad_free");
        WordOfTheDayActivity activity = open();
        // Waits for activity.database.ready, then sleeps 100 ms of real time and idles once more.
        // This gives any ad request the screen would make time to show up before the test asserts
        // that none was made.
        idleUntil(() -> activity.database.ready);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // hasPurchase shows the purchase reached the screen, so the empty request list is due to
        // it and not to a lookup that never finished.
        assertTrue(activity.database.hasPurchase("ad_free"));
        assertTrue(MobileAds.requestedAdUnits.isEmpty());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
