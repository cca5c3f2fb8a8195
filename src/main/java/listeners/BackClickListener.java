/*
 * Sends a click to the quiz screen's onBackPressed, so whatever that method does for the system
 * back button, including anything QuizActivity overrides, runs for the arrow too.
 */
package listeners;

import android.view.View;

import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity;

/** The quiz's back arrow (kind 1) does what the system back does: it opens the quit sheet. */
public final class BackClickListener implements View.OnClickListener {
    public final QuizActivity activity;
    public final int kind;

    public BackClickListener(QuizActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
