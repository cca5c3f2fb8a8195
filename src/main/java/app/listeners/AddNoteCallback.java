/*
 * Turns the note dialog's title and text into a new WordNotes and queues it for saving. All input
 * is read on the click thread.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.UUID;

import app.executors.AppExecutors;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/**
 * The word detail screen's "Add Note" button: it builds the note from the dialog's fields and
 * saves it through SaveNoteTask on the background executor.
 */
public final class AddNoteCallback implements MaterialDialog.SingleButtonCallback {
    public final WordDetailActivity activity;

    public AddNoteCallback(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        View view = dialog.getCustomView();
        // Each click gets a fresh random UUID and the current date, formatted as text in the
        // default locale's default date style. Two saves with identical text therefore still carry
        // distinct ids.
        WordNotes note = new WordNotes(activity.database.getId(), UUID.randomUUID().toString(),
                DateFormat.getDateInstance().format(new Date()),
                ((EditText) view.findViewById(R.id.note_edit_title)).getText().toString(),
                ((EditText) view.findViewById(R.id.note_edit_text)).getText().toString());
        // The views are read before the hand-off, so SaveNoteTask receives only the finished note,
        // together with this callback and mode 0.
        AppExecutors.getInstance().backgroundExecutor.execute(new SaveNoteTask(this, note, 0));
    }
}
