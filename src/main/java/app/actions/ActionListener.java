/*
 * Runs the action fixed at construction when a Material dialog button is pressed; neither the
 * dialog nor the pressed button is consulted.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import obnelia.eclectik.com.obnelia.R;

/** A dialog button's action; action 8 opens the privacy policy. */
public final class ActionListener implements MaterialDialog.SingleButtonCallback {
    public final Context context;
    public final int action;

    public ActionListener(Context context, int action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Any action other than 8 does nothing. Action 8 sends an ACTION_VIEW intent for the URL
        // in the privacy_policy_url string, and the system picks the app.
        if (action == 8) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
        }
    }
}
