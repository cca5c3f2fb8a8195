/*
 * Captures the DAO, the source and the optional pack id, and passes all three to every model it
 * creates.
 */
package wordlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.words.WordsDao
import app.words2.WordListViewModel
import app.words2.WordSource

/** Builds a screen's WordListViewModel over the words DAO, for one source and, for a pack, its id. */
class WordViewModelFactory(
    private val wordDao: WordsDao,
    private val source: WordSource,
    private val packId: String?
) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted, so this factory must only be asked for a WordListViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        WordListViewModel(wordDao, source, packId) as T
}
