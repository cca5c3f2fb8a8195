/*
 * Wraps a content_main view, a FrameLayout with one RecyclerView found by the recycler_view id.
 * AppBarMainBinding.bind creates it. The class has no inflate, so callers must already have the
 * view tree.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout content_main, in the form the binding generator writes. */
public final class ContentMainBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ContentMainBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        return new ContentMainBinding((FrameLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.recycler_view));
    }
}
