/*
 * Shows the stored ad consent status and lets the user change it with two buttons, each writing
 * the new status to ConsentInformation and then reading it back into the status text.
 * upgradeButton is assigned before the purchase fetch starts, so it is already set when the
 * BillingState listener (case 9) runs on completion.
 */
package obnelia.eclectik.com.obnelia.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.compat.BillingState
import app.listeners.BaseActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import obnelia.eclectik.com.obnelia.R

/** Privacy settings: the premium view or the upgrade button, and the user's ad consent. */
class ConsentSettingsActivity : BaseActivity() {

    lateinit var upgradeButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent_settings)
        setTitle(R.string.screen_consent_settings)
        upgradeButton = findViewById(R.id.upgrade_button)
        database.fetchPurchasesAsync().addOnCompleteListener(BillingState(this, 9))
        val consentInformation = ConsentInformation.getInstance(this)
        val status = findViewById<TextView>(R.id.consent_status)
        // The status enum's name is shown as it is, for example PERSONALIZED, through the
        // consent_status format string.
        status.text = getString(R.string.consent_status, consentInformation.consentStatus.name)
        findViewById<View>(R.id.consent_personalized).setOnClickListener {
            consentInformation.consentStatus = ConsentStatus.PERSONALIZED
            // The text is read back from consentInformation after the write rather than taken from
            // the constant, so it shows the value the SDK now holds.
            status.text = getString(R.string.consent_status, consentInformation.consentStatus.name)
        }
        findViewById<View>(R.id.consent_non_personalized).setOnClickListener {
            consentInformation.consentStatus = ConsentStatus.NON_PERSONALIZED
            status.text = getString(R.string.consent_status, consentInformation.consentStatus.name)
        }
    }
}
