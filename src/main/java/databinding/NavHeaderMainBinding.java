/*
 * Binds nav_header_main, whose LinearLayout root holds the drawer content as a nested layout: bind
 * finds that nested view by R.id.drawer_content and binds it through DrawerContentBinding.bind, so
 * callers reach its controls through drawerContent.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout nav_header_main, in the form the binding generator writes. */
public final class NavHeaderMainBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DrawerContentBinding drawerContent;

    private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull DrawerContentBinding drawerContent) {
        this.rootView = rootView;
        this.drawerContent = drawerContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View rootView) {
        // The nested binding is built first, as an argument, so a failure inside it stops the
        // header bind as well.
        return new NavHeaderMainBinding((LinearLayout) rootView,
                DrawerContentBinding.bind(rootView.findViewById(R.id.drawer_content)));
    }
}
