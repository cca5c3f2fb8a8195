/*
 * On click, opens UpgradeAppActivity with a slide-from-bottom transition and closes the current
 * screen. holder.target is cast to ConsentSettingsActivity, so any other target throws
 * ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.compat.BillingState;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.ConsentSettingsActivity;
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity;

public final class UpgradeClickListener implements View.OnClickListener{
    public final BillingState holder;
    public UpgradeClickListener(BillingState holder) {this.holder = holder;}


    @Override
    public void onClick(View v) {


        ((ConsentSettingsActivity) holder.target).startActivity(new Intent((ConsentSettingsActivity) holder.target, UpgradeAppActivity.class));
        ((ConsentSettingsActivity) holder.target).overridePendingTransition(R.anim.start_activity_in_from_bottom_effect, R.anim.start_activity_out_from_bottom_effect);
        ((ConsentSettingsActivity) holder.target).finish();
    }
}
