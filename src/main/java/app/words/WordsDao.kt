/*
 * Reads and writes rows of the words table for Words objects through Room's database object.
 * One-shot reads acquire a RoomSQLiteQuery and run it with DBUtil.query. They map rows through
 * getColumnIndices and readWords, then close the cursor and release the query in finally. The Flow
 * reads hand their query to CoroutinesRoom.createFlow, which runs it again whenever the words
 * table changes. Writes run their statement between beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception leaves the table as it was.
 */
package app.words

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import database.DbSupport
import kotlinx.coroutines.flow.Flow
import obnelia.eclectik.com.obnelia.dataStructures.Words
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase_Impl

/**
 * Every adapter, statement and query below is built over this one database instance.
 */
class WordsDao(@JvmField val database: WordsDatabase_Impl) {
    private val insertAdapter = WordsInsertAdapter(database)

    init
    {
        WordsEntityAdapter(database, 2)
    }

    @JvmField val updateAdapter = WordsEntityAdapter(database, 3)
    /**
     * toggleLiked acquires and releases the first of these two pooled statements.
     */
    private val toggleLikeStatement = LikeStatement(database, 0)
    private val clearLikesStatement = LikeStatement(database, 1)


    fun getAllWords():ArrayList<Words>{
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM words", 0)
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, statement, false)
        try {
            val columns = getColumnIndices(cursor)
            // The list is sized to the cursor's row count up front, so it does not grow inside the
            // loop.
            val result = ArrayList<Words>(cursor.count)
            // The column indices are looked up once per query, not once per row.
            while (cursor.moveToNext()){
                result.add(readWords(cursor, columns))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun getWordById(id: String?): Words? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM words WHERE id = ?", 1)
        // Binding NULL makes the condition "id = NULL", which SQL never treats as true, so a null
        // id always returns null.
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, statement, false)
        try {
            val columns = getColumnIndices(cursor)
            // Only the first row is read. If several rows shared an id, the rest would be ignored.
            return if (cursor.moveToFirst()) {
                readWords(cursor, columns)
            } else {
                null
            }
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun getWordCount(): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM words", 0)
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, statement, false)
        try {
            // COUNT(*) returns one row even for an empty table, so the 0 fallback is reached only
            // if the cursor has no rows at all.
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun insertAll(words: ArrayList<Words>) {
        database.assertNotSuspendingTransaction()
        // The whole list is written in one transaction. If insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row from this call.
        database.beginTransaction()
        try {
            insertAdapter.insert(words)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Toggles the like flag of the word (statement 0). As in getWordById, a null id matches no
     * row, so nothing changes.
     */
    fun toggleLiked(id: String?) {
        this@WordsDao.database.assertNotSuspendingTransaction()
        val _stmt = this@WordsDao.toggleLikeStatement.acquire()
        if (id == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, id)
        }

        // The inner try commits or rolls back the transaction. The outer try makes sure the pooled
        // statement is returned either way.
        try {
            this@WordsDao.database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                this@WordsDao.database.setTransactionSuccessful()
            } finally {
                this@WordsDao.database.endTransaction()
            }
        } finally {
            // The pooled statement is handed back even when the update or the transaction throws.
            this@WordsDao.toggleLikeStatement.release(_stmt)
        }
    }

    fun getLikedWords(): Flow<ArrayList<Words>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM words WHERE isLiked = 1", 0)
        // The second argument, false, means createFlow does not wrap each run of the query in a
        // transaction.
        return CoroutinesRoom.createFlow(database, false, arrayOf("words"), WordsQuery(this, statement, 0))
    }

    fun getWordsByPack(packId: String): Flow<ArrayList<Words>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM words WHERE pack_id = ?", 1)
        // The pack id is bound once here, so every run of the flow reuses that same binding.
        statement.bindString(1, packId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("words"), WordsQuery(this, statement, 1))
    }

