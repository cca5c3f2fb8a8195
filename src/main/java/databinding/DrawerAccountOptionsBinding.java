/*
 * Wraps the drawer_account_options view, a LinearLayout with two text items found by the
 * currency_item and saved_words_item ids. DrawerContentBinding.bind builds it from the view with
 * the account_options id, so the items are reached as accountOptions.currencyItem and
 * accountOptions.savedWordsItem. The class has no inflate and only binds an existing view tree.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout drawer_account_options, in the form the binding generator writes. */
public final class DrawerAccountOptionsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView currencyItem;

    @NonNull
    public final TextView savedWordsItem;

    private DrawerAccountOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView currencyItem, @NonNull TextView savedWordsItem) {
        this.rootView = rootView;
        this.currencyItem = currencyItem;
        this.savedWordsItem = savedWordsItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerAccountOptionsBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout for this cast to succeed.
        return new DrawerAccountOptionsBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.currency_item),
                (TextView) rootView.findViewById(R.id.saved_words_item));
    }
}
