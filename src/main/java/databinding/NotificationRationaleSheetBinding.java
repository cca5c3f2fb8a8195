/*
 * Binds notification_rationale_sheet, a LinearLayout with an allow button and a denied button.
 * Both inflate methods build the tree from the layout and end in bind, which looks the two buttons
 * up by id; bind alone also serves a tree inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout notification_rationale_sheet, in the form the binding generator writes. */
public final class NotificationRationaleSheetBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button allowNotificationRequest;

    @NonNull
    public final Button notificationRequestDenied;

    private NotificationRationaleSheetBinding(@NonNull LinearLayout rootView, @NonNull Button allowNotificationRequest, @NonNull Button notificationRequestDenied) {
        this.rootView = rootView;
        this.allowNotificationRequest = allowNotificationRequest;
        this.notificationRequestDenied = notificationRequestDenied;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationRationaleSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the sheet comes back detached, and the caller decides
        // where its root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationRationaleSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach: parent only lets it build the root's layout
        // parameters, and attaching happens below, so bind always gets the sheet's root and not
        // the parent.
        View root = inflater.inflate(R.layout.notification_rationale_sheet, parent, false);
        // Passing true requires a non-null parent, since the view is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationRationaleSheetBinding bind(@NonNull View rootView) {
        return new NotificationRationaleSheetBinding((LinearLayout) rootView,
                (Button) rootView.findViewById(R.id.allow_notification_request),
                (Button) rootView.findViewById(R.id.notification_request_denied));
    }
}
