/*
 * Builds a native ad view in code for the quiz chooser and swaps it into the ad container each
 * time an ad loads.
 */
package ads;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.quiz.QuizChooserActivity;

/**
 * The quiz chooser's native ad. The loaded ad is kept on the activity (which destroys it
 * in onDestroy) and shown in the ad container; an ad that arrives after the screen closed is
 * destroyed at once.
 */
public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final QuizChooserActivity activity;

    public NativeAdLoadListener(QuizChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            ad.destroy();
            return;
        }
        // A reload replaces the previous ad, and the old one is destroyed first, so the activity
        // never holds more than one live native ad.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = ad;
        // The view holds only a headline TextView. setNativeAd comes after setHeadlineView, so the
        // headline is already registered when the ad is bound.
        NativeAdView adView = new NativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(ad);
        FrameLayout container = activity.findViewById(R.id.quiz_ad_container);
        // Clearing the container first keeps a single ad view in it, not one per load.
        container.removeAllViews();
        container.addView(adView);
    }
}
