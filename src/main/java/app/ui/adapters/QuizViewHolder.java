package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import databinding.QuizResultBinding;

/**
 * QuizResultsOrNotesAdapter.onCreateViewHolder assigns binding after construction; the constructor
 * never sets it.
 */
public final class QuizViewHolder extends RecyclerView.ViewHolder {
    public QuizResultBinding binding;

    public QuizViewHolder(View view) {
        super(view);
    }
}
