/*
 * Gives typed access to the views of the activity_profile layout: four tab labels, an empty-state
 * text, a progress bar and the words list. inflate builds the view tree and passes it to bind.
 * bind casts the root to LinearLayout and finds each child by id once, so later code reads fields
 * instead of calling findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout activity_profile, in the form the binding generator writes. */
public final class ActivityProfileBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView firstTab;

    @NonNull
    public final TextView leftTab;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView rightTab;

    @NonNull
    public final TextView secondTab;

    @NonNull
    public final RecyclerView wordsList;

    private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull TextView firstTab, @NonNull TextView leftTab, @NonNull ProgressBar progressBar, @NonNull TextView rightTab, @NonNull TextView secondTab, @NonNull RecyclerView wordsList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.firstTab = firstTab;
        this.leftTab = leftTab;
        this.progressBar = progressBar;
        this.rightTab = rightTab;
        this.secondTab = secondTab;
        this.wordsList = wordsList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout parameters; attaching happens
        // on the next line, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException. The children are
        // passed in alphabetical order of their field names, which is the constructor's parameter
        // order.
        return new ActivityProfileBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.empty_view),
                (TextView) rootView.findViewById(R.id.first_tab),
                (TextView) rootView.findViewById(R.id.left_tab),
                (ProgressBar) rootView.findViewById(R.id.progress_bar),
                (TextView) rootView.findViewById(R.id.right_tab),
                (TextView) rootView.findViewById(R.id.second_tab),
                (RecyclerView) rootView.findViewById(R.id.words_list));
    }
}
