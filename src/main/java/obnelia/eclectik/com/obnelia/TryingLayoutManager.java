/*
 * Adds no behaviour to LinearLayoutManager; the context-only super constructor keeps its defaults,
 * unreversed.
 */
package obnelia.eclectik.com.obnelia;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical layout of the example sentences list. */
public class TryingLayoutManager extends LinearLayoutManager {
    public TryingLayoutManager(Context context) {
        super(context);
    }
}
