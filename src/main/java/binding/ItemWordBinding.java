/*
 * Holds direct references to the thirteen views of one word row, so the code that fills a row
 * reads fields instead of looking the views up again. Unlike the bindings in the databinding
 * package, it has no inflate or bind factory. The caller finds each view itself and passes it to
 * the constructor, which only stores it. All fields are final, so a binding stays tied to one row
 * view for its lifetime.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of the word row layout (item_word). */
public final class ItemWordBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final MaterialCardView adCard;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final ShapeableImageView copyButton;
    @NonNull
    public final ShapeableImageView likeButton;
    @NonNull
    public final MaterialTextView meaningText;
    @NonNull
    public final ShapeableImageView shareButton;
    @NonNull
    public final ShapeableImageView speakButton;
    @NonNull
    public final MaterialTextView wordText;
    @NonNull
    public final View divider;
    @NonNull
    public final Chip packChip;
    @NonNull
    public final MaterialButton partOfSpeechButton;
    @NonNull
    public final MaterialCardView wordCard;

    /**
     * Views are matched to fields by argument position only. Swapping two arguments of the same
     * type, such as copyButton and likeButton (both ShapeableImageView), would compile and wire
     * the wrong views.
     */
    public ItemWordBinding(@NonNull LinearLayout root, @NonNull MaterialCardView adCard, @NonNull LinearLayout buttonRow,
            @NonNull ShapeableImageView copyButton, @NonNull ShapeableImageView likeButton,
            @NonNull MaterialTextView meaningText, @NonNull ShapeableImageView shareButton,
            @NonNull ShapeableImageView speakButton, @NonNull MaterialTextView wordText, @NonNull View divider,
            @NonNull Chip packChip, @NonNull MaterialButton partOfSpeechButton, @NonNull MaterialCardView wordCard) {
        this.root = root;
        this.adCard = adCard;
        this.buttonRow = buttonRow;
        this.copyButton = copyButton;
        this.likeButton = likeButton;
        this.meaningText = meaningText;
        this.shareButton = shareButton;
        this.speakButton = speakButton;
        this.wordText = wordText;
        this.divider = divider;
        this.packChip = packChip;
        this.partOfSpeechButton = partOfSpeechButton;
        this.wordCard = wordCard;
    }
}
