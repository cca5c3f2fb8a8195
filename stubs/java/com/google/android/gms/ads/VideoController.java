// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoController (the SDK is not
// served). The stand-in's ads have no video, so the callbacks are kept and never called.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
