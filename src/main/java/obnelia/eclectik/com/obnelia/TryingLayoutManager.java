package obnelia.eclectik.com.obnelia;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The example sentences' layout manager: a vertical list (the shrinker dropped its unused Context). */
public class TryingLayoutManager extends LinearLayoutManager {
    public TryingLayoutManager() {
        super(null);
    }
}
