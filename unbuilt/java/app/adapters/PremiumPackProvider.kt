/*
 * Defers a call on a PremiumPackActivity: branch 0 calls i(), any other branch calls g(), and the
 * result is returned.
 */
package app.adapters

import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity

class PremiumPackProvider(private val activity: PremiumPackActivity, private val branch: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (branch) {
            0 -> activity.i()
            else -> activity.g()
        }
    }
}
