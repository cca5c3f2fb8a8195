package listeners;

/** Marks the screen whose notes list opens a note for editing (QuizNotesAdapter, NoteViewHolder). */
public interface NoteClickListener {
}