    fun getAllWordsFlow(): Flow<ArrayList<Words>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM words", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("words"), WordsQuery(this, statement, 2))
    }

    fun setLikedForWords(ids: ArrayList<String>?) {
        database.assertNotSuspendingTransaction()
        val stringBuilder = StringBuilder()
        stringBuilder.append("UPDATE words SET isLiked = ")
        stringBuilder.append("?")
        stringBuilder.append(" WHERE id IN (")
        // A null list throws here before any SQL is built. For ids ["a","b"], the SQL becomes
        // "UPDATE words SET isLiked = ? WHERE id IN (?,?)".
        val _inputSize = ids!!.size
        StringUtil.appendPlaceholders(stringBuilder, _inputSize)
        stringBuilder.append(")")
        val _sql = stringBuilder.toString()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        // The statement is compiled directly on the writable database, because the number of
        // placeholders depends on the list size.
        val _stmt = this@WordsDao.database.getOpenHelper().writableDatabase.compileStatement(_sql)
        // Parameter 1 is the new isLiked value and is always bound to 1, so this method only marks
        // words as liked. The ids therefore start at index 2; in the example, "a" goes to 2 and
        // "b" to 3.
        _stmt.bindLong(1, 1)
        var _argIndex = 2
        for (_item in ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // The update runs inside a transaction, so it either applies to every matched row or, if
        // it throws, to none.
        this@WordsDao.database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            this@WordsDao.database.setTransactionSuccessful()
        } finally {
            this@WordsDao.database.endTransaction()
        }
    }


    // Column indices in the order read by readWords; throws if a column is missing.
    private fun getColumnIndices(cursor: Cursor): IntArray {
        // readWords reads these indices by position, so adding or reordering a column here needs
        // the same change there. A query that lacks any of these columns throws before any row is
        // read.
        return intArrayOf(
            CursorUtil.getColumnIndexOrThrow(cursor, "id"),
            CursorUtil.getColumnIndexOrThrow(cursor, "word"),
            CursorUtil.getColumnIndexOrThrow(cursor, "meaning"),
            CursorUtil.getColumnIndexOrThrow(cursor, "synonyms"),
            CursorUtil.getColumnIndexOrThrow(cursor, "sound"),
            CursorUtil.getColumnIndexOrThrow(cursor, "example"),
            CursorUtil.getColumnIndexOrThrow(cursor, "list_display_meaning"),
            CursorUtil.getColumnIndexOrThrow(cursor, "ipa"),
            CursorUtil.getColumnIndexOrThrow(cursor, "spell"),
            CursorUtil.getColumnIndexOrThrow(cursor, "is_noun"),
            CursorUtil.getColumnIndexOrThrow(cursor, "is_verb"),
            CursorUtil.getColumnIndexOrThrow(cursor, "is_adjective"),
            CursorUtil.getColumnIndexOrThrow(cursor, "is_adverb"),
            CursorUtil.getColumnIndexOrThrow(cursor, "is_interjection"),
            CursorUtil.getColumnIndexOrThrow(cursor, "isLiked"),
            CursorUtil.getColumnIndexOrThrow(cursor, "pack_id"),
            CursorUtil.getColumnIndexOrThrow(cursor, "pack_title"),
            CursorUtil.getColumnIndexOrThrow(cursor, "is_premium"),
            CursorUtil.getColumnIndexOrThrow(cursor, "pack_version")
        )
    }

    private fun readWords(cursor: Cursor, columns: IntArray): Words{
        val word = Words()
        // Text columns are checked for NULL first, so a NULL in the database stays null in the
        // Words field.
        val idValue: String? = if (cursor.isNull(columns[0])) null else cursor.getString(columns[0])
        word.id = idValue

        val wordValue: String? = if (cursor.isNull(columns[1])) null else cursor.getString(columns[1])
        word.word = wordValue

        val meaningValue: String? = if (cursor.isNull(columns[2])) null else cursor.getString(columns[2])
        // The meaning, sound and example columns pass through DbSupport.convert, and synonyms
        // through DbSupport.convertList. The other text columns are assigned exactly as read.
        word.meaning = DbSupport.convert(meaningValue)

        val synonymsValue: String? = if (cursor.isNull(columns[3])) null else cursor.getString(columns[3])
        word.synonyms = DbSupport.convertList(synonymsValue)

        val soundValue: String? = if (cursor.isNull(columns[4])) null else cursor.getString(columns[4])
        word.sound = DbSupport.convert(soundValue)

        val exampleValue: String? = if (cursor.isNull(columns[5])) null else cursor.getString(columns[5])
        word.example = DbSupport.convert(exampleValue)

        val listDisplayMeaningValue: String? = if (cursor.isNull(columns[6])) null else cursor.getString(columns[6])
        word.listDisplayMeaning = listDisplayMeaningValue

        val ipaValue: String? = if (cursor.isNull(columns[7])) null else cursor.getString(columns[7])
        word.ipa = ipaValue

        val spellValue: String? = if (cursor.isNull(columns[8])) null else cursor.getString(columns[8])
        word.spell = spellValue

        // Flag columns are read with getInt and no NULL check, then turned into booleans: 0
        // becomes false and any other value becomes true, so 2 and -1 both read as true.
        word.isNoun = cursor.getInt(columns[9]) != 0
        word.isVerb = cursor.getInt(columns[10]) != 0
        word.isAdjective = cursor.getInt(columns[11]) != 0
        word.isAdverb = cursor.getInt(columns[12]) != 0
        word.isInterjection = cursor.getInt(columns[13]) != 0
        word.isLiked = cursor.getInt(columns[14]) != 0

        val packIdValue: String? = if (cursor.isNull(columns[15])) null else cursor.getString(columns[15])
        word.packId = packIdValue

        val packTitleValue: String? = if (cursor.isNull(columns[16])) null else cursor.getString(columns[16])
        word.packTitle = packTitleValue

        word.isPremium = cursor.getInt(columns[17]) != 0
        // packVersion keeps the raw integer instead of turning it into a flag.
        word.packVersion = cursor.getInt(columns[18])

        return word
    }
}
