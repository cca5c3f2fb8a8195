/*
 * Lists one premium pack's words, but only once the purchase lookup completes. If access is
 * granted, the screen starts observing the view model's words; if it is denied, the screen opens
 * UpgradeAppActivity and closes itself. A second listener on the same lookup hands the result to
 * the list adapter through TaggedCallback.
 */
package obnelia.eclectik.com.obnelia.activities.premiumPackActivity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.CaseMapper
import app.adapters.SupplierFactory
import app.adapters.TaggedCallback
import app.adapters.WordActionHandler
import app.listeners.BaseActivity
import app.words.ui.WordAdapter
import app.words2.WordListViewModel
import databinding.ActivityWordListBinding
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity

/** One premium pack's words (extra_pack_id, titled extra_pack_title), open only when the pack is owned or granted. */
class PremiumPackActivity : BaseActivity() {

    lateinit var binding: ActivityWordListBinding
    /**
     * The view model is built lazily by SupplierFactory on the first read of value, and only the
     * granted branch makes that read.
     */
    val viewModel: Lazy<WordListViewModel> = viewModels(SupplierFactory(this, 0))
    /**
     * Read from the intent on every access; null when the extra is missing.
     */
    val packId: String? get() = intent.getStringExtra("extra_pack_id")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWordListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra("extra_pack_title")
        val adapter = WordAdapter(WordActionHandler(this, 0))
        binding.wordsList.layoutManager = LinearLayoutManager(this)
        binding.wordsList.adapter = adapter
        // Entitlements are known once the purchases are loaded: a pack neither owned nor granted
        // sends the user to the upgrade screen instead.
        val purchases = database.fetchPurchasesAsync()
        purchases.addOnCompleteListener(this) {
            if (database.canAccess(packId)) {
                // Each emitted list goes to CaseMapper(this, 0); observing with the activity stops
                // delivery once it is destroyed.
                viewModel.value.words.observe(this) { CaseMapper(this, 0)(it) }
            } else {
                startActivity(Intent(this, UpgradeAppActivity::class.java))
                // finish() keeps Back from returning to the locked pack.
                finish()
            }
        }
        purchases.addOnCompleteListener(TaggedCallback(0, this, adapter))
    }
}
