/*
 * Click handler that starts a sign-in only when the device reports a network. On click, it asks
 * the system connectivity service for the active network. If one is connected or connecting, it
 * hands the activity's session auth, the activity and the provider id to the sign-in handler;
 * otherwise it shows a notice built from a string resource.
 */
package app.auth.picker;

import authcore.AuthSessionHolder;
import authcore.SignInProvider;

import notices.MessageBar;

import providers.SignInHandler;

import android.net.ConnectivityManager;
import android.view.View;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;

public final class NetworkCheckClickListener implements View.OnClickListener {
    public final AuthMethodPickerActivity activity;

    public final SignInHandler flowController;

    public final SignInProvider provider;

    public NetworkCheckClickListener(AuthMethodPickerActivity activity, SignInHandler flowController, SignInProvider provider) {
        super();
        this.activity = activity;
        this.flowController = flowController;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService("connectivity");
        // A missing service or no active network counts as offline, so the sign-in is skipped.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            AuthSessionHolder session = activity.v();
            this.flowController.signIn(session.auth, activity, provider.id);
            return;
        }
        // Offline: show a short notice instead of starting the sign-in
        MessageBar.make(activity.findViewById(android.R.id.content), activity.getString(2131886277), -1).show();
    }
}
