package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout activity_new_words, in the form the binding generator writes. */
public final class ActivityNewWordsBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FastScrollRecyclerView wordsList;

    private ActivityNewWordsBinding(@NonNull FrameLayout rootView, @NonNull FastScrollRecyclerView wordsList) {
        this.rootView = rootView;
        this.wordsList = wordsList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewWordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewWordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewWordsBinding bind(@NonNull View rootView) {
        return new ActivityNewWordsBinding((FrameLayout) rootView,
                (FastScrollRecyclerView) rootView.findViewById(R.id.words_list));
    }
}
