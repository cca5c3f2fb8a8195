package app.ui.adapters;

import Q0.S_2;
import Q0.q0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import databinding.QuizResultBinding;

import java.util.ArrayList;

import listeners.NoteClickListener;

import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity;
import obnelia.eclectik.com.obnelia.dataStructures.QuizQuestion;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

// viewType 0 of QuizNotesAdapter (answered quiz questions), for the quiz screen; it comes back with
// QuizActivity. viewType 1 (word notes) is in src/main/java/app/ui/adapters/QuizNotesAdapter.java.
public final class QuizNotesAdapter extends S_2 {
    /**
     * Set by the constructor used. host is cast to QuizActivity in mode 0 and to NoteClickListener
     * in mode 1.
     */
    public final int viewType;
    /**
     * The no-argument constructor leaves items and host null. Both must be set before the list is
     * shown, because a(), e() and f() dereference them.
     */
    public ArrayList items;
    public Object host;


    public QuizNotesAdapter() {
        this.viewType = 0;
    }

    @Override
    public final void e(q0_2 holder, int position) {
        QuizResultBinding container;
        switch (this.viewType) {
            case 0:
                container = ((QuizViewHolder) holder).binding;
                QuizQuestion question = (QuizQuestion) this.items.get(position);
                TextView numberText = (MaterialTextView) container.positionText;
                // The shown number starts at one: position 0 is formatted with 1.
                Object[] args = {position + 1};
                Context context = (QuizActivity) this.host;
                numberText.setText(context.getString(2131886507, args));
                ((MaterialTextView) container.questionText).setText(question.getQuestion());
                String word = question.getWord().getWord();
                ((MaterialTextView) container.wordText).setText(word);
                // The answer color depends only on isCorrect.
                int textColor = I.h_2.getColor(
                        context,
                        question.isCorrect() ? 2131034172 : 2131034931
                );
                TextView answer = (MaterialTextView) container.answerText;
                answer.setTextColor(textColor);
                answer.setText(question.getSelectedAnswer());
                return;
        }
    }

    @Override
    public final q0_2 f(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                View view = LayoutInflater.from((QuizActivity) this.host).inflate(2131493066, parent, false);
                // questionId always holds the ID about to be looked up, so the exception names the
                // first missing view.
                int questionId = 2131296441;
                View questionNumber = x6.b_2.w(view, 2131296441);
                if (questionNumber != null) {
                    questionId = 2131296485;
                    // Checked for presence only; this view is not passed to QuizResultBinding.
                    if ((MaterialTextView) x6.b_2.w(view, 2131296485) != null) {
                        questionId = 2131296486;
                        MaterialTextView questionRef = (MaterialTextView) x6.b_2.w(view, 2131296486);
                        if (questionRef != null) {
                            questionId = 2131296934;
                            View divider = x6.b_2.w(view, 2131296934);
                            if (divider != null) {
                                questionId = 2131296935;
                                MaterialTextView questionBody = (MaterialTextView) x6.b_2.w(view, 2131296935);
                                if (questionBody != null) {
                                    questionId = 2131296936;
                                    MaterialTextView userAnswer = (MaterialTextView) x6.b_2.w(view, 2131296936);
                                    if (userAnswer != null) {
                                        questionId = 2131297271;
                                        // Checked for presence only; this view is not passed to
                                        // QuizResultBinding.
                                        if ((MaterialTextView) x6.b_2.w(view, 2131297271) != null) {
                                            questionId = 2131297272;
                                            MaterialTextView correctText = (MaterialTextView) x6.b_2.w(view, 2131297272);
                                            if (correctText != null) {
                                                QuizResultBinding binding = new QuizResultBinding(
                                                        (MaterialCardView) view, questionNumber, questionRef,
                                                        divider, questionBody, userAnswer, correctText
                                                );
                                                QuizViewHolder holder = new QuizViewHolder(view);
                                                holder.binding = binding;
                                                return holder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A missing child fails here, at inflation, instead of later in e().
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(questionId)));
        }
    }
}