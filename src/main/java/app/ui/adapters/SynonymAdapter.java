/*
 * Shows a flat list of synonym strings in which each position is either a section header or a
 * word, as the parallel headerFlags list says. Headers and words use different layouts and fill
 * different TextView fields of the one SectionViewHolder class. Only word rows get the copy
 * listener and the WebSearchActionCallback selection menu.
 */
package app.ui.adapters;

import app.billing.WebSearchActionCallback;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public final class SynonymAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * For example, words ["Strong", "robust", "sturdy"] with flags [true, false, false] give view
     * types 2131493075, 0, 0: one header followed by two word rows.
     */
    public ArrayList words = new ArrayList();
    /**
     * Must stay parallel to words, with one non-null Boolean per position. c() and e() read both
     * lists at the same index and unbox the flag directly.
     */
    public ArrayList headerFlags = new ArrayList();
    public final Context context;
    /**
     * Stays 0 until position 0 is bound. It stores the row's layout params height, so a row
     * declared match_parent or wrap_content records -1 or -2 rather than a pixel size.
     */
    public int headerHeight = 0;

    public SynonymAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // The count comes from words alone, so headerFlags needs an entry for every one of these
        // positions.
        return this.words.size();
    }

    // Header rows use their layout id as view type.
    @Override
    public final int getItemViewType(int position) {
        return (Boolean) this.headerFlags.get(position) ? 2131493075 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder viewHolder = (SectionViewHolder) holder;
        boolean isHeader = (Boolean) this.headerFlags.get(position);
        String text = (String) this.words.get(position);

        // Header rows have only subtitleText and word rows only titleText, matching the layout
        // chosen in f().
        if (isHeader) {
            viewHolder.subtitleText.setText(text);
        } else {
            // Every bind installs a new WordCopyListener for this text, replacing the listener a
            // recycled holder carried.
            viewHolder.titleText.setText(text);
            // Header rows get no copy listener.
            viewHolder.titleText.setOnFocusChangeListener(new WordCopyListener(this, text));
        }

        // The height comes from whichever row sits at position 0, whether it is a header or not.
        if (position == 0) {
            this.headerHeight = viewHolder.itemView.getLayoutParams().height;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // Matches the view type c() returns for headers. Every other view type gets the word-row
        // layout.
        if (viewType == 2131493075) {
            View view = LayoutInflater.from(context).inflate(2131493075, parent, false);
            SectionViewHolder viewHolder = new SectionViewHolder(view);
            viewHolder.itemView = view;
            viewHolder.subtitleText = (TextView) view.findViewById(2131297104);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(2131493076, parent, false);
            SectionViewHolder viewHolder = new SectionViewHolder(view);
            viewHolder.itemView = view;
            viewHolder.titleText = (TextView) view.findViewById(2131297105);
            // Set once when the holder is created and tied to this TextView, so recycling the row
            // needs no new callback.
            viewHolder.titleText.setCustomSelectionActionModeCallback(
                    new WebSearchActionCallback(context, viewHolder.titleText));
            return viewHolder;
        }
    }
}
