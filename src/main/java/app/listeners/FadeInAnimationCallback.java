/*
 * Runs when the sign-in button's fade-out ends. It fades the loading view in over 500 ms and hides
 * the sign-in button.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import obnelia.eclectik.com.obnelia.activities.LoginActivity;

public final class FadeInAnimationCallback implements YoYo.AnimatorCallback {
    public final SignInClickListener parent;

    public FadeInAnimationCallback(SignInClickListener parent) {
        this.parent = parent;
    }


    @Override
    public final void call(Animator animator) {

        LoginActivity activity = parent.activity;

        ( YoYo.with(Techniques.FadeIn).duration(500L).onStart(new ShowViewAnimationCallback(this))).playOn(activity.loadingView);
        // INVISIBLE keeps the button's layout space, so the screen does not reflow.
        activity.signInButton.setVisibility(View.INVISIBLE);
    }
}
