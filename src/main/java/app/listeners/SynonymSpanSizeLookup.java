/*
 * Gives each synonym grid cell its span width: 3 for header rows and 1 for word rows. The view
 * type is read from the adapter of whichever activity the type field selects.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity;

public final class SynonymSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final BaseActivity host;
    public final int type;
    public SynonymSpanSizeLookup(BaseActivity activity, int type) {
        this.type = type;
        this.host = activity;
    }

    @Override
    public final int getSpanSize(int position) {

        // Type 0 means the host is a WordDetailActivity, and any other value means a
        // WordOfTheDayActivity. A host of the other class fails the cast with ClassCastException.
        switch (this.type) {
            default:
                int i2;
                // With a span count of 3, a header fills its own row. For example, a header
                // followed by four words lays out as the header, then three words, then one word.
                if (((WordOfTheDayActivity) this.host).synonymAdapter.getItemViewType(position) == R.layout.synonym_header_row) {
                    i2 = 3;

                } else {
                    i2 = 1;
                }
                return i2;
            case 0:
                int i3;
                if (((WordDetailActivity) this.host).synonymAdapter.getItemViewType(position) == R.layout.synonym_header_row) {
                    i3 = 3;
                } else {
                    i3 = 1;
                }
                return i3;
        }
    }
}
