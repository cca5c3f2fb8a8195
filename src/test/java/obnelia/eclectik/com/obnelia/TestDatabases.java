/*
 * Closes the Room database that WordsDatabase keeps in its static field instance, reached by
 * reflection, and sets that field to null, so that a later test never finds a closed database
 * there.
 */
package obnelia.eclectik.com.obnelia;

import java.lang.reflect.Field;

import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

/** Robolectric gives each test a new app but keeps statics: each test closes the Room singleton. */
public final class TestDatabases {
    public static void reset() throws Exception {
        Field field = WordsDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        WordsDatabase database = (WordsDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
        field.set(null, null);
    }
}
