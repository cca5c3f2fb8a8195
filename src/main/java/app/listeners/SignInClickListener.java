/*
 * The click starts a chain of animation callbacks, each holding the one before it so the last can
 * reach the LoginActivity. SignInClickListener leads to FadeInAnimationCallback, which leads to
 * ShowViewAnimationCallback.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.firebase.ui.auth.AuthUI;

import java.util.Collections;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;

/**
 * Starts Google sign-in. It fades the button out and launches FirebaseUI's sign-in flow with Google
 * as the only provider, with request code 123.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // This only schedules the fade. The swap to the loading view happens in onEnd, after 500
        // ms, while the sign-in screen below is already being launched.
        YoYo.with(Techniques.FadeOut).duration(500L).onEnd(new FadeInAnimationCallback(this)).playOn(activity.signInButton);

        Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(Collections.singletonList(new AuthUI.IdpConfig.GoogleBuilder().build()))
                .setTheme(R.style.BaseTheme)
                .setLogo(R.mipmap.ic_launcher)
                .build();
        // The sign-in result comes back to the activity under request code 123.
        this.activity.startActivityForResult(intent, 123);
    }
}
