/*
 * A bare holder whose two fields stay null until ExampleAdapter.onCreateViewHolder assigns them.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class ExampleViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public TextView sentenceText;

    public ExampleViewHolder(View view) {
        super(view);
    }
}
