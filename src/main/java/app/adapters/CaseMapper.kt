package app.adapters

import app.words.ui.WordAdapter
import com.l4digital.fastscroll.FastScrollRecyclerView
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
        }
        return null
    }
}
