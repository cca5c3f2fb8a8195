// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (the SDK is not served).
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** What every stand-in load answers unless a test sets MobileAds.fill: code 3, no fill. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
