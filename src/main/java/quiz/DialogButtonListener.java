/*
 * One listener class serves every quiz sheet, with its kind fixed at construction. Each click
 * first dismisses the sheet, then resumes the countdown, restarts the quiz or finishes the
 * activity.
 */
package quiz;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity;

/**
 * The buttons of the quiz's sheets; each closes its sheet. 0 keeps playing (the countdown goes on
 * from where back paused it), 1 quits, 2 retries, 3 closes the result sheet and the quiz.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final QuizActivity activity;
    public final BottomSheetDialog dialog;
    public final int kind;

    public DialogButtonListener(QuizActivity activity, BottomSheetDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                // Resumes only when back saved a positive remainder. For example, 7300 ms left
                // starts a new 7300 ms countdown, and clearing the field to 0 keeps a later tap
                // from starting another.
                if (activity.savedProgress > 0) {
                    QuizTimer.begin(activity, activity.savedProgress);
                    activity.savedProgress = 0;
                }
                return;
            case 2:
                activity.restart();
                return;
            // Kinds 1 and 3, and any other value, end here.
            default:
                activity.finish();
        }
    }
}
