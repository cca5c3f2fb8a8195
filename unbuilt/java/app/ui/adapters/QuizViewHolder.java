package app.ui.adapters;

import Q0.q0_2;

import android.view.View;

import databinding.QuizResultBinding;

/**
 * QuizNotesAdapter.f assigns binding after construction; the constructor never sets it.
 */
public final class QuizViewHolder extends q0_2 {
    public QuizResultBinding binding;

    public QuizViewHolder(View view) {
        super(view);
    }
}
