/*
 * Gives Room the delete or the full-row update statement for the words table, chosen by kind, and
 * binds a Words object to it. The update reuses WordsInsertAdapter.bindWord for parameters 1 to
 * 19, so its SET column list must stay in the same order as that insert's column list.
 */
package app.words;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

/** Kind 2 deletes a word by id; kind 3 rewrites every column of the word with that id. */
public final class WordsEntityAdapter extends EntityDeletionOrUpdateAdapter<Words> {
    /**
     * Only 2 selects the delete; any other value, not just 3, selects the update.
     */
    public final int kind;

    public WordsEntityAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind == 2) {
            return "DELETE FROM `words` WHERE `id` = ?";
        }
        return "UPDATE OR ABORT `words` SET `id` = ?,`word` = ?,`meaning` = ?,`synonyms` = ?,`sound` = ?,`example` = ?,`list_display_meaning` = ?,`ipa` = ?,`spell` = ?,`is_noun` = ?,`is_verb` = ?,`is_adjective` = ?,`is_adverb` = ?,`is_interjection` = ?,`isLiked` = ?,`pack_id` = ?,`pack_title` = ?,`is_premium` = ?,`pack_version` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Words value) {
        if (kind == 2) {
            WordsInsertAdapter.bindText(stmt, 1, value.getId());
        } else {
            WordsInsertAdapter.bindWord(stmt, value);
            // Parameter 20 is the WHERE id, and parameter 1 holds the same id, so the update never
            // changes a row's key.
            WordsInsertAdapter.bindText(stmt, 20, value.getId());
        }
    }
}
