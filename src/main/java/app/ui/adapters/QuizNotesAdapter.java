package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import listeners.NoteClickListener;

import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

// viewType 0 lists answered quiz questions (it waits in unbuilt/ for the quiz screen); viewType 1
// lists word notes.
public final class QuizNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the constructor used. host is cast to QuizActivity in mode 0 and to NoteClickListener
     * in mode 1.
     */
    public final int viewType;
    /**
     * The no-argument constructor leaves items and host null. Both must be set before the list is
     * shown, because a(), e() and f() dereference them.
     */
    public ArrayList items;
    public Object host;

    public QuizNotesAdapter(Context context, ArrayList notes, NoteClickListener listener) {
        this.viewType = 1;
        // Null notes become an empty list, so a() returns 0.
        this.items = notes != null ? notes : new ArrayList<>();
        this.host = listener;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            default:
                NoteViewHolder viewHolder = (NoteViewHolder) holder;
                WordNotes note = (WordNotes) this.items.get(position);
                viewHolder.titleText.setText(note.getTitle());
                viewHolder.dateText.setText(note.getDate());
                viewHolder.noteText.setText(note.getNote());
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            default:
                View noteView = LayoutInflater.from(parent.getContext()).inflate(2131493045, parent, false);
                NoteViewHolder noteHolder = new NoteViewHolder(noteView);
                noteHolder.itemView = noteView;
                noteHolder.noteText = (TextView) noteView.findViewById(2131296846);
                noteHolder.dateText = (TextView) noteView.findViewById(2131296840);
                noteHolder.titleText = (TextView) noteView.findViewById(2131296845);
                // Only clicks on this child reach the holder, not clicks anywhere on the row.
                noteView.findViewById(2131296844).setOnClickListener(noteHolder);
                // NoteViewHolder also casts this to WordDetailActivity when a note is clicked.
                noteHolder.listener = (NoteClickListener) this.host;
                return noteHolder;
        }
    }
}