// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the SDK is not served).
// a() and b() are the minified start-up calls the app makes; they do nothing. Every ad load of the
// stand-ins is noted here for tests, and answers after a main-thread post: "no fill" by default,
// or a blank local ad when a test sets fill. Nothing is fetched from any network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {
    /** Test hook: the ad unit id of every load request, in order (clear it between tests). */
    public static final List<String> requestedAdUnits = new ArrayList<>();
    /** Test hook: the request of the last load. */
    public static AdRequest lastRequest;
    /** Test hook: false answers every load with "no fill"; true loads a blank ad. */
    public static boolean fill = false;

    public static void a() {
    }

    public static void b() {
    }

    /** Notes a load and runs the loaded or the failed answer on the main thread. */
    static void load(String adUnitId, AdRequest request, Runnable loaded, Runnable failed) {
        requestedAdUnits.add(adUnitId);
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(fill ? loaded : failed);
    }

    /** The same for the full-screen formats: the callback gets the blank ad or "no fill". */
    public static <T> void load(String adUnitId, AdRequest request, AdLoadCallback<T> callback, T blankAd) {
        load(adUnitId, request, () -> callback.onAdLoaded(blankAd), () -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
