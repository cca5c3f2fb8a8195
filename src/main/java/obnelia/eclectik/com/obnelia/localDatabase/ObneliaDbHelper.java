/*
 * Opens or creates the local obnelia.db database and, on first creation, builds the favourites
 * table from the contract's names.
 */
package obnelia.eclectik.com.obnelia.localDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ObneliaDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "obnelia.db";

    /**
     * onUpgrade is empty, so raising this number makes SQLite call it and record the new version
     * without touching the existing table.
     */
    private static final int DATABASE_VERSION = 1;

    public ObneliaDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when obnelia.db does not yet exist; the word index column is TEXT and rejects
        // null.
        final String SQL_CREATE_FAV_WORDS_TABLE = "CREATE TABLE " + ObneliaDbContract.FavWordEntry.TABLE_NAME + " (" +
                ObneliaDbContract.FavWordEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ObneliaDbContract.FavWordEntry.COLUMN_FAV_WORD_ID + " TEXT NOT NULL);";

        // AUTOINCREMENT keeps row ids from being reused after rows are deleted.
        sqLiteDatabase.execSQL(SQL_CREATE_FAV_WORDS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
