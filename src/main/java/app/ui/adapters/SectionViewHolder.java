package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

/**
 * Only titleText or subtitleText is set, depending on which row layout SynonymAdapter.onCreateViewHolder inflated.
 */
public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public View itemView;

    public SectionViewHolder(View view) {
        super(view);
    }
}
