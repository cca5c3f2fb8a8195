/*
 * Plays quizzes in QuizActivity under Robolectric, advancing the paused main looper to drive the
 * per-question clock. A timed round has ten questions and ends on a bottom-sheet result dialog
 * offering retry and close. Zen mode keeps appending questions and never runs the clock. The back
 * button pauses the clock behind a sheet that can resume or quit. QuizTestSupport seeds, starts
 * and answers quizzes, is reset before and after each test, and ad requests are read from
 * MobileAds.requestedAdUnits.
 */
package obnelia.eclectik.com.obnelia.activities.quiz;

import static android.os.Looper.getMainLooper;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.answer;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.seed;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.settlePurchases;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.startQuiz;
import static obnelia.eclectik.com.obnelia.activities.quiz.QuizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.time.Duration;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.QuizQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import quiz.QuizMode;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    @Before
    public void setUp() throws Exception {
        QuizTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        QuizTestSupport.reset();
    }

    /** Answers right except on questions 0, 3 and 6, and lets the clock run out on the last one. */
    private Dialog playTimedQuiz(QuizActivity activity) {
        // Nine answers cover questions 0 to 8, six right and three wrong; the tenth question is
        // left to the clock.
        for (int i = 0; i < 9; i++) {
            answer(activity, i % 3 != 0);
        }
        while (!activity.binding.answer1.isEnabled()) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The answers are re-enabled only once the tenth question is shown, so the loop above
        // idled in 100 ms steps until then. The clock must already be running for the timeout to
        // end the round.
        assertTrue(activity.isTimerRunning);
        // 21 s of looper time is enough for the clock on question 9 to run out. The round then
        // ends and the result sheet becomes the latest dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTimedQuizCountsRightAndWrongAnswersAndEndsOnTheResultSheet() throws Exception {
        seed(14, 0);
        QuizActivity activity = startQuiz(QuizMode.TIMED);
        assertEquals("1/10", activity.binding.questionCounter.getText().toString());

        Dialog sheet = playTimedQuiz(activity);

        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        // The four wrong answers are the three answered wrongly plus the timed-out question, whose
        // selected answer stays null.
        assertEquals(6, activity.correctCount);
        assertEquals("6", activity.binding.scoreText.getText().toString());
        assertEquals("6", ((TextView) sheet.findViewById(R.id.quiz_score_value)).getText().toString());
        int wrong = 0;
        for (QuizQuestion question : activity.questions) {
            if (!question.isCorrect()) wrong++;
        }
        assertEquals(4, wrong);
        assertNull(activity.questions.get(9).getSelectedAnswer());

        RecyclerView results = sheet.findViewById(R.id.quiz_results);
        // The results list has one row per question.
        assertEquals(10, results.getAdapter().getItemCount());
        // The idle lets the list lay out its rows before they are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView firstAnswer = results.getChildAt(0).findViewById(R.id.quiz_your_answer);
        assertEquals(activity.questions.get(0).getSelectedAnswer(), firstAnswer.getText().toString());
        // Question 0 was answered wrongly, so its row shows the chosen answer in the wrong-answer
        // colour.
        assertEquals(activity.getColor(R.color.wrong_answer), firstAnswer.getCurrentTextColor());
    }

    @Test
    public void retryStartsANewRoundAndCloseEndsTheQuiz() throws Exception {
        seed(14, 0);
        QuizActivity activity = startQuiz(QuizMode.TIMED);
        Dialog sheet = playTimedQuiz(activity);

        // Retry dismisses the sheet and starts a fresh ten-question round at index 0 with no
        // score.
        sheet.findViewById(R.id.quiz_retry).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(10, activity.questions.size());
        assertEquals(0, activity.questionIndex);
        assertEquals(0, activity.correctCount);
        assertEquals("1/10", activity.binding.questionCounter.getText().toString());

        sheet = playTimedQuiz(activity);
        // Close on the result sheet finishes the screen.
        sheet.findViewById(R.id.quiz_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zenModeAddsABatchAndHasNoClock() throws Exception {
        seed(30, 0);
        QuizActivity activity = startQuiz(QuizMode.ZEN);

        // Ten right answers in a row bring no dialog in between.
        for (int i = 0; i < 10; i++) {
            answer(activity, true);
        }

        // Finishing the first batch of ten appends another ten, so the list holds 20. The counter
        // reads "Question 11", one-based and with no total.
        assertEquals(20, activity.questions.size());
        assertEquals(10, activity.questionIndex);
        assertEquals("Question 11", activity.binding.questionCounter.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        while (!activity.binding.answer1.isEnabled()) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Even with the next question ready, no clock runs in zen mode.
        assertFalse(activity.isTimerRunning);
    }

    @Test
    public void backPausesTheClockAndKeepPlayingResumesIt() throws Exception {
        seed(14, 0);
        QuizActivity activity = startQuiz(QuizMode.TIMED);
        while (!activity.binding.answer1.isEnabled()) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The clock runs for five seconds before the pause.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Back opens a pause sheet and stops the clock. savedProgress keeps the remaining
        // milliseconds, between 14000 and 15000 after about five seconds.
        activity.binding.backButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertFalse(activity.isTimerRunning);
        int left = activity.savedProgress;
        assertTrue(left > 14000 && left <= 15000);
        // Thirty seconds pass while paused without moving past the first question.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, activity.questionIndex);

        // Cancel resumes from the saved time, so 16 s later the remaining time has run out and the
        // quiz has moved to question 1.
        sheet.findViewById(R.id.quiz_cancel).performClick();
        assertTrue(activity.isTimerRunning);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, activity.questionIndex);

        // onBackPressed opens the same kind of sheet, and its quit button finishes the screen.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.quiz_quit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnpaidUserGetsAnInterstitialOnRetry() throws Exception {
        seed(14, 0);
        QuizActivity activity = startQuiz(QuizMode.TIMED);
        playTimedQuiz(activity).findViewById(R.id.quiz_retry).performClick();

        // The interstitial request follows the retry asynchronously, so the test polls for it.
        waitUntil(() -> !MobileAds.requestedAdUnits.isEmpty());
        assertEquals(java.util.List.of(activity.getString(R.string.quiz_interstitial_id)), MobileAds.requestedAdUnits);
    }

    @Test
    public void aPaidUserGetsNoInterstitial() throws Exception {
        z1.b_2.setPurchasesForTest("ad_free");
        seed(14, 0);
        QuizActivity activity = startQuiz(QuizMode.TIMED);
        playTimedQuiz(activity).findViewById(R.id.quiz_retry).performClick();

        // settlePurchases must produce a result first, so the empty request list reflects the
        // ad-free purchase rather than a check that never finished.
        assertNotNull(settlePurchases(activity).getResult());
        assertTrue(MobileAds.requestedAdUnits.isEmpty());
    }
}
