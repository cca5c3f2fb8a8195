package app.adapters

import android.widget.TextView
import app.words.ui.WordAdapter
import app.words2.PlayOrder
import com.l4digital.fastscroll.FastScrollRecyclerView
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.dataStructures.Words

class CaseMapper(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val data = p1 as List<*>
                val context = target as PremiumPackActivity
                val adapter = (context.binding.wordsList as FastScrollRecyclerView).adapter as WordAdapter
                adapter.submitList(data as List<Words>)
                return unit
            }
            5 -> {
                val data = p1 as List<*>
                val context = target as NewWordsActivityKotlin
                val adapter = (context.binding.wordsList as FastScrollRecyclerView).adapter as WordAdapter
                adapter.submitList(data as List<Words>)
                return unit
            }
            else -> {
                val validation = p1 as PlayOrder?
                val context = target as ProfileActivityKotlin
                // The tab passed in is highlighted and the other tab is dimmed. A null tab throws.
                when (validation) {
                    PlayOrder.ALPHABETIC -> {
                        val binding = context.binding
                        val rightTab = binding.rightTab as TextView
                        context.highlightTab(binding.leftTab as TextView, rightTab)
                    }
                    PlayOrder.SHUFFLED -> {
                        val binding = context.binding
                        val leftTab = binding.leftTab as TextView
                        context.highlightTab(binding.rightTab as TextView, leftTab)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return unit
            }
        }
    }
}
