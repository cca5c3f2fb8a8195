/*
 * Holds one reference to each view of the quiz layout, all fixed at construction. The quiz classes
 * reach their views through these fields instead of looking them up by id.
 */
package quizbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import net.cachapa.expandablelayout.ExpandableLayout;

/** View binding of the quiz screen layout (activity_quiz). */
public final class ActivityQuizBinding {
    @NonNull
    public final RelativeLayout root;
    /**
     * The four answer views are TextViews, which WordClickListener relies on when it casts the
     * tapped view to read its text.
     */
    @NonNull
    public final AppCompatTextView answer1;
    @NonNull
    public final AppCompatTextView answer2;
    @NonNull
    public final AppCompatTextView answer3;
    @NonNull
    public final AppCompatTextView answer4;
    @NonNull
    public final ImageView backButton;
    /**
     * QuizRunnable expands this panel once the reading delay ends, which reveals the answers.
     */
    @NonNull
    public final ExpandableLayout answerPanel;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * QuizTimer writes the remaining milliseconds into this bar, counting from 20000 down to 0.
     */
    @NonNull
    public final ProgressBar timerBar;
    @NonNull
    public final LinearLayout hintLayout;
    @NonNull
    public final TextSwitcher questionSwitcher;
    @NonNull
    public final AppCompatTextView questionCounter;
    /**
     * A button used as a label; WordClickListener writes the correct-answer count into it.
     */
    @NonNull
    public final MaterialButton scoreText;

    /**
     * The constructor only assigns, with no checks, so the NonNull promises rest on the caller.
     */
    public ActivityQuizBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView answer1,
            @NonNull AppCompatTextView answer2, @NonNull AppCompatTextView answer3,
            @NonNull AppCompatTextView answer4, @NonNull ImageView backButton,
            @NonNull ExpandableLayout answerPanel, @NonNull ProgressBar loadingBar,
            @NonNull ProgressBar progressBar, @NonNull ProgressBar timerBar,
            @NonNull LinearLayout hintLayout, @NonNull TextSwitcher questionSwitcher,
            @NonNull AppCompatTextView questionCounter, @NonNull MaterialButton scoreText) {
        this.root = root;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.backButton = backButton;
        this.answerPanel = answerPanel;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.timerBar = timerBar;
        this.hintLayout = hintLayout;
        this.questionSwitcher = questionSwitcher;
        this.questionCounter = questionCounter;
        this.scoreText = scoreText;
    }
}
