/*
 * Applies the edit dialog's title and text to an existing WordNotes in place, refreshes that
 * note's row in the notes adapter, then queues the write.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.executors.AppExecutors;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/**
 * The word detail screen's "Edit Note" button: the note takes the dialog's title and text, its row
 * is redrawn, and BackgroundTask writes it on the background executor.
 */
public final class EditNoteCallback implements MaterialDialog.SingleButtonCallback {
    public final WordDetailActivity activity;
    public final WordNotes note;
    public final int mode;

    public EditNoteCallback(WordDetailActivity activity, WordNotes note, int mode) {
        this.activity = activity;
        this.note = note;
        this.mode = mode;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        View view = dialog.getCustomView();
        // The fields are set on the click thread before the task is queued, so BackgroundTask
        // writes the edited values.
        note.setTitle(((EditText) view.findViewById(R.id.note_edit_title)).getText().toString());
        note.setNote(((EditText) view.findViewById(R.id.note_edit_text)).getText().toString());
        // The row is redrawn before the write is queued, so the screen shows the edit while it is
        // still being stored. indexOf finds the note in the adapter's list by equals.
        activity.notesAdapter.notifyItemChanged(activity.notesAdapter.items.indexOf(note));
        // mode is passed through unchanged; BackgroundTask receives it together with this callback
        // and the note.
        AppExecutors.getInstance().backgroundExecutor.execute(new BackgroundTask(mode, this, note));
    }
}
