/*
 * Each instance counts one question down, writing the remaining milliseconds into the quiz's timer
 * bar. At zero it closes the answers and advances the quiz.
 */
package quiz;

import android.os.CountDownTimer;

import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity;

/**
 * The countdown of one question. The timer bar shows the time left in milliseconds (its max is
 * 20000); when it runs out the question stays unanswered, so it counts as wrong.
 */
public final class QuizTimer extends CountDownTimer {
    public final QuizActivity activity;

    public QuizTimer(QuizActivity activity, long millis) {
        // The timer ticks every 100 ms, so the bar moves in tenth-of-a-second steps.
        super(millis, 100);
        this.activity = activity;
    }

    /** Starts a countdown of millis for the current question. */
    public static void begin(QuizActivity activity, long millis) {
        // The timer is stored on the activity so that its cancelTimer can stop it when an answer
        // is tapped.
        activity.timer = new QuizTimer(activity, millis);
        activity.timer.start();
        activity.isTimerRunning = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.binding.timerBar.setProgress((int) millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The last tick can come up to 100 ms before the end, so the bar is zeroed explicitly.
        activity.binding.timerBar.setProgress(0);
        activity.cancelTimer();
        activity.setAnswersEnabled(false);
        activity.nextQuestion();
    }
}
