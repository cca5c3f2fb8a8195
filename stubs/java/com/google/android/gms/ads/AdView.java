// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView, the banner (the SDK is not
// served). An empty FrameLayout that inflates from XML; loadAd notes the request in MobileAds and
// tells the listener "no fill" (or loaded, blank, when a test sets MobileAds.fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        // This stub doesn't read the adSize and adUnitId XML attributes, unlike the SDK's AdView,
        // which takes them from attrs.
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, request, () -> {
            if (adListener != null) adListener.onAdLoaded();
        }, () -> {
            if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }
}
