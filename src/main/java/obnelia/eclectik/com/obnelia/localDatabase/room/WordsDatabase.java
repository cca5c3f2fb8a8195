/*
 * Gives the whole app one Room database with two DAOs, built on the first getInstance call.
 */
package obnelia.eclectik.com.obnelia.localDatabase.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.words.WordNotesDao;
import app.words.WordsDao;

/**
 * The app's Room database: the tables "words" and "word_notes". No Room compiler is used, so
 * {@link WordsDatabase_Impl} is written by hand in the form the compiler writes.
 */
public abstract class WordsDatabase extends RoomDatabase {
    private static volatile WordsDatabase instance;

    public abstract WordsDao wordsDao();

    public abstract WordNotesDao wordNotesDao();

    public static WordsDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from both building the database.
        if (instance == null) {
            synchronized (WordsDatabase.class) {
                if (instance == null) {
                    // The application context keeps no activity alive; Room finds
                    // WordsDatabase_Impl by that class name in this package.
                    instance = Room.databaseBuilder(context.getApplicationContext(), WordsDatabase.class, "words_database").build();
                }
            }
        }
        return instance;
    }
}
