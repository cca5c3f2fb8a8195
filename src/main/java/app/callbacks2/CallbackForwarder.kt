package app.callbacks2

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import obnelia.eclectik.com.obnelia.activities.LoginActivity

/**
 * Each override casts target to the one type it needs, so only callbacks matching the constructed
 * target work; any other call throws ClassCastException.
 */
class CallbackForwarder(val target: Any) :
    ConsentInfoUpdateListener {
    override fun d() {

        val activity = target as LoginActivity
        LoginActivity.onConsentChecked(activity)
        activity.consentChecked = true
        // Unlike h(), this marks the update as failed and leaves consentFormRequired unset.
        activity.consentUpdateFailed = true
    }

    override fun h(status: ConsentStatus?) {
        val activity = target as LoginActivity
        LoginActivity.onConsentChecked(activity)
        activity.consentChecked = true
        // A null status throws; a form is required only for UNKNOWN when f() also holds.
        activity.consentFormRequired = status!! == ConsentStatus.UNKNOWN && ConsentInformation.d(activity).f()
    }
}
