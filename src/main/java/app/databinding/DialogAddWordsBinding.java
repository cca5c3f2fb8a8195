/*
 * Holds references to the add-words dialog's views as they are passed in. It performs no lookup or
 * inflation itself, and the root is reachable only through getRoot.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of the layout dialog_add_words, in the form the binding generator writes. The
 * suggest-a-word dialog (DrawerClickListener mode 16) looks its views up and builds it.
 */
public final class DialogAddWordsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText definitionInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button submitButton;

    /** The dialog's third field, new_word_type; the submit listener stores it as "link". */
    @NonNull
    public final TextInputEditText linkInput;

    @NonNull
    public final TextInputEditText wordInput;

    /**
     * Arguments are positional, and three of them share the TextInputEditText type. Swapping
     * definitionInput, linkInput or wordInput still compiles but wires the wrong field.
     */
    public DialogAddWordsBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText definitionInput, @NonNull ProgressBar progressBar, @NonNull Button submitButton, @NonNull TextInputEditText linkInput, @NonNull TextInputEditText wordInput) {
        this.rootView = rootView;
        this.definitionInput = definitionInput;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.linkInput = linkInput;
        this.wordInput = wordInput;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
