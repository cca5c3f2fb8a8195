package app.compat

import android.content.Context
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin

/**
 * Shared callback whose behaviour depends on [type]; [target] holds the object it acts on.
 */
class BillingState(var target: Any?, val type: Int) : TapTargetSequence.Listener {

    /**
     * The flag lives in its own preferences file. apply writes it asynchronously.
     */
    override fun onSequenceFinish() {
        val settings = (target as ProfileActivityKotlin).getSharedPreferences("sync_fav_tap_target_base_pref",
                Context.MODE_PRIVATE)
        settings.edit().putBoolean("sync_fav_tap_target_pref", true).apply()
    }

    override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {
        // Intentionally blank
    }

    override fun onSequenceCanceled(lastTarget: TapTarget) {
        // Intentionally blank
    }
}
