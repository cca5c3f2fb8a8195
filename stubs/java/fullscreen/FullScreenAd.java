// Stand-in for Google Mobile Ads' InterstitialAd under the name the app's code uses
// (app/callbacks/CallbackDispatcher.kt kind 4: FullScreenAd.load); the SDK is not served. It is the
// com.google.android.gms.ads.interstitial.InterstitialAd stand-in.
package fullscreen;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class FullScreenAd extends InterstitialAd {
}
