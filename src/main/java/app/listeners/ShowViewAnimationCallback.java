/*
 * Start callback of the loading-view fade-in. It reaches the activity through
 * FadeInAnimationCallback and SignInClickListener, and sets the loading view VISIBLE as the fade
 * begins.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

public final class ShowViewAnimationCallback implements YoYo.AnimatorCallback {
    public final FadeInAnimationCallback parent;

    public ShowViewAnimationCallback(FadeInAnimationCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void call(Animator animator) {

        this.parent.parent.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
