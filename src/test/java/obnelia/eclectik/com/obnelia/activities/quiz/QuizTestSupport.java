/*
 * Provides the shared helpers for the quiz tests. reset clears the database, the billing
 * singleton, the purchases and the recorded ad units. seed stores numbered words with the first
 * ones liked. waitUntil and settlePurchases step Robolectric's paused main looper while background
 * threads finish. startQuiz builds a QuizActivity and returns it only once its question list is
 * filled. answer then taps a button by comparing its text with the current question's word. Every
 * wait polls against a ten-second deadline and throws an AssertionError instead of hanging.
 */
package obnelia.eclectik.com.obnelia.activities.quiz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;

import app.billing.BillingManager2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TestDatabases;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quiz.QuizMode;

/** Seeds words, resets the shared singletons and plays the quiz the way a user taps it. */
final class QuizTestSupport {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void reset() throws Exception {
        TestDatabases.reset();
        // Dropping the static instance keeps one test's billing state from reaching the next test.
        BillingManager2.instance = null;
        z1.b_2.clearForTest();
        // The recorded ad units are a static list, so they are cleared to let each test assert
        // only its own requests.
        MobileAds.requestedAdUnits.clear();
    }

    /** Stores count words, the first liked of them liked; Room is used off the main thread. */
    static void seed(int count, int liked) throws Exception {
        ArrayList<Words> words = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Words word = new Words();
            // Ids are the loop index as strings, "0" to count-1. The chooser test relies on this
            // when it toggles id "9".
            word.setId(String.valueOf(i));
            word.setWord("word" + i);
            // List.of is immutable, so the meaning is copied into an ArrayList like the other list
            // fields.
            word.setMeaning(new ArrayList<>(java.util.List.of("(n.) 1: meaning of word" + i)));
            word.setSynonyms(new ArrayList<>());
            word.setExample(new ArrayList<>());
            // For example, seed(15, 9) likes ids "0" to "8" and leaves "9" to "14" unliked.
            word.setLiked(i < liked);
            word.setPackId("builtin");
            words.add(word);
        }
        // get() blocks until the insert has finished on the other thread, and rethrows any failure
        // wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> WordsDatabase.getInstance(app()).wordsDao().insertAll(words)).get();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass runs the main-thread callbacks the condition may depend on. The 10 ms
            // sleep then gives background threads time to post more.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for a purchase query of the screen's own billing state and the callbacks queued before it. */
    static Task<?> settlePurchases(app.listeners.BaseActivity activity) throws InterruptedException {
        // The query goes through the activity's own database field, so it reads the same billing
        // state the screen uses.
        Task<?> task = activity.database.fetchPurchasesAsync();
        waitUntil(task::isComplete);
        // The short sleep lets callbacks posted from the billing thread reach the main looper, so
        // the following idle runs them too.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        return task;
    }

    static QuizActivity startQuiz(QuizMode mode) throws InterruptedException {
        Intent intent = new Intent(app(), QuizActivity.class).putExtra(app().getString(R.string.key), mode);
        return startQuiz(intent);
    }

    static QuizActivity startQuiz(Intent intent) throws InterruptedException {
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // Questions are loaded asynchronously. The wait needs both a non-null and a non-empty
        // list, because an empty list means loading hasn't delivered yet.
        waitUntil(() -> activity.questions != null && !activity.questions.isEmpty());
        return activity;
    }

    /** Waits out the reading delay, then taps the right answer or a wrong one. */
    static void answer(QuizActivity activity, boolean right) {
        while (!activity.binding.answer1.isEnabled()) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The current question's word, picked by questionIndex, is the text of the correct answer
        // button.
        String word = activity.questions.get(activity.questionIndex).getWord().getWord();
        for (AppCompatTextView answer : new AppCompatTextView[] {activity.binding.answer1, activity.binding.answer2,
                activity.binding.answer3, activity.binding.answer4}) {
            // Comparing the equality result with right picks the matching button when right is
            // true, and the first non-matching one when it is false. Buttons are checked in order
            // answer1 to answer4.
            if (answer.getText().toString().equals(word) == right) {
                answer.performClick();
                return;
            }
        }
        // Reached only when no button fits, for example when right is true and no button shows the
        // word.
        throw new AssertionError("no such answer");
    }
}
