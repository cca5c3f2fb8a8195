/*
 * Passes the full-screen ad lifecycle on to the screen behind the ad, choosing the action by mode
 * and casting target to that screen's type, so a mode paired with the wrong target fails with
 * ClassCastException inside the callback. Showing clears the config screen's stored ad; dismissal
 * closes that screen or hands control back to the upgrade screen; a failure to show closes the
 * config screen.
 */
package listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import adcallbacks.WidgetInterstitialLoadCallback;
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity;

// Mode 0 serves the widget config screen (target is a WidgetInterstitialLoadCallback); other modes serve UpgradeAppActivity.
public final class FullScreenAdCallback extends FullScreenContentCallback {
    /**
     * Mode 0 expects target to be a WidgetInterstitialLoadCallback. Other modes
     * expect an UpgradeAppActivity, and only onDismissed acts for them.
     */
    public final int mode;
    /**
     * Held as Object because the two modes need unrelated types.
     */
    public final Object target;

    public FullScreenAdCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            // Both dismissal and failure to show close the config screen, so it finishes whether
            // or not the dialog appeared.
            case 0:
                ((WidgetInterstitialLoadCallback) target).activity.finish();
                return;
            // pendingDialog is cleared before onDialogDismissed runs, so that method already sees
            // no pending dialog.
            default:
                ((UpgradeAppActivity) target).pendingDialog = null;
                ((UpgradeAppActivity) target).onDialogDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (mode) {
            // For any other mode a failure to show changes nothing here, so the upgrade screen's
            // pendingDialog stays as it was.
            case 0:
                ((WidgetInterstitialLoadCallback) target).activity.finish();
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (mode) {
            // Clearing interstitialAd once the dialog is shown makes the next save in
            // SaveWidgetClickListener finish directly instead of showing the dialog again.
            case 0:
                ((WidgetInterstitialLoadCallback) target).activity.interstitialAd = null;
        }
    }
}
