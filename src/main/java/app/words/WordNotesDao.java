/*
 * Holds one database and three statement helpers built on it: a NotesInserter, a kind 0
 * WordNotesAdapter for deletes and a kind 1 one for updates. All are created once in the
 * constructor and kept in final fields.
 */
package app.words;

import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase_Impl;

/**
 * The DAO of the word_notes table. Its callers run the statements themselves, inside their own
 * transactions, through these adapters.
 */
public final class WordNotesDao {
    public final WordsDatabase_Impl database;
    public final NotesInserter insertionAdapter;
    public final WordNotesAdapter notesAdapter;
    public final WordNotesAdapter notesUpdateAdapter;

    public WordNotesDao(WordsDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new NotesInserter(database);
        this.notesAdapter = new WordNotesAdapter(database, 0);
        this.notesUpdateAdapter = new WordNotesAdapter(database, 1);
    }
}
