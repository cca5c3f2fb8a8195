/*
 * Maps each donation button id to its product id and gives every button a listener that starts
 * that product's purchase through database, with this screen as the host. The purchase task that
 * comes back is not observed here.
 */
package obnelia.eclectik.com.obnelia.activities

import android.os.Bundle
import android.view.View
import app.listeners.BaseActivity
import obnelia.eclectik.com.obnelia.R

/**
 * The donation products. Each one is bought and then consumed, and the consume ends in the
 * thank-you message (BillingManager2, BillingManager, ShowThanksRunnable).
 */
class SupportDevelopmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_development)
        setTitle(R.string.screen_support_development)
        mapOf(
            R.id.donate_happiness to "happiness_sku",
            R.id.donate_cookies to "cookies_sku",
            R.id.donate_coffee to "coffee_sku",
            R.id.donate_pizza to "pizza_sku",
            R.id.donate_meal to "meal_ku",
            R.id.donate_helping_hands to "helping_hands_sku",
            R.id.donate_hosting to "hosting_sku",
            R.id.donate_replacement_parts to "replacement_parts_sku"
        ).forEach { (id, sku) ->
            findViewById<View>(id).setOnClickListener { database.purchaseAsync(this, sku) }
        }
    }
}
