package app.ui.adapters;

import Q0.q0_2;

import android.view.View;
import android.widget.TextView;

/**
 * Both fields are filled in by ExampleAdapter.f right after construction.
 */
public final class ExampleViewHolder extends q0_2 {
    public View itemView;
    public TextView sentenceText;

    public ExampleViewHolder(View view) {
        super(view);
    }
}
