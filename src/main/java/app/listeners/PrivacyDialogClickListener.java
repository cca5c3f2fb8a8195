/*
 * On click, shows a MaterialDialog that explains sign-in and mentions the privacy policy. The
 * neutral "Privacy Policy" button hands off to ActionListener with code 8. The positive "Dismiss"
 * button has no callback attached.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import app.actions.ActionListener;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;

public final class PrivacyDialogClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PrivacyDialogClickListener(LoginActivity activity) {
        this.activity = activity;


    }


    @Override
    public void onClick(View v) {

        // The activity serves as the Context for building the dialog and for looking up the title
        // string.
        Context context = this.activity;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(context.getText(R.string.sign_in_explanation));
        builder.content("Sign-in to backup and restore your favourites across multiple devices.\n\n By using our app you agree to our privacy policy.");
        builder.neutralText("Privacy Policy");
        builder.onNeutral(new ActionListener(context, 8));
        builder.positiveText("Dismiss");
        builder.build().show();
    }
}
