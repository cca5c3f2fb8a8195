/*
 * Runs a prepared Room query against the DAO's database and maps every result row into a new Words
 * object, returning them in an ArrayList in cursor order. The variant chooses a branch of call()
 * and of finalize(). Each branch of call() looks up the same 19 columns and fills the same
 * setters, and each branch of finalize() releases the statement. Because call() never releases the
 * statement, the task can be invoked more than once with the same bound arguments; release waits
 * until the object is finalized.
 */
package app.words;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import database.DbSupport;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

public final class WordsQuery implements Callable<ArrayList<Words>> {

    /**
     * Picks the switch branch; values other than 0 and 1 go to the default branch, so no value is
     * rejected.
     */
    public final int variant;
    /**
     * Only its database field is read, once per call().
     */
    public final WordsDao dao;
    /**
     * Released only in finalize(), not after each call(), so the bound query stays usable for
     * repeated calls.
     */
    public final RoomSQLiteQuery statement;

    /**
     * The three arguments are stored as given; nothing runs until call().
     */
    public WordsQuery(WordsDao dao, RoomSQLiteQuery query, int variant) {
        super();
        this.variant = variant;
        this.dao = dao;
        this.statement = query;
    }

    /**
     * All cases fall through to one release, so every variant returns the statement when the
     * garbage collector finalizes this object.
     */
    @Override
    public final void finalize() {
        switch (variant) {
            case 0:
            case 1:
            default:
                this.statement.release();
                break;
        }
    }

