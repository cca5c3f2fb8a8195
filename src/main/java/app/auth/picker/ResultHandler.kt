package app.auth.picker

import androidx.recyclerview.widget.LinearLayoutManager
import app.words.ui.WordAdapter
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import app.words2.SortOrder
import app.helpers.runInBackground
import com.afollestad.materialdialogs.MaterialDialog
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin

/**
 * Dispatches on kind, and target, owner and p1 are cast differently in each branch. Every instance
 * must therefore be built with the types its kind expects, or the cast fails at call time.
 */
class ResultHandler(
    val kind: Int,
    val target: Any,
    val owner: Any,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            6 -> {
                val bottomSheet = target as MaterialDialog
                bottomSheet.dismiss()
                (owner as MainActivityKotlin).runInBackground("Word submitted successfully!")
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val comments = p1 as List<Nothing>
                val profileActivity = target as ProfileActivityKotlin
                val binding = profileActivity.binding
                // 8 is View.GONE and 0 is View.VISIBLE, so the empty view shows only when the list
                // is empty.
                binding.progressBar.visibility = 8
                val binding2 = profileActivity.binding
                binding2.emptyView.visibility = if (comments.size <= 0) 0 else 8
                (owner as WordAdapter).submitList(comments)
            }
            else -> {
                // Any kind outside 0 to 7 lands here and expects the profile screen's sort change.
                val sort = p1 as SortOrder
                val layoutManager = target as LinearLayoutManager
                val profileActivity = owner as ProfileActivityKotlin
                when (sort) {
                    SortOrder.ASCENDING -> {
                        layoutManager.setReverseLayout(false)
                        layoutManager.setStackFromEnd(false)
                        val binding = profileActivity.binding
                        profileActivity.styleTabs(
                            binding.firstTab,
                            binding.secondTab
                        )
                    }
                    SortOrder.DESCENDING -> {
                        layoutManager.setReverseLayout(true)
                        layoutManager.setStackFromEnd(true)
                        val binding = profileActivity.binding
                        profileActivity.styleTabs(
                            binding.secondTab,
                            binding.firstTab
                        )
                    }
                }
            }
        }
    }
}
