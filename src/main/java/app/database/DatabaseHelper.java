/*
 * Creates the favourites and word-notes tables in a new database, and adds the notes table when an
 * older database is opened.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import obnelia.eclectik.com.obnelia.localDatabase.ObneliaDbContract;

/**
 * The helper of the old SQLite database "obnelia.db": version 1 held the favourites, version 2
 * added the word notes. Its rows move into Room on the first start.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Each favourite stores the word's id as text next to an autoincrementing row id. The table
     * and column names come from ObneliaDbContract, while wordNotes is named inline.
     */
    private static final String SQL_CREATE_FAV_WORDS = "CREATE TABLE " + ObneliaDbContract.FavWordEntry.TABLE_NAME + " ("
            + ObneliaDbContract.FavWordEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ObneliaDbContract.FavWordEntry.COLUMN_FAV_WORD_ID + " TEXT NOT NULL);";
    private static final String SQL_CREATE_WORD_NOTES = "CREATE TABLE wordNotes (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "word_index_number TEXT NOT NULL, note_id TEXT, note_title TEXT, note_date TEXT, notes TEXT);";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_FAV_WORDS);
        db.execSQL(SQL_CREATE_WORD_NOTES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A fresh database already gets wordNotes from onCreate, so only an upgrade from version 1
        // creates it here. The statement has no IF NOT EXISTS and would fail on a database that
        // already holds the table.
        if (oldVersion < 2) {
            db.execSQL(SQL_CREATE_WORD_NOTES);
        }
    }
}
