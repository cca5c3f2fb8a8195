/*
 * Handles a tap on one answer of the current question. It stops the countdown, locks the answers,
 * records the tapped text and whether it matches word, updates the score, and asks the activity
 * for the next question.
 */
package quiz;

import android.view.View;
import android.widget.TextView;

import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity;
import obnelia.eclectik.com.obnelia.dataStructures.QuizQuestion;
import obnelia.eclectik.com.obnelia.dataStructures.Words;

/**
 * One listener for the four answers of a question: the tapped answer is kept on the question,
 * a right one (the question's word) raises the score, then the quiz moves on.
 */
public final class WordClickListener implements View.OnClickListener {
    public final QuizActivity activity;
    public final Words word;
    public final int kind;

    public WordClickListener(QuizActivity activity, Words word, int kind) {
        this.activity = activity;
        this.word = word;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The countdown is cancelled first so it cannot also reach onFinish and advance the quiz a
        // second time.
        activity.cancelTimer();
        activity.setAnswersEnabled(false);
        QuizQuestion question = activity.questions.get(activity.questionIndex);
        String answer = ((TextView) view).getText().toString();
        question.setSelectedAnswer(answer);
        // The match uses the displayed text: tapping "zephyr" when word is zephyr marks the
        // question correct, and any other text marks it wrong.
        question.setCorrect(answer.equals(word.getWord()));
        if (question.isCorrect()) {
            activity.correctCount++;
            activity.binding.scoreText.setText(String.valueOf(activity.correctCount));
        }
        activity.nextQuestion();
    }
}
