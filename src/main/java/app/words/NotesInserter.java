/*
 * Gives Room the insert statement for WordNotes and leaves all binding to
 * WordNotesAdapter.bindNote.
 */
package app.words;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/** Inserts rows of the word_notes table; a note with a stored id replaces it. */
public final class NotesInserter extends EntityInsertionAdapter<WordNotes> {

    public NotesInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // Placeholders are bound by position, so bindNote must fill them as note_id, word_id,
        // date, title, note, in that order.
        return "INSERT OR REPLACE INTO `word_notes` (`note_id`,`word_id`,`date`,`title`,`note`) VALUES (?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement stmt, WordNotes value) {
        WordNotesAdapter.bindNote(stmt, value);
    }
}
