// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the SDK is not served): a
// width and height in dp; the adaptive sizes keep the width and a banner's 50 dp height.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // This stub always gives 50 dp, unlike the SDK, which takes the adaptive banner's height
        // from the device's screen.
        return new AdSize(width, 50);
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, Math.min(50, maxHeight));
    }
}
