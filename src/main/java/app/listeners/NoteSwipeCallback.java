/*
 * Handles swipes on the notes list. It turns off dragging and allows horizontal swipes, and a
 * swipe updates the adapter, the activity's activeNotes and the database. WordDetailTask attaches
 * it to notesRecyclerView through an ItemTouchHelper.
 */
package app.listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.executors.AppExecutors;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;

public final class NoteSwipeCallback extends ItemTouchHelper.Callback {
    public final WordDetailActivity activity;
    public NoteSwipeCallback(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero drag directions, so rows cannot be reordered; only left and right swipes are
        // enabled.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means no move is ever performed.
        return false;
    }

    /** A note swiped either way leaves the list at once and is deleted by BackgroundTask index 1. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        // The adapter list is trimmed by position and activeNotes by object equality, so both drop
        // the same note even though they are separate lists.
        WordNotes note = (WordNotes) activity.notesAdapter.items.remove(position);
        activity.activeNotes.remove(note);
        // The notify call comes after the removal, so the adapter's count already matches.
        activity.notesAdapter.notifyItemRemoved(position);
        AppExecutors.getInstance().backgroundExecutor.execute(
                new BackgroundTask(1, new AppContextHolder(activity), note));
    }
}
