/*
 * Inflates or wraps the activity_main layout and exposes its drawer, its navigation view and the
 * nested app bar binding. Both inflate overloads end in bind, which casts the root to DrawerLayout
 * and finds the children by id. The app bar's own views are bound by AppBarMainBinding.bind on the
 * app_bar_main view, and that call binds content_main in turn.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout activity_main, in the form the binding generator writes. */
public final class ActivityMainBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppBarMainBinding appBarMain;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain, @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout parameters without
        // adding the view; the addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // rootView fills both the root and the drawerLayout parameters, so getRoot() and
        // drawerLayout are the same object.
        return new ActivityMainBinding((DrawerLayout) rootView,
                AppBarMainBinding.bind(rootView.findViewById(R.id.app_bar_main)),
                (DrawerLayout) rootView,
                (NavigationView) rootView.findViewById(R.id.nav_view));
    }
}
