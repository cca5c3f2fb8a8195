package listeners;

/** Marks the screen whose notes list opens a note for editing (QuizResultsOrNotesAdapter, NoteViewHolder). */
public interface NoteClickListener {
}
