// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd (the SDK is not
// served). load notes the request in MobileAds and answers the callback "no fill" (or with a blank
// ad when a test sets MobileAds.fill). Showing a blank ad earns the reward at once (after a
// main-thread post), as if the user had watched it to the end, then reports it shown and closed to
// its full-screen content callback.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public abstract class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.load(adUnitId, request, callback, new RewardedAd() {});
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored here; the SDK shows the ad over it.
     */
    public void show(Activity activity, i2.t_2 onUserEarnedRewardListener) {
        FullScreenContentCallback shown = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
            }
            onUserEarnedRewardListener.onUserEarnedReward(new D2.b_2() {});
            if (shown != null) {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
