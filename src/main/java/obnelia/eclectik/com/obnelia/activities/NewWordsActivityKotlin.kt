/*
 * Lists words from the view model's words LiveData in a vertical RecyclerView: each emitted list
 * is handed to CaseMapper case 5, and row actions go to WordActionHandler case 4.
 */
package obnelia.eclectik.com.obnelia.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.CaseMapper
import app.adapters.SupplierFactory
import app.adapters.WordActionHandler
import app.listeners.BaseActivity
import app.words.ui.WordAdapter
import app.words2.WordListViewModel
import databinding.ActivityWordListBinding
import obnelia.eclectik.com.obnelia.R

/** The words added in the latest content update (ids from 1386 on). */
class NewWordsActivityKotlin : BaseActivity() {

    lateinit var binding: ActivityWordListBinding
    // Kept as the Lazy itself: the row actions read it through viewModel.value.
    val viewModel = viewModels<WordListViewModel>(SupplierFactory(this, 6))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWordListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.screen_new_words)
        binding.wordsList.layoutManager = LinearLayoutManager(this)
        binding.wordsList.adapter = WordAdapter(WordActionHandler(this, 4))
        val listLoaded = CaseMapper(this, 5)
        // Reading viewModel.value here creates the view model on first use, after the activity is
        // attached; observing with this as owner stops delivery once the screen is destroyed.
        viewModel.value.words.observe(this) { listLoaded(it) }
    }
}
