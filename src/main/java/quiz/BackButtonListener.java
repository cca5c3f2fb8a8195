/*
 * Every click, from whatever view, goes to the held chooser activity's onBackPressed, so the arrow
 * follows the system back key's path.
 */
package quiz;

import android.view.View;

import obnelia.eclectik.com.obnelia.activities.quiz.QuizChooserActivity;

/** The chooser's back arrow does what the system back does. */
public final class BackButtonListener implements View.OnClickListener {
    public final QuizChooserActivity activity;

    public BackButtonListener(QuizChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
