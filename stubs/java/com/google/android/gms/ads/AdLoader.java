// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader and its Builder, the native
// ad loader (the SDK is not served). loadAd notes the request in MobileAds and tells the AdListener
// "no fill" (or hands a blank NativeAd to the native listener when a test sets MobileAds.fill).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, request, () -> {
            if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd());
        }, () -> {
            if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // This stub ignores the options, unlike the SDK, which applies them to the native ads
            // it loads.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
