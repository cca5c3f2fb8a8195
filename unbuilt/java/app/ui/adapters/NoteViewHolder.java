package app.ui.adapters;

import Q0.q0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import listeners.NoteClickListener;

import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/**
 * Opens an edit dialog for the clicked note. QuizNotesAdapter.f assigns all fields after
 * construction.
 */
public final class NoteViewHolder extends q0_2 implements View.OnClickListener {
    public TextView noteText;
    public TextView dateText;
    public TextView titleText;
    public NoteClickListener listener;
    public View itemView;

    @Override
    public void onClick(View view) {
        NoteClickListener listener = this.listener;
        if (listener != null) {
            int position = b();
            // The listener must be a WordDetailActivity; any other NoteClickListener throws
            // ClassCastException on this cast.
            WordDetailActivity activity = (WordDetailActivity) listener;
            QuizNotesAdapter adapter = activity.notesAdapter;
            WordNotes selectedNote = null;

            // Both bounds are checked, so a negative or out-of-range position opens nothing.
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

            v1.d_2 builder = new v1.d_2(activity);
            builder.b = "Edit Note";
            builder.b(
                    LayoutInflater.from(activity).inflate(2131492910, null),
                    true
            );
            builder.l = "Add";
            builder.n = "dismiss";
            builder.u = new r1.j_2(activity, selectedNote, 22, false);

            v1.g_2 dialog = new v1.g_2(builder);

            ((EditText) dialog.c.o.findViewById(2131296841))
                    .setText(selectedNote.getNote());

            ((EditText) dialog.c.o.findViewById(2131296842))
                    .setText(selectedNote.getTitle());

            // Both fields are filled before show(), so the dialog opens with the note's current
            // text and title.
            dialog.show();
        }
    }

    public NoteViewHolder(View view) {
        super(view);
    }
}
