package s2;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.UUID;

import app.executors.AppExecutors;
import app.listeners.SaveNoteTask;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/**
 * The shrinker's merged class of dialog callbacks. Mode 10, the one in the build, is the word detail
 * screen's "Add Note" button: it builds the note from the dialog's fields and saves it through
 * SaveNoteTask on the background executor.
 */
public final class h_2 implements MaterialDialog.SingleButtonCallback {
    public final Object b;
    public final int mode;

    public h_2(Object b, int mode) {
        this.b = b;
        this.mode = mode;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        WordDetailActivity activity = (WordDetailActivity) b;
        View view = dialog.getCustomView();
        WordNotes note = new WordNotes(activity.database.getId(), UUID.randomUUID().toString(),
                DateFormat.getDateInstance().format(new Date()),
                ((EditText) view.findViewById(2131296842)).getText().toString(),
                ((EditText) view.findViewById(2131296841)).getText().toString());
        AppExecutors.getInstance().backgroundExecutor.execute(new SaveNoteTask(this, note, 0));
    }
}
