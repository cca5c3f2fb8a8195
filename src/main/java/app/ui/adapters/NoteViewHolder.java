/*
 * On click, the row's current adapter position is used to find its WordNotes in the activity's
 * notesAdapter. A MaterialDialog is then built, prefilled with that note's text and title, and
 * shown. The positive button hands the activity and note to EditNoteCallback. The listener field
 * must hold a WordDetailActivity, since it is cast to one.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.EditNoteCallback;
import listeners.NoteClickListener;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/**
 * Opens an edit dialog for the clicked note. QuizResultsOrNotesAdapter.onCreateViewHolder assigns
 * all fields after construction.
 */
public final class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView noteText;
    public TextView dateText;
    public TextView titleText;
    public NoteClickListener listener;
    public View itemView;

    @Override
    public void onClick(View view) {
        // With no listener assigned, clicks are ignored.
        NoteClickListener listener = this.listener;
        if (listener != null) {
            int position = getBindingAdapterPosition();
            // The cast throws ClassCastException if the listener is any other NoteClickListener.
            WordDetailActivity activity = (WordDetailActivity) listener;
            QuizResultsOrNotesAdapter adapter = activity.notesAdapter;
            WordNotes selectedNote = null;

            // A negative position, such as RecyclerView.NO_POSITION, or one past the end of items
            // leaves selectedNote null.
            if (position >= 0) {
                if (position < adapter.items.size()) {
                    selectedNote = (WordNotes) adapter.items.get(position);
                }
            } else {
                adapter.getClass();
            }

            // The row may no longer be in the adapter (e.g. while it is being removed).
            if (selectedNote == null) {
                return;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title("Edit Note");
            // The second argument wraps the note template in a scroll view.
            builder.customView(
                    LayoutInflater.from(activity).inflate(R.layout.layout_add_note_template, null),
                    true
            );
            builder.positiveText("Add");
            builder.negativeText("dismiss");
            builder.onPositive(new EditNoteCallback(activity, selectedNote, 22));

            // The dialog is built first because its custom view exists only after build. The edit
            // fields are then filled from the note.
            MaterialDialog dialog = builder.build();

            ((EditText) dialog.getCustomView().findViewById(R.id.note_edit_text))
                    .setText(selectedNote.getNote());

            ((EditText) dialog.getCustomView().findViewById(R.id.note_edit_title))
                    .setText(selectedNote.getTitle());

            dialog.show();
        }
    }

    public NoteViewHolder(View view) {
        super(view);
    }
}
