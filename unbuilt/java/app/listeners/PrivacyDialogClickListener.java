package app.listeners;

import android.content.Context;
import android.view.View;

import app.actions.ActionListener;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;

/**
 * Shows a dialog explaining why to sign in, with "Privacy Policy" and "Dismiss" labels.
 */
public final class PrivacyDialogClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PrivacyDialogClickListener(LoginActivity l) {
        this.activity = l;


    }


    @Override
    public void onClick(View v) {

        int i = LoginActivity.INIT_FLAG;
        Context context = this.activity;
        // A new dialog is built on every tap; repeated taps each open another one.
        v1.d_2 builder = new v1.d_2(context);
        builder.b = context.getText(R.string.sign_in_explanation);
        builder.a("Sign-in to backup and restore your favourites across multiple devices.\n\n By using our app you agree to our privacy policy.");
        builder.m = "Privacy Policy";
        builder.w = new ActionListener(context, 8);
        builder.l = "Dismiss";
        new v1.g_2(builder).show();
    }
}
