package app.words.ui

import ads.AdContent
import android.app.Application
import billing.PurchaseManager
import binding.CardViews
import listeners.CompletionListener
import recycler.ItemHolder

class WordViewHolder(val binding: CardViews, showAds: Boolean) : ItemHolder(binding.root) {
    /**
     * getInstance is passed the application context cast to Application.
     */
    val purchaseManager: PurchaseManager = PurchaseManager.getInstance(binding.root.context.applicationContext as Application)
    var container: AdContent? = null

    init {
        // Only ad rows load purchases, and the completion listener receives this holder.
        if (showAds) {
            purchaseManager.loadPurchases().addOnCompleteListener(CompletionListener(this, 10))
        } else {
            // Other rows drop the ad card from the root view, so it takes no space.
            binding.root.removeView(binding.adCard)
        }
    }
}
