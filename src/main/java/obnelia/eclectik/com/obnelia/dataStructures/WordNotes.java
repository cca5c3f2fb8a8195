/*
 * Holds one note's ids, date, title and text. The ids and the date are fixed at construction,
 * while the title and the note can be edited in place.
 */
package obnelia.eclectik.com.obnelia.dataStructures;

/** A note that the user wrote on a word: a row of the Room table "word_notes". */
public class WordNotes {
    private String wordId;
    private String noteId;
    private String date;
    private String title;
    private String note;

    public WordNotes(String wordId, String noteId, String date, String title, String note) {
        this.wordId = wordId;
        this.noteId = noteId;
        this.date = date;
        this.title = title;
        this.note = note;
    }

    public String getWordId() { return wordId; }
    public String getNoteId() { return noteId; }
    public String getDate() { return date; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }

    /** A note is known by its id, so an edited note equals the stored one. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordNotes)) return false;
        // A note without an id equals no other note, only itself.
        return noteId != null && noteId.equals(((WordNotes) o).noteId);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a missing id gives 0.
        return noteId == null ? 0 : noteId.hashCode();
    }
}
