/*
 * Click handler for the two buttons of a notification-permission bottom sheet, told apart by
 * index. Index 0 records a refusal together with a retry time, and any other index asks the system
 * for POST_NOTIFICATIONS; each path then dismisses the dialog.
 */
package app.listeners;

import android.Manifest;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.TimeUnit;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;

public final class PermissionDialogClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final int index;
    public final MainActivityKotlin activity;

    public PermissionDialogClickListener(final MainActivityKotlin activity,
                                         final BottomSheetDialog dialog,
                                         final int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0 -> {
                SharedPreferences.Editor myEdit = this.activity.getAppPreferences().edit();
                myEdit.putBoolean(this.activity.getString(R.string.permission_accepted), false);
                // The retry time is the current clock plus seven days in milliseconds, that is 7 ×
                // 86,400,000 = 604,800,000 ms.
                myEdit.putLong(this.activity.getString(R.string.retry_request_permission), System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
                // apply() queues the write asynchronously, so the dismiss below does not wait on
                // disk.
                myEdit.apply();
                this.dialog.dismiss();
            }
            default -> {

                this.activity.getPermissionLauncher().launch(Manifest.permission.POST_NOTIFICATIONS);

                this.dialog.dismiss();

            }
        }
    }
}
