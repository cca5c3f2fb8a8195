/*
 * Holds the four views of a definition row, found once by id so binding can set them directly. Its
 * definition text gets a WebSearchActionCallback as its text-selection callback, built from the
 * adapter's context, so the adapter passed in must already have its context.
 */
package app.ui.adapters;

import app.billing.WebSearchActionCallback;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import obnelia.eclectik.com.obnelia.R;

public final class DefinitionViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field shadows RecyclerView.ViewHolder.itemView and is set to the same view.
     */
    public final View itemView;
    public final TextView categoryLabel;
    public final TextView numberLabel;
    public final TextView definitionText;
    public final View divider;

    public DefinitionViewHolder(DefinitionAdapter adapter, View view) {
        super(view);
        this.itemView = view;
        this.categoryLabel = view.findViewById(R.id.current_definition_type);
        this.numberLabel = view.findViewById(R.id.definition_number);
        this.definitionText = view.findViewById(R.id.definition_text);
        this.divider = view.findViewById(R.id.divider_view);
        Context context = adapter.context;
        this.definitionText.setCustomSelectionActionModeCallback(
                new WebSearchActionCallback(context, this.definitionText));
    }
}