    @Override
    public final ArrayList<Words> call() {
        switch (variant) {
            case 0:
                // The cursor is opened before the try, so the finally block only runs for a cursor
                // that exists; from here on, any exception still closes it.
                Cursor c = DBUtil.query(this.dao.database, this.statement, false);
                try {
                    // Indices are resolved by name once, before the loop, so the SELECT must
                    // expose all 19 column names exactly as spelled, including the camel-case
                    // isLiked; a missing column throws here and the finally block still closes the
                    // cursor.
                    int id_bz = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int word_bz = CursorUtil.getColumnIndexOrThrow(c, "word");
                    int meaning_bz = CursorUtil.getColumnIndexOrThrow(c, "meaning");
                    int synonyms_bz = CursorUtil.getColumnIndexOrThrow(c, "synonyms");
                    int sound_bz = CursorUtil.getColumnIndexOrThrow(c, "sound");
                    int example_bz = CursorUtil.getColumnIndexOrThrow(c, "example");
                    int listMeaning_bz = CursorUtil.getColumnIndexOrThrow(c, "list_display_meaning");
                    int ipa_bz = CursorUtil.getColumnIndexOrThrow(c, "ipa");
                    int spell_bz = CursorUtil.getColumnIndexOrThrow(c, "spell");
                    int isNoun_bz = CursorUtil.getColumnIndexOrThrow(c, "is_noun");
                    int isVerb_bz = CursorUtil.getColumnIndexOrThrow(c, "is_verb");
                    int isAdjective_bz = CursorUtil.getColumnIndexOrThrow(c, "is_adjective");
                    int isAdverb_bz = CursorUtil.getColumnIndexOrThrow(c, "is_adverb");
                    int isInterjection_bz = CursorUtil.getColumnIndexOrThrow(c, "is_interjection");
                    int isLiked_bz = CursorUtil.getColumnIndexOrThrow(c, "isLiked");
                    int packId_bz = CursorUtil.getColumnIndexOrThrow(c, "pack_id");
                    int packTitle_bz = CursorUtil.getColumnIndexOrThrow(c, "pack_title");
                    int isPremium_bz = CursorUtil.getColumnIndexOrThrow(c, "is_premium");
                    int packVersion_bz = CursorUtil.getColumnIndexOrThrow(c, "pack_version");
                    // The list is presized to the row count, so a 40-row result fills it without
                    // growing; an empty result returns an empty list, not null.
                    ArrayList<Words> arrayList = new ArrayList<>(c.getCount());
                    // A fresh cursor sits before the first row, so moveToNext both advances and
                    // reports whether a row remains.
                    while (c.moveToNext()) {
                        // A new Words object is created for each row, so no row's values carry
                        // into the next.
                        Words words = new Words();
                        // Plain text columns map SQL NULL to null and otherwise copy the string
                        // unchanged.
                        words.setId(c.isNull(id_bz) ? null : c.getString(id_bz));
                        words.setWord(c.isNull(word_bz) ? null : c.getString(word_bz));
                        // meaning, sound and example go through DbSupport.convert, while
                        // synonyms goes through convertList. A NULL column passes null into the
                        // parser.
                        words.setMeaning(DbSupport.convert(c.isNull(meaning_bz) ? null : c.getString(meaning_bz)));
                        words.setSynonyms(DbSupport.convertList(c.isNull(synonyms_bz) ? null : c.getString(synonyms_bz)));
                        words.setSound(DbSupport.convert(c.isNull(sound_bz) ? null : c.getString(sound_bz)));
                        words.setExample(DbSupport.convert(c.isNull(example_bz) ? null : c.getString(example_bz)));
                        // list_display_meaning, ipa and spell are stored raw, without the
                        // DbSupport conversion applied to meaning.
                        words.setListDisplayMeaning(c.isNull(listMeaning_bz) ? null : c.getString(listMeaning_bz));
                        words.setIpa(c.isNull(ipa_bz) ? null : c.getString(ipa_bz));
                        words.setSpell(c.isNull(spell_bz) ? null : c.getString(spell_bz));
                        // Flag columns are read with getInt and no NULL check; any non-zero value,
                        // such as 1 or 2, becomes true, and 0 becomes false.
                        words.setNoun(c.getInt(isNoun_bz) != 0);
                        words.setVerb(c.getInt(isVerb_bz) != 0);
                        words.setAdjective(c.getInt(isAdjective_bz) != 0);
                        words.setAdverb(c.getInt(isAdverb_bz) != 0);
                        words.setInterjection(c.getInt(isInterjection_bz) != 0);
                        words.setLiked(c.getInt(isLiked_bz) != 0);
                        // pack_id and pack_title are nullable strings like the ones above;
                        // is_premium below follows the same non-zero rule.
                        words.setPackId(c.isNull(packId_bz) ? null : c.getString(packId_bz));
                        words.setPackTitle(c.isNull(packTitle_bz) ? null : c.getString(packTitle_bz));
                        words.setPremium(c.getInt(isPremium_bz) != 0);
                        // pack_version is copied as a plain int with no NULL check.
                        words.setPackVersion(c.getInt(packVersion_bz));
                        arrayList.add(words);
                    }
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed before the caller gets the list.
                    return arrayList;
                } finally {
                    c.close();
                }
            // Variant 1 repeats the variant 0 query and mapping line for line; a column added to
            // one branch must be added to all three for the variants to keep returning the same
            // Words fields.
            case 1:
                // Variant 1 opens its own cursor on the same statement; nothing from a variant 0
                // call carries over.
                Cursor wordsCursor = DBUtil.query(this.dao.database, this.statement, false);
                try {
                    // These lookups must match the names used in the other branches; a misspelling
                    // here only fails when this variant runs.
                    int id_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "id");
                    int word_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "word");
                    int meaning_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "meaning");
                    int synonyms_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "synonyms");
                    int sound_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "sound");
                    int example_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "example");
                    int listMeaning_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "list_display_meaning");
                    int ipa_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "ipa");
                    int spell_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "spell");
                    int isNoun_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "is_noun");
                    int isVerb_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "is_verb");
                    int isAdjective_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "is_adjective");
                    int isAdverb_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "is_adverb");
                    int isInterjection_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "is_interjection");
                    int isLiked_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "isLiked");
                    int packId_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "pack_id");
                    int packTitle_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "pack_title");
                    int isPremium_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "is_premium");
                    int packVersion_bz2 = CursorUtil.getColumnIndexOrThrow(wordsCursor, "pack_version");
                    ArrayList<Words> arrayList2 = new ArrayList<>(wordsCursor.getCount());
                    while (wordsCursor.moveToNext()) {
                        Words _item = new Words();
                        _item.setId(wordsCursor.isNull(id_bz2) ? null : wordsCursor.getString(id_bz2));
                        _item.setWord(wordsCursor.isNull(word_bz2) ? null : wordsCursor.getString(word_bz2));
                        _item.setMeaning(DbSupport.convert(wordsCursor.isNull(meaning_bz2) ? null : wordsCursor.getString(meaning_bz2)));
                        _item.setSynonyms(DbSupport.convertList(wordsCursor.isNull(synonyms_bz2) ? null : wordsCursor.getString(synonyms_bz2)));
                        _item.setSound(DbSupport.convert(wordsCursor.isNull(sound_bz2) ? null : wordsCursor.getString(sound_bz2)));
                        _item.setExample(DbSupport.convert(wordsCursor.isNull(example_bz2) ? null : wordsCursor.getString(example_bz2)));
                        _item.setListDisplayMeaning(wordsCursor.isNull(listMeaning_bz2) ? null : wordsCursor.getString(listMeaning_bz2));
                        _item.setIpa(wordsCursor.isNull(ipa_bz2) ? null : wordsCursor.getString(ipa_bz2));
                        _item.setSpell(wordsCursor.isNull(spell_bz2) ? null : wordsCursor.getString(spell_bz2));
                        // Part-of-speech flags are set independently, so a row can be both noun
                        // and verb; each non-zero column sets its own flag.
                        _item.setNoun(wordsCursor.getInt(isNoun_bz2) != 0);
                        _item.setVerb(wordsCursor.getInt(isVerb_bz2) != 0);
                        _item.setAdjective(wordsCursor.getInt(isAdjective_bz2) != 0);
                        _item.setAdverb(wordsCursor.getInt(isAdverb_bz2) != 0);
                        _item.setInterjection(wordsCursor.getInt(isInterjection_bz2) != 0);
                        _item.setLiked(wordsCursor.getInt(isLiked_bz2) != 0);
                        _item.setPackId(wordsCursor.isNull(packId_bz2) ? null : wordsCursor.getString(packId_bz2));
                        _item.setPackTitle(wordsCursor.isNull(packTitle_bz2) ? null : wordsCursor.getString(packTitle_bz2));
                        _item.setPremium(wordsCursor.getInt(isPremium_bz2) != 0);
                        _item.setPackVersion(wordsCursor.getInt(packVersion_bz2));
                        arrayList2.add(_item);
                    }
                    return arrayList2;
                } finally {
                    // wordsCursor is closed here on both normal return and exception.
                    wordsCursor.close();
                }
            // Any other variant, for example 2 or -1, lands here and runs the same mapping again.
            default:
                Cursor c2 = DBUtil.query(this.dao.database, this.statement, false);
                try {
                    int id_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "id");
                    int word_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "word");
                    int meaning_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "meaning");
                    int synonyms_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "synonyms");
                    int sound_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "sound");
                    int example_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "example");
                    int listMeaning_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "list_display_meaning");
                    int ipa_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "ipa");
                    int spell_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "spell");
                    int isNoun_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "is_noun");
                    int isVerb_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "is_verb");
                    int isAdjective_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "is_adjective");
                    int isAdverb_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "is_adverb");
                    int isInterjection_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "is_interjection");
                    int isLiked_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "isLiked");
                    int packId_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "pack_id");
                    int packTitle_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "pack_title");
                    int isPremium_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "is_premium");
                    int packVersion_bz3 = CursorUtil.getColumnIndexOrThrow(c2, "pack_version");
                    ArrayList<Words> arrayList3 = new ArrayList<>(c2.getCount());
                    while (c2.moveToNext()) {
                        Words _item2 = new Words();
                        _item2.setId(c2.isNull(id_bz3) ? null : c2.getString(id_bz3));
                        _item2.setWord(c2.isNull(word_bz3) ? null : c2.getString(word_bz3));
                        _item2.setMeaning(DbSupport.convert(c2.isNull(meaning_bz3) ? null : c2.getString(meaning_bz3)));
                        _item2.setSynonyms(DbSupport.convertList(c2.isNull(synonyms_bz3) ? null : c2.getString(synonyms_bz3)));
                        _item2.setSound(DbSupport.convert(c2.isNull(sound_bz3) ? null : c2.getString(sound_bz3)));
                        _item2.setExample(DbSupport.convert(c2.isNull(example_bz3) ? null : c2.getString(example_bz3)));
                        _item2.setListDisplayMeaning(c2.isNull(listMeaning_bz3) ? null : c2.getString(listMeaning_bz3));
                        _item2.setIpa(c2.isNull(ipa_bz3) ? null : c2.getString(ipa_bz3));
                        _item2.setSpell(c2.isNull(spell_bz3) ? null : c2.getString(spell_bz3));
                        _item2.setNoun(c2.getInt(isNoun_bz3) != 0);
                        _item2.setVerb(c2.getInt(isVerb_bz3) != 0);
                        _item2.setAdjective(c2.getInt(isAdjective_bz3) != 0);
                        _item2.setAdverb(c2.getInt(isAdverb_bz3) != 0);
                        _item2.setInterjection(c2.getInt(isInterjection_bz3) != 0);
                        _item2.setLiked(c2.getInt(isLiked_bz3) != 0);
                        _item2.setPackId(c2.isNull(packId_bz3) ? null : c2.getString(packId_bz3));
                        _item2.setPackTitle(c2.isNull(packTitle_bz3) ? null : c2.getString(packTitle_bz3));
                        _item2.setPremium(c2.getInt(isPremium_bz3) != 0);
                        // pack_version is the last column read; any field added to Words needs a
                        // lookup above and a setter here, in each branch.
                        _item2.setPackVersion(c2.getInt(packVersion_bz3));
                        arrayList3.add(_item2);
                    }
                    return arrayList3;
                } finally {
                    // As in the other branches, closing in finally keeps an exception raised
                    // during mapping from leaving the cursor open.
                    c2.close();
                }
        }
    }
}
