package r1;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.executors.AppExecutors;
import app.listeners.BackgroundTask;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/**
 * The shrinker's merged class of dialog callbacks. Mode 22, the one in the build, is the word
 * detail screen's "Edit Note" button: the note takes the dialog's title and text, its row is
 * redrawn, and BackgroundTask writes it on the background executor.
 */
public final class j_2 implements MaterialDialog.SingleButtonCallback {
    public final Object c;
    public final Object note;
    public final int mode;

    public j_2(Object c, Object note, int mode, boolean unused) {
        this.c = c;
        this.note = note;
        this.mode = mode;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        WordDetailActivity activity = (WordDetailActivity) c;
        WordNotes edited = (WordNotes) note;
        View view = dialog.getCustomView();
        edited.setTitle(((EditText) view.findViewById(2131296842)).getText().toString());
        edited.setNote(((EditText) view.findViewById(2131296841)).getText().toString());
        activity.notesAdapter.notifyItemChanged(activity.notesAdapter.items.indexOf(edited));
        AppExecutors.getInstance().backgroundExecutor.execute(new BackgroundTask(mode, this, edited));
    }
}
