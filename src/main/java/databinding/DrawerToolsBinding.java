/*
 * Binds the drawer_tools layout: bind casts the given root to LinearLayout, finds the five
 * TextView items beneath it by id and hands them to the private constructor, which stores them as
 * final fields. A screen calls bind once on an inflated tree, then works through the fields, with
 * getRoot giving back the container.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout drawer_tools, in the form the binding generator writes. */
public final class DrawerToolsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView copyItem;

    @NonNull
    public final TextView crashlyticsItem;

    @NonNull
    public final TextView emailItem;

    @NonNull
    public final TextView facebookTrackingItem;

    @NonNull
    public final TextView tweetItem;

    private DrawerToolsBinding(@NonNull LinearLayout rootView, @NonNull TextView copyItem, @NonNull TextView crashlyticsItem, @NonNull TextView emailItem, @NonNull TextView facebookTrackingItem, @NonNull TextView tweetItem) {
        this.rootView = rootView;
        this.copyItem = copyItem;
        this.crashlyticsItem = crashlyticsItem;
        this.emailItem = emailItem;
        this.facebookTrackingItem = facebookTrackingItem;
        this.tweetItem = tweetItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerToolsBinding bind(@NonNull View rootView) {
        // All five items are TextViews, so the casts cannot catch two swapped ids here; such a
        // swap would compile and bind one item's field to another item's view.
        return new DrawerToolsBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.copy_item),
                (TextView) rootView.findViewById(R.id.crashlytics_item),
                (TextView) rootView.findViewById(R.id.email_item),
                (TextView) rootView.findViewById(R.id.facebook_tracking_item),
                (TextView) rootView.findViewById(R.id.tweet_item));
    }
}
