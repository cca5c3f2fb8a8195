/*
 * Holds the views of one quiz result card: the card root, a header with the word, a divider, and
 * the position, question and answer texts. Unlike the layout bindings it has no bind or inflate;
 * whoever inflates the row looks up the views and passes them to the public constructor, which
 * only stores them.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of the quiz result row (quiz_result_item). */
public final class QuizResultBinding {
    @NonNull
    public final MaterialCardView root;
    @NonNull
    public final View header;
    @NonNull
    public final MaterialTextView wordText;
    @NonNull
    public final View divider;
    @NonNull
    public final MaterialTextView positionText;
    @NonNull
    public final MaterialTextView questionText;
    @NonNull
    public final MaterialTextView answerText;

    public QuizResultBinding(@NonNull MaterialCardView root, @NonNull View header,
            @NonNull MaterialTextView wordText, @NonNull View divider,
            @NonNull MaterialTextView positionText, @NonNull MaterialTextView questionText,
            @NonNull MaterialTextView answerText) {
        this.root = root;
        this.header = header;
        this.wordText = wordText;
        this.divider = divider;
        this.positionText = positionText;
        this.questionText = questionText;
        this.answerText = answerText;
    }
}
