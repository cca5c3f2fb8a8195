/*
 * Undoes the sign-in animation. When YoYo calls it, it fades the loading view out over 500 ms and
 * makes the sign-in button visible again.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import obnelia.eclectik.com.obnelia.activities.LoginActivity;

public final class FadeOutAnimationCallback implements YoYo.AnimatorCallback {
    public final LoginActivity activity;

    public FadeOutAnimationCallback(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void call(Animator animator) {

        YoYo.with(Techniques.FadeOut).duration(500L).playOn(activity.loadingView);
        activity.signInButton.setVisibility(View.VISIBLE);
    }
}
