/*
 * Writes Words objects to the words table through one INSERT OR REPLACE statement, and holds the
 * binding helpers that the update adapter shares. bind hands off to bindWord, which maps each
 * field to its numbered placeholder. List fields become JSON text through DbSupport.fromList,
 * booleans become 1 or 0, and bindText turns a null String into SQL NULL.
 */
package app.words;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import database.DbSupport;
import obnelia.eclectik.com.obnelia.dataStructures.Words;

/** Inserts rows of the words table; a row with a stored id replaces it. */
public final class WordsInsertAdapter extends EntityInsertionAdapter<Words> {

    public WordsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `words` (`id`,`word`,`meaning`,`synonyms`,`sound`,`example`,`list_display_meaning`,`ipa`,`spell`,`is_noun`,`is_verb`,`is_adjective`,`is_adverb`,`is_interjection`,`isLiked`,`pack_id`,`pack_title`,`is_premium`,`pack_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement stmt, Words value) {
        bindWord(stmt, value);
    }

    /** Binds the nineteen columns of a word to parameters 1 to 19, in the column order above. */
    static void bindWord(SupportSQLiteStatement stmt, Words value) {
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getWord());
        // Meaning, synonyms, sound and example are lists kept as JSON text; a null list binds NULL
        // because fromList returns null and bindText maps that to bindNull.
        bindText(stmt, 3, DbSupport.fromList(value.getMeaning()));
        bindText(stmt, 4, DbSupport.fromList(value.getSynonyms()));
        bindText(stmt, 5, DbSupport.fromList(value.getSound()));
        bindText(stmt, 6, DbSupport.fromList(value.getExample()));
        bindText(stmt, 7, value.getListDisplayMeaning());
        bindText(stmt, 8, value.getIpa());
        bindText(stmt, 9, value.getSpell());
        // SQLite has no boolean column type, so each flag binds as an integer: a noun gives 1
        // here, any other word 0.
        stmt.bindLong(10, value.isNoun() ? 1 : 0);
        stmt.bindLong(11, value.isVerb() ? 1 : 0);
        stmt.bindLong(12, value.isAdjective() ? 1 : 0);
        stmt.bindLong(13, value.isAdverb() ? 1 : 0);
        stmt.bindLong(14, value.isInterjection() ? 1 : 0);
        stmt.bindLong(15, value.isLiked() ? 1 : 0);
        bindText(stmt, 16, value.getPackId());
        bindText(stmt, 17, value.getPackTitle());
        stmt.bindLong(18, value.isPremium() ? 1 : 0);
        stmt.bindLong(19, value.getPackVersion());
    }

    /**
     * The null-aware text binder used by every adapter in this package: bindString is only ever
     * given a non-null value, and a null goes to bindNull so the column stores SQL NULL.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
