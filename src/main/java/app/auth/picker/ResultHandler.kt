/*
 * Dispatches one callback value to one of three UI actions chosen by the integer kind: kind 6
 * dismisses a bottom-sheet dialog and calls runInBackground on the main activity with a success
 * message, kind 7 shows a loaded word list through a word adapter, and any other kind applies a
 * sort order to a list layout manager and restyles two tabs. Target and owner are untyped and cast
 * per kind, so callers must pair each kind with matching objects or a ClassCastException is
 * thrown.
 */
package app.auth.picker

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.words.ui.WordAdapter
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import app.words2.SortOrder
import app.helpers.runInBackground
import com.afollestad.materialdialogs.MaterialDialog
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.dataStructures.Words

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
                val words = p1 as List<Words>
                val profileActivity = target as ProfileActivityKotlin
                val binding = profileActivity.binding
                // The empty view shows only when the list is empty.
                binding.progressBar.visibility = View.GONE
                binding.emptyView.visibility = if (words.size <= 0) View.VISIBLE else View.GONE
                (owner as WordAdapter).submitList(words)
            }
            else -> {
                val sort = p1 as SortOrder
                val layoutManager = target as LinearLayoutManager
                val profileActivity = owner as ProfileActivityKotlin
                // DESCENDING lays the adapter's items out in reverse order, anchored at the end,
                // and swaps which tab is passed first to styleTabs.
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
