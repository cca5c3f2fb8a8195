/*
 * Supplies Room with the SQL and the parameter binding for deleting or rewriting rows of
 * word_notes, chosen by the kind given at construction. createQuery picks the statement text and
 * bind fills its placeholders. Both branch on the same kind test, so a statement and its bindings
 * always match. Every String goes through WordsInsertAdapter.bindText, so a null field is stored
 * as SQL NULL.
 */
package app.words;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

/** Kind 0 deletes a note by its id; kind 1 rewrites the note with that id. */
public final class WordNotesAdapter extends EntityDeletionOrUpdateAdapter<WordNotes> {
    /**
     * Only 0 selects the delete; every other value selects the update statement.
     */
    public final int kind;

    public WordNotesAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind == 0) {
            return "DELETE FROM `word_notes` WHERE `note_id` = ?";
        }
        return "UPDATE OR ABORT `word_notes` SET `note_id` = ?,`word_id` = ?,`date` = ?,`title` = ?,`note` = ? WHERE `note_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, WordNotes value) {
        if (kind == 0) {
            WordsInsertAdapter.bindText(stmt, 1, value.getNoteId());
        } else {
            bindNote(stmt, value);
            // Parameters 1 and 6 both take getNoteId, so the update rewrites the other columns but
            // never moves a note to a new id.
            WordsInsertAdapter.bindText(stmt, 6, value.getNoteId());
        }
    }

    /**
     * Fills placeholders 1 to 5 in the order of the SET list above; the SET columns and these
     * indexes must change together.
     */
    static void bindNote(SupportSQLiteStatement stmt, WordNotes value) {
        WordsInsertAdapter.bindText(stmt, 1, value.getNoteId());
        WordsInsertAdapter.bindText(stmt, 2, value.getWordId());
        WordsInsertAdapter.bindText(stmt, 3, value.getDate());
        WordsInsertAdapter.bindText(stmt, 4, value.getTitle());
        WordsInsertAdapter.bindText(stmt, 5, value.getNote());
    }
}
