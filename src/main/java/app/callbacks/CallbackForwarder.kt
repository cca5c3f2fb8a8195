/*
 * Forwards listener callbacks to a target held as Any, casting it to the activity type that each
 * callback serves. Consent-update results go to a LoginActivity, and tab selections go to a
 * WordDetailActivity. Both consent callbacks call LoginActivity.onConsentChecked first and then
 * set consentChecked, so the two outcomes differ only in the flag they set afterwards. Tab
 * selection smoothly scrolls the activity's NestedScrollView to a section placeholder. A callback
 * whose target is of another type throws ClassCastException.
 */
package app.callbacks

import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.material.tabs.TabLayout
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.LoginActivity
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity

/**
 * One instance only suits the callbacks that match its target's type, because every method casts
 * target afresh and none checks it first.
 */
class CallbackForwarder(val target: Any) :
    TabLayout.OnTabSelectedListener,
    ConsentInfoUpdateListener {
    override fun onFailedToUpdateConsentInfo(reason: String?) {

        // The cast throws ClassCastException if target is not a LoginActivity.
        val activity = target as LoginActivity
        LoginActivity.onConsentChecked(activity)
        activity.consentChecked = true
        // Unlike onConsentInfoUpdated, this marks the update as failed and leaves consentFormRequired unset.
        activity.consentUpdateFailed = true
    }

    override fun onConsentInfoUpdated(status: ConsentStatus?) {
        val activity = target as LoginActivity
        LoginActivity.onConsentChecked(activity)
        activity.consentChecked = true
        // A null status throws; a form is required only for UNKNOWN inside the EEA (or where unknown).
        activity.consentFormRequired = status!! == ConsentStatus.UNKNOWN && ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()
    }

    override fun onTabSelected(event: TabLayout.Tab?) {
        // A null tab throws here. Positions 0 and anything above 3 match no branch, so nothing
        // scrolls.
        val number = event!!.position
        val wordDetailActivity = target as WordDetailActivity

        // Scroll so that the placeholder of the selected section sits at the top
        when (number) {
            1 -> {
                val nestedScrollView = wordDetailActivity.findViewById<NestedScrollView>(R.id.scrollView)

                val view = wordDetailActivity.findViewById<View>(R.id.featurePlaceHolder)
                val targetX = 0
                // The scroll distance is the target minus the current offset. For example, a
                // placeholder top of 800 with scrollY 300 scrolls down by 500, and with scrollY
                // 900 it scrolls up by 100.
                val targetY = view.top
                nestedScrollView.smoothScrollBy(targetX - nestedScrollView.scrollX, targetY - nestedScrollView.scrollY)
            }
            2 -> {
                val nestedScrollView = wordDetailActivity.findViewById<NestedScrollView>(R.id.scrollView)

                val view = wordDetailActivity.findViewById<View>(R.id.h_headingPlaceHolder)

                val targetX = 0
                val targetY = view.top
                nestedScrollView!!.smoothScrollBy(targetX - nestedScrollView.scrollX, targetY - nestedScrollView.scrollY)
            }
            3 -> {
                val nestedScrollView = wordDetailActivity.findViewById<NestedScrollView>(R.id.scrollView)
                val view = wordDetailActivity.findViewById<View>(R.id.links_headingPlaceHolder)
                val targetX = 0
                val targetY = view.top
                nestedScrollView!!.smoothScrollBy(targetX - nestedScrollView.scrollX, targetY - nestedScrollView.scrollY)
            }
        }
    }

    /**
     * Unselecting and reselecting do nothing, so tapping the current tab again does not scroll
     * back to its section.
     */
    override fun onTabUnselected(event: TabLayout.Tab?) {}

    override fun onTabReselected(event: TabLayout.Tab?) {}
}
