package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout activity_premium_pack, in the form the binding generator writes. */
public final class ActivityPremiumPackBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FastScrollRecyclerView wordsList;

    private ActivityPremiumPackBinding(@NonNull FrameLayout rootView, @NonNull FastScrollRecyclerView wordsList) {
        this.rootView = rootView;
        this.wordsList = wordsList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPremiumPackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_premium_pack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPremiumPackBinding bind(@NonNull View rootView) {
        return new ActivityPremiumPackBinding((FrameLayout) rootView,
                (FastScrollRecyclerView) rootView.findViewById(R.id.words_list));
    }
}
