/*
 * Shows an interstitial over the stored activity the moment its load completes, with nothing
 * cached. Only onAdLoaded is overridden, and no full-screen content callback is set on the ad
 * before show.
 */
package adcallbacks;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Kind 0: the quiz's interstitial is shown as soon as it has loaded. */
public final class FullScreenLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final int kind;

    public FullScreenLoadCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        ad.show(activity);
    }
}
