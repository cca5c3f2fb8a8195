/*
 * Binds the activity_word_list layout, whose FrameLayout root holds a single
 * FastScrollRecyclerView. Every inflate path ends in bind, which casts the root and finds
 * words_list by id, so a binding only fits a view tree built from this layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout activity_word_list (the new words and a premium pack), in the form the binding generator writes. */
public final class ActivityWordListBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FastScrollRecyclerView wordsList;

    private ActivityWordListBinding(@NonNull FrameLayout rootView, @NonNull FastScrollRecyclerView wordsList) {
        this.rootView = rootView;
        this.wordsList = wordsList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWordListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_word_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWordListBinding bind(@NonNull View rootView) {
        // words_list is cast to FastScrollRecyclerView, not to a plain RecyclerView, so the layout
        // must declare that class for the id.
        return new ActivityWordListBinding((FrameLayout) rootView,
                (FastScrollRecyclerView) rootView.findViewById(R.id.words_list));
    }
}
