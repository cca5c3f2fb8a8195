/*
 * Passes a click straight to the static LoginActivity.onSignInInfoClick, using the activity given
 * at construction.
 */
package app.listeners;

import android.view.View;

import obnelia.eclectik.com.obnelia.activities.LoginActivity;

public final class SignInInfoClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public SignInInfoClickListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        LoginActivity.onSignInInfoClick(this.activity);
    }
}
