package listeners;

import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity;

// The parts of DialogCallback that wait for UpgradeAppActivity's full-screen ad (modes other than 0).
public final class DialogCallback {
    public final int mode;
    public final Object target;

    public final void onDismissed() {
        switch (mode) {
            // pendingDialog is cleared before onDialogDismissed runs, so that method already sees
            // no pending dialog.
            default:
                ((UpgradeAppActivity) target).pendingDialog = null;
                ((UpgradeAppActivity) target).onDialogDismissed();
        }
    }
}
