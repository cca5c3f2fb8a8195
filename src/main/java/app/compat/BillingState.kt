package app.compat

import android.view.View
import app.listeners.UpgradeClickListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.ConsentSettingsActivity

/**
 * Shared callback whose behaviour depends on [type]; [target] holds the object it acts on.
 */
class BillingState(@JvmField var target: Any?, val type: Int) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        // Type 9 drives the consent screen. Every other type is treated as the web definition
        // screen.
        when (type) {
            9 -> {
                val result = task.result
                val activity = target as ConsentSettingsActivity

                // A non-null result shows the premium view. A null result leaves the upgrade
                // button wired to its click listener.
                if (result != null) {
                    activity.upgradeButton.visibility = View.GONE
                    activity.findViewById<View>(R.id.premiumView).visibility = View.VISIBLE
                } else {
                    activity.upgradeButton.setOnClickListener(UpgradeClickListener(this))
                }
            }
        }
    }
}
