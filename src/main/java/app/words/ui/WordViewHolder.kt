/*
 * Holds one row's view binding and the app-wide BillingManager2. Holders showing ads start an
 * async purchase fetch, and its completion goes to a CallbackDispatcher built with this holder and
 * the value 10. Every other holder removes the ad card from the root layout at once.
 */
package app.words.ui

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager2
import app.callbacks.CallbackDispatcher
import com.google.android.gms.ads.AdView
import binding.ItemWordBinding

class WordViewHolder(val binding: ItemWordBinding, showAds: Boolean) : RecyclerView.ViewHolder(binding.root) {
    val purchaseManager: BillingManager2 = BillingManager2.getInstance(binding.root.context.applicationContext as Application)
    var container: AdView? = null

    init {
        if (showAds) {
            purchaseManager.fetchPurchasesAsync().addOnCompleteListener(CallbackDispatcher(this, 10))
        } else {
            binding.root.removeView(binding.adCard)
        }
    }
}
