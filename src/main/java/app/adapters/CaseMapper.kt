/*
 * Passes a received value to one of three activities, chosen by kind. Kind 0 gives the word list
 * to the premium pack screen's adapter, kind 5 to the new words screen's adapter, and any other
 * kind treats the value as a PlayOrder and updates the profile screen's tabs.
 */
package app.adapters

import app.words.ui.WordAdapter
import app.words2.PlayOrder
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.dataStructures.Words

/**
 * target must be the activity that matches kind, or the casts throw ClassCastException.
 */
class CaseMapper(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val data = p1 as List<*>
                val context = target as PremiumPackActivity
                val adapter = context.binding.wordsList.adapter as WordAdapter
                adapter.submitList(data as List<Words>)
                return Unit
            }
            5 -> {
                val data = p1 as List<*>
                val context = target as NewWordsActivityKotlin
                val adapter = context.binding.wordsList.adapter as WordAdapter
                adapter.submitList(data as List<Words>)
                return Unit
            }
            else -> {
                // A null order reaches the else branch and throws NoWhenBranchMatchedException.
                val order = p1 as PlayOrder?
                val context = target as ProfileActivityKotlin
                when (order) {
                    PlayOrder.ALPHABETIC -> {
                        val binding = context.binding
                        // ALPHABETIC passes the left tab first, and SHUFFLED swaps the two tabs.
                        context.highlightTab(binding.leftTab, binding.rightTab)
                    }
                    PlayOrder.SHUFFLED -> {
                        val binding = context.binding
                        context.highlightTab(binding.rightTab, binding.leftTab)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
        }
    }
}
