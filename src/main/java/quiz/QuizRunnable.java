/*
 * One runnable class drives the quiz start in steps chosen by mode, sharing state through fields
 * on QuizActivity. Mode 1 fills allWords and favouriteWords and then posts mode 0, which builds
 * the questions from them.
 */
package quiz;

import java.util.ArrayList;

import app.billing.UnlikedPredicate;

import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

/**
 * Mode 1 (background) loads the words, mode 0 (main thread) builds the first batch and shows it,
 * mode 2 (main thread, after the reading delay) opens the answers and, in TIMED, starts the
 * countdown.
 */
public final class QuizRunnable implements Runnable {
    public final QuizActivity activity;
    public final int mode;

    public QuizRunnable(QuizActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                // The Room query runs here, off the main thread, which is why the result is handed
                // back through the activity's handler.
                ArrayList<Words> words = WordsDatabase.getInstance(activity).wordsDao().getAllWords();
                ArrayList<Words> liked = new ArrayList<>(words);
                // Only the copy is filtered, so allWords keeps every word and favouriteWords keeps
                // those the predicate leaves.
                liked.removeIf(new UnlikedPredicate());
                activity.allWords = words;
                activity.favouriteWords = liked;
                activity.handler.post(new QuizRunnable(activity, 0));
                return;
            }
            case 2:
                activity.setAnswersEnabled(true);
                activity.binding.answerPanel.expand();
                if (activity.mode == QuizMode.TIMED) {
                    // 20000 equals the timer bar's max, so a fresh countdown starts with a full
                    // bar.
                    QuizTimer.begin(activity, 20000);
                }
                return;
            default:
                // Starting from a fresh list means buildQuestions never appends to an earlier
                // batch.
                activity.questions = new ArrayList<>();
                activity.buildQuestions();
                activity.setLoading(false);
                activity.showQuestion();
        }
    }
}
