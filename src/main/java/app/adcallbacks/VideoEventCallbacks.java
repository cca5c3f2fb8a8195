/*
 * Holds the word-of-the-day activity but overrides no callback, so every video event falls through
 * to the base class's methods.
 */
package app.adcallbacks;

import com.google.android.gms.ads.VideoController;

import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity;

/** The video callbacks of the word-of-the-day screen's native ad (attached only to video ads). */
public final class VideoEventCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final WordOfTheDayActivity activity;

    public VideoEventCallbacks(WordOfTheDayActivity activity) {
        this.activity = activity;
    }
}
