/*
 * Bundles four views of the quiz chooser screen, stored exactly as passed. Unlike
 * DialogAddWordsBinding, the root is a public field rather than a getRoot method.
 */
package app.words;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

/** View binding of the quiz chooser layout (activity_quiz_chooser). */
public final class ActivityQuizChooserBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final MaterialCardView favouriteCard;
    @NonNull
    public final TextView favouriteHint;

    public ActivityQuizChooserBinding(@NonNull CoordinatorLayout root, @NonNull ImageView backButton,
            @NonNull MaterialCardView favouriteCard, @NonNull TextView favouriteHint) {
        this.root = root;
        this.backButton = backButton;
        this.favouriteCard = favouriteCard;
        this.favouriteHint = favouriteHint;
    }
}
