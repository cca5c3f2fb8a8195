/*
 * Hands the loaded interstitial to WidgetConfigActivity through its public interstitialAd field,
 * where a later save picks it up.
 */
package adcallbacks;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import listeners.FullScreenAdCallback;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/**
 * Load callback of the widget settings' interstitial: the loaded ad waits in interstitialAd until
 * the save shows it, and FullScreenAdCallback mode 0 follows it.
 */
public final class WidgetInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final WidgetConfigActivity activity;

    public WidgetInterstitialLoadCallback(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        // The content callback is set right after the ad is stored, before control leaves this
        // method. It receives this load callback, not the activity.
        ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 0));
    }
}
