package app.listeners;

import androidx.room.RoomDatabase;

import app.words.WordNotesAdapter;
import app.words.WordNotesDao;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

/**
 * One Runnable for three jobs chosen by index, each with its own expected types for target and
 * payload. Index 0 (open a screen from the other main screen) waits in unbuilt/.
 */
public final class BackgroundTask implements Runnable {

    public final int index;
    public final Object target;
    public final Object payload;

    public BackgroundTask(
            int index,
            Object target,
            Object payload
    ) {
        this.index = index;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 1: {
                // Index 1 writes the notes through notesAdapter, using the context held by an
                // AppContextHolder.
                AppContextHolder target = (AppContextHolder) this.target;
                WordNotes payload = (WordNotes) this.payload;
                WordNotesDao repository =
                        WordsDatabase.getInstance((target).context.getApplicationContext()).wordNotesDao();
                RoomDatabase database = repository.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                // endTransaction() sits in finally, so it runs even when the write throws.
                // setTransactionSuccessful() is reached only when the write completes.
                try {
                    WordNotesAdapter adapter = repository.notesAdapter;
                    adapter.handle(payload);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return;
            }
            default: {
                // Any other index writes through notesUpdateAdapter, taking the context from the
                // target's activity.
                EditNoteCallback target = (EditNoteCallback) this.target;
                WordNotes payload = (WordNotes) this.payload;
                WordNotesDao repository =
                        WordsDatabase.getInstance(target.activity.getApplicationContext()).wordNotesDao();
                RoomDatabase database = repository.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    WordNotesAdapter adapter = repository.notesUpdateAdapter;
                    adapter.handle(payload);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }

        }
    }
}