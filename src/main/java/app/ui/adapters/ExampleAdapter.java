/*
 * Shows example sentences as quoted, HTML-rendered rows for viewType 0. The Context passed to the
 * constructor is kept in owner and used both to inflate rows and by ExampleCopyListener to reach
 * the clipboard. Each bind attaches a new copy listener, and binding position 0 records that row's
 * layout height.
 */
package app.ui.adapters;

import app.billing.WebSearchActionCallback;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import obnelia.eclectik.com.obnelia.R;

// viewType 0 lists example sentences; viewType 1 (the items of a dialog) waits in unbuilt/.
public final class ExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only constructor sets viewType to 0, so every switch here takes the sentence branch.
     */
    public final int viewType;
    /**
     * owner holds the Context and is cast back wherever a Context is needed.
     */
    public final Object owner;
    public Object items;
    /**
     * Despite its name, layoutId stores the first row's layout-params height, set when position 0
     * is bound.
     */
    public int layoutId;

    public ExampleAdapter(Context context, ArrayList sentences) {
        this.viewType = 0;
        this.owner = context;
        ArrayList list;
        // A null list is replaced with an empty one, so the adapter shows no rows.
        if (sentences != null) {
            list = sentences;
        } else {
            list = new ArrayList();
        }
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                ArrayList arrayList = (ArrayList) this.items;
                return arrayList != null ? arrayList.size() : 0;
            default:
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExampleCopyListener copyListener;
        switch (this.viewType) {
            case 0:
                ExampleViewHolder viewHolder = (ExampleViewHolder) holder;
                String sentence = (String) ((ArrayList) this.items).get(position);
                // "To be" becomes "\"To be\"". fromHtml with flag 0 renders any tags in the
                // sentence as formatting.
                String quoted = "\"".concat(sentence).concat("\"");
                viewHolder.sentenceText.setText(Html.fromHtml(quoted, 0));
                copyListener = new ExampleCopyListener(this, viewHolder);
                viewHolder.sentenceText.setOnFocusChangeListener(copyListener);
                if (position == 0) {
                    this.layoutId = viewHolder.itemView.getLayoutParams().height;
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
            // Every viewType inflates the example-sentence row and attaches the web-search
            // selection callback.
            default:
                Context context = (Context) this.owner;
                View view = LayoutInflater.from(context).inflate(R.layout.example_sentence_row, parent, false);
                ExampleViewHolder viewHolder = new ExampleViewHolder(view);
                // The holder's fields are filled here, because its constructor leaves them null.
                viewHolder.itemView = view;
                viewHolder.sentenceText = view.findViewById(R.id.example_sentence);
                viewHolder.sentenceText.setCustomSelectionActionModeCallback(
                        new WebSearchActionCallback(context, viewHolder.sentenceText));
                return viewHolder;
        }
    }
}
