/*
 * Lists the saved words and lets two pairs of tabs change how they are listed: the order tabs call
 * sortWords with alphabetic or shuffled order, and the direction tabs set sortDirection directly.
 * Three observers carry the view model's state back to the view: the words to ResultHandler case 7
 * with the adapter, sortOrder to CaseMapper case 6, and sortDirection to ResultHandler case 8 with
 * the layout manager.
 */
package obnelia.eclectik.com.obnelia.activities

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.CaseMapper
import app.adapters.SupplierFactory
import app.adapters.WordActionHandler
import app.auth.picker.ResultHandler
import app.compat.BillingState
import app.listeners.BaseActivity
import app.words.ui.WordAdapter
import app.words2.PlayOrder
import app.words2.SortOrder
import app.words2.WordListViewModel
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import databinding.ActivityProfileBinding
import obnelia.eclectik.com.obnelia.R

/**
 * The saved (liked) words: order tabs (alphabetical or shuffled), direction tabs (in order or
 * reversed), and a one-time tour of the tabs.
 */
class ProfileActivityKotlin : BaseActivity() {

    lateinit var binding: ActivityProfileBinding
    val viewModel: WordListViewModel by viewModels(SupplierFactory(this, 7))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.screen_profile)
        // Each row action goes to this screen's word action handler, which has no premium gate.
        val wordAdapter = WordAdapter(WordActionHandler(this, 5))
        val layoutManager = LinearLayoutManager(this)
        binding.wordsList.layoutManager = layoutManager
        binding.wordsList.adapter = wordAdapter
        // The layout manager is kept in a local so the direction handler below gets the same
        // instance the list uses.
        val listLoaded = ResultHandler(7, this, wordAdapter)
        viewModel.words.observe(this) { listLoaded(it) }
        val orderTabs = CaseMapper(this, 6)
        viewModel.sortOrder.observe(this) { orderTabs(it) }
        val directionTabs = ResultHandler(8, layoutManager, this)
        viewModel.sortDirection.observe(this) { directionTabs(it) }
        binding.leftTab.setOnClickListener { viewModel.sortWords(PlayOrder.ALPHABETIC) }
        binding.rightTab.setOnClickListener { viewModel.sortWords(PlayOrder.SHUFFLED) }
        // firstTab maps to DESCENDING and secondTab to ASCENDING; each click assigns the LiveData,
        // so the direction observer above runs with the new value.
        binding.firstTab.setOnClickListener { viewModel.sortDirection.value = SortOrder.DESCENDING }
        binding.secondTab.setOnClickListener { viewModel.sortDirection.value = SortOrder.ASCENDING }

        // The tour shows until it is finished once; BillingState then stores the flag.
        val tourSeen = getSharedPreferences("sync_fav_tap_target_base_pref", MODE_PRIVATE)
            .getBoolean("sync_fav_tap_target_pref", false)
        // false is the default when the key was never written, so a fresh install gets the tour.
        if (!tourSeen) {
            // cancelable(false) means a tap outside the target does not cancel it.
            TapTargetSequence(this).targets(
                TapTarget.forView(
                    binding.leftTab,
                    getString(R.string.profile_tour_title),
                    getString(R.string.profile_tour_description)
                ).cancelable(false).transparentTarget(true)
            ).listener(BillingState(this, 0)).start()
        }
    }

    /** The selected tab takes the selected style and the other one the unselected style. */
    fun highlightTab(selected: TextView, other: TextView) = styleTabs(other, selected)
}
