/*
 * Saves a new note and then shows it. Mode 0 inserts the note through the word-notes DAO's
 * insertion adapter inside a Room transaction, then posts a copy of itself with mode 1 to the UI
 * thread. Any other mode appends the note to the notes adapter. The activity comes from the
 * AddNoteCallback, and the same WordNotes object is carried through both steps.
 */
package app.listeners;

import androidx.room.RoomDatabase;

import java.util.ArrayList;

import app.ui.adapters.QuizResultsOrNotesAdapter;
import app.words.WordNotesDao;

import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

public final class SaveNoteTask implements Runnable {
    public final int methodIdentifier;
    public final AddNoteCallback callback;
    public final WordNotes notes;

    public SaveNoteTask(AddNoteCallback callback, WordNotes n, int i) {
        this.methodIdentifier = i;
        this.callback = callback;
        this.notes = n;
    }

    @Override
    public final void run() {
        switch (this.methodIdentifier) {
            case 0: {
                final WordDetailActivity activity = callback.activity;
                final WordNotesDao dao = WordsDatabase.getInstance(activity.getApplicationContext()).wordNotesDao();

                RoomDatabase db = dao.database;
                // Room guard against starting this blocking transaction inside a suspending one.
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    dao.insertionAdapter.insert(notes);
                    // setTransactionSuccessful() runs only after the insert succeeds, and endTransaction()
                    // runs in finally either way.
                    // If the insert throws, no UI update is posted.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Adapter changes must happen on the UI thread, so the second step is posted with
                // runOnUiThread instead of running here.
                activity.runOnUiThread(new SaveNoteTask(callback,notes,1));
                break;
            }
            default: {
                QuizResultsOrNotesAdapter adapter = callback.activity.notesAdapter;
                ArrayList<WordNotes> notesList = adapter.items;
                // contains() uses WordNotes equality, so a note equal to one already listed is not
                // added again. Only adapter.items changes; activeNotes is left as it is. Example:
                // with 3 items, the note goes to index 3 and the range starting at 3 with length 1
                // is reported.
                if (!notesList.contains(notes)) {
                    adapter.items.add(notes);
                    int i = adapter.items.size()-1;
                    // notify the adapter of the inserted item
                    adapter.notifyItemRangeInserted(i, 1);
                }
                break;
            }
        }
    }
}
