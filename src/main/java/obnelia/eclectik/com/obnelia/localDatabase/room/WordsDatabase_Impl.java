/*
 * Supplies the concrete database that Room opens. createOpenHelper builds the SQLite helper, whose
 * delegate creates or drops the two tables and, on every open, keeps the handle and starts change
 * tracking. The DAO getters each hand out one lazily built instance. clearAllTables empties both
 * tables, and it must be called off the main thread.
 */
package obnelia.eclectik.com.obnelia.localDatabase.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.words.WordNotesDao;
import app.words.WordsDao;

public final class WordsDatabase_Impl extends WordsDatabase {
    private volatile WordsDao _wordsDao;
    private volatile WordNotesDao _wordNotesDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1: RoomOpenHelper compares it with the file's version to choose between
        // creation and migration, and checks the string passed below as the schema identity on
        // open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The flag columns are INTEGER NOT NULL, meaning, synonyms, sound and example are
                // plain TEXT columns, and the id is the NOT NULL primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `words` (`id` TEXT NOT NULL, `word` TEXT, `meaning` TEXT, `synonyms` TEXT, `sound` TEXT, `example` TEXT, `list_display_meaning` TEXT, `ipa` TEXT, `spell` TEXT, `is_noun` INTEGER NOT NULL, `is_verb` INTEGER NOT NULL, `is_adjective` INTEGER NOT NULL, `is_adverb` INTEGER NOT NULL, `is_interjection` INTEGER NOT NULL, `isLiked` INTEGER NOT NULL, `pack_id` TEXT, `pack_title` TEXT, `is_premium` INTEGER NOT NULL, `pack_version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Notes are keyed by note_id; word_id is a nullable column with no foreign key, so
                // deleting a word leaves its notes behind.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `word_notes` (`note_id` TEXT NOT NULL, `word_id` TEXT, `date` TEXT, `title` TEXT, `note` TEXT, PRIMARY KEY(`note_id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `words`");
                _db.execSQL("DROP TABLE IF EXISTS `word_notes`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open handle for RoomDatabase and starts the tracker, so observers of
                // these tables hear about writes.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, "obnelia-words-1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views; the two names are the tables whose writes are
        // tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "words", "word_notes");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `words`");
            _db.execSQL("DELETE FROM `word_notes`");
            // Both deletes commit together or not at all.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint and then VACUUM, which SQLite
            // refuses inside a transaction, shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public WordsDao wordsDao() {
        if (_wordsDao != null) {
            return _wordsDao;
        }
        // Locking on this database means each DAO is built only once.
        synchronized (this) {
            if (_wordsDao == null) {
                _wordsDao = new WordsDao(this);
            }
            return _wordsDao;
        }
    }

    @Override
    public WordNotesDao wordNotesDao() {
        if (_wordNotesDao != null) {
            return _wordNotesDao;
        }
        synchronized (this) {
            if (_wordNotesDao == null) {
                _wordNotesDao = new WordNotesDao(this);
            }
            return _wordNotesDao;
        }
    }
}
