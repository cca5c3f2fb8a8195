package app.ui.adapters;

import app.billing.WebSearchActionCallback;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of one definition row, looked up once here rather than on every bind.
 */
public final class DefinitionViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView categoryLabel;
    public final TextView numberLabel;
    public final TextView definitionText;
    public final View divider;

    public DefinitionViewHolder(DefinitionAdapter adapter, View view) {
        super(view);
        this.itemView = view;
        this.categoryLabel = (TextView) view.findViewById(2131296495);
        this.numberLabel = (TextView) view.findViewById(2131296519);
        this.definitionText = (TextView) view.findViewById(2131296521);
        this.divider = view.findViewById(2131296547);
        Context context = adapter.context;
        // Uses the same custom selection menu as the example and word lists, built with the
        // adapter's context.
        this.definitionText.setCustomSelectionActionModeCallback(
                new WebSearchActionCallback(context, this.definitionText));
    }
}
