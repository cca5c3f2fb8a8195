/*
 * Drives one RecyclerView in one of two modes, fixed by the constructor that was called. Quiz mode
 * binds QuizQuestion items into views found by a checked lookup chain, and note mode binds
 * WordNotes items into NoteViewHolder fields. Every method switches on the viewType field, and
 * onCreateViewHolder must return the holder class that onBindViewHolder later casts to. items is a
 * raw list whose element type depends on the mode. host serves as the Context in quiz mode and as
 * the click listener in note mode.
 */
package app.ui.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import databinding.QuizResultBinding;

import listeners.NoteClickListener;

import java.util.ArrayList;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity;
import obnelia.eclectik.com.obnelia.dataStructures.QuizQuestion;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

// viewType 0 lists answered quiz questions; viewType 1 lists word notes.
public final class QuizResultsOrNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
    /**
     * Untyped so that one field can serve both modes; a host of the wrong class surfaces as a
     * ClassCastException when rows are created or bound.
     */
    public Object host;

    /**
     * The only path into quiz mode. The caller then fills items with QuizQuestion objects and sets
     * host to a QuizActivity.
     */
    public QuizResultsOrNotesAdapter() {
        this.viewType = 0;
    }

    /**
     * The caller's list is kept by reference rather than copied, so later changes to it appear
     * after a notify call. The context argument is not stored.
     */
    public QuizResultsOrNotesAdapter(Context context, ArrayList notes, NoteClickListener listener) {
        this.viewType = 1;
        // Null notes become an empty list, so a() returns 0.
        this.items = notes != null ? notes : new ArrayList<>();
        this.host = listener;
    }

    /**
     * Both modes count the same list, so the switch gives the same answer either way.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * The holder cast matches what onCreateViewHolder built: QuizViewHolder for mode 0 and
     * NoteViewHolder otherwise. An item of the wrong class fails its cast out of items.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuizResultBinding container;
        switch (this.viewType) {
            case 0:
                container = ((QuizViewHolder) holder).binding;
                QuizQuestion question = (QuizQuestion) this.items.get(position);
                TextView numberText = (MaterialTextView) container.positionText;
                // The shown number starts at one: position 0 is formatted with 1.
                Object[] args = {position + 1};
                // host serves as the Context for both the string lookup and the colour lookup.
                Context context = (QuizActivity) this.host;
                numberText.setText(context.getString(R.string.quiz_question_number, args));
                ((MaterialTextView) container.questionText).setText(question.getQuestion());
                String word = question.getWord().getWord();
                ((MaterialTextView) container.wordText).setText(word);
                // The answer color depends only on isCorrect.
                int textColor = ContextCompat.getColor(
                        context,
                        question.isCorrect() ? R.color.colorPrimary : R.color.wrong_answer
                );
                TextView answer = (MaterialTextView) container.answerText;
                answer.setTextColor(textColor);
                // The selected answer is shown as stored, whether it was right or wrong.
                answer.setText(question.getSelectedAnswer());
                return;
            default:
                NoteViewHolder viewHolder = (NoteViewHolder) holder;
                WordNotes note = (WordNotes) this.items.get(position);
                // The three texts are copied from the note without any formatting.
                viewHolder.titleText.setText(note.getTitle());
                viewHolder.dateText.setText(note.getDate());
                viewHolder.noteText.setText(note.getNote());
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter is never read. The branch follows the field, so every row in one
        // adapter gets the same holder class.
        switch (this.viewType) {
            case 0:
                // The row is inflated against parent for its layout params but not attached, since
                // RecyclerView attaches it itself.
                View view = LayoutInflater.from((QuizActivity) this.host).inflate(R.layout.quiz_result_item, parent, false);
                // questionId always holds the ID about to be looked up, so the exception names the
                // first missing view.
                int questionId = 2131296441;
                View header = view.findViewById(R.id.quiz_header);
                if (header != null) {
                    questionId = 2131296485;
                    // Checked for presence only; this view is not passed to QuizResultBinding.
                    if (view.findViewById(R.id.quiz_correct_label) != null) {
                        questionId = 2131296486;
                        // For example, a layout lacking quiz_correct_word stops here with
                        // questionId 2131296486. getResourceName then turns that ID into the name
                        // shown in the exception message.
                        MaterialTextView wordText = view.findViewById(R.id.quiz_correct_word);
                        if (wordText != null) {
                            questionId = 2131296934;
                            View divider = view.findViewById(R.id.quiz_divider);
                            if (divider != null) {
                                questionId = 2131296935;
                                MaterialTextView positionText = view.findViewById(R.id.quiz_position);
                                if (positionText != null) {
                                    questionId = 2131296936;
                                    MaterialTextView questionText = view.findViewById(R.id.quiz_question);
                                    if (questionText != null) {
                                        questionId = 2131297271;
                                        // Checked for presence only; this view is not passed to
                                        // QuizResultBinding.
                                        if (view.findViewById(R.id.quiz_your_answer_label) != null) {
                                            questionId = 2131297272;
                                            MaterialTextView answerText = view.findViewById(R.id.quiz_your_answer);
                                            if (answerText != null) {
                                                // The inflated root is cast to MaterialCardView, so
                                                // quiz_result_item's top-level view must be one.
                                                QuizResultBinding binding = new QuizResultBinding(
                                                        (MaterialCardView) view, header, wordText,
                                                        divider, positionText, questionText, answerText
                                                );
                                                QuizViewHolder holder = new QuizViewHolder(view);
                                                // The binding is set after the holder is built;
                                                // onBindViewHolder reads it back through
                                                // holder.binding.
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
            default:
                // Note rows inflate from the parent's context, not from host.
                View noteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_row, parent, false);
                NoteViewHolder noteHolder = new NoteViewHolder(noteView);
                noteHolder.itemView = noteView;
                // These lookups are not checked the way the quiz branch checks its views. A
                // missing child leaves its field null until setText in onBindViewHolder, and a
                // missing click target fails two lines below.
                noteHolder.noteText = (TextView) noteView.findViewById(2131296846);
                noteHolder.dateText = (TextView) noteView.findViewById(2131296840);
                noteHolder.titleText = (TextView) noteView.findViewById(2131296845);
                // Only clicks on this child reach the holder, not clicks anywhere on the row.
                noteView.findViewById(2131296844).setOnClickListener(noteHolder);
                // NoteViewHolder also casts this to WordDetailActivity when a note is clicked.
                noteHolder.listener = (NoteClickListener) this.host;
                return noteHolder;
        }
    }
}
