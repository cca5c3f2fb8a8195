/*
 * Holds the word list screen's state. Collection of the DAO flow for the chosen source starts in
 * init, and WordsCollector passes each emission on to allWords. filteredWords is derived from
 * allWords by part of speech, a text query, the selected tab and an optional A to Z order. The
 * tab, shuffle and sort setters each end in search, which rebuilds filteredWords from allWords, so
 * allWords carries the play order.
 */
package app.words2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import android.os.Parcelable
import android.util.Log
import app.words.WordsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import obnelia.eclectik.com.obnelia.dataStructures.Words
import java.util.Locale

class WordListViewModel(
    val wordDao: WordsDao,
    val source: WordSource,
    val packId: String? = null
) : ViewModel() {

    // Configuration States
    val sortOrder = MutableLiveData<PlayOrder>().apply { value = if (source.ordinal == 2 || source.ordinal == 3) PlayOrder.ALPHABETIC else PlayOrder.SHUFFLED }
    val sortDirection = MutableLiveData<SortOrder>().apply { value = SortOrder.ASCENDING }
    /**
     * This has no initial value, but applyQuery dereferences it and matchMeaning with !!, so
     * search first sets both (word true, meaning false) when either is unset.
     */
    val matchWord = MutableLiveData<Boolean>()
    val matchMeaning = MutableLiveData<Boolean>()
    /**
     * The five part-of-speech filters start enabled, so every word with at least one flag set is
     * shown.
     */
    val filterNoun = MutableLiveData<Boolean>().apply { value = true }
    val filterVerb = MutableLiveData<Boolean>().apply { value = true }
    val filterAdjective = MutableLiveData<Boolean>().apply { value = true }
    val filterAdverb = MutableLiveData<Boolean>().apply { value = true }
    val filterInterjection = MutableLiveData<Boolean>().apply { value = true }
    val query = MutableLiveData<String>().apply { value = "" }

    // Data LiveData
    val allWords = MutableLiveData<List<Words>>()
    val filteredWords = MutableLiveData<List<Words>>()

    val searchJob: Job

    // Custom Search: Operates directly on LiveData
    fun applyQuery(search: String) {

        // Until the first emission fills allWords, this call does nothing, not even storing the
        // query.
        if ( allWords.value == null)  return

        query.value = search

        if ( search.isEmpty()) {
            filteredWords.value =   filterByPartOfSpeech()
            return
        }

        // Matching is a case-insensitive substring test. For example, "Ap" matches the word "
        // Apple " because its trimmed lowercase text contains "ap". If both match flags are false,
        // no word matches.
        val filteredList = filterByPartOfSpeech().filter { word ->
            when {
                matchWord.value!! && matchMeaning.value!! -> {
                    word.word.lowercase(Locale.getDefault()).trim().contains(search.lowercase(Locale.getDefault())) ||
                            // A word with no meanings matches by its text alone.
                            word.meaning.isNotEmpty() && word.meaning[0].lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault()))
                }

                matchMeaning.value!! -> {
                    // Only the first meaning is compared
                    val meanings = word.meaning.iterator()
                    meanings.hasNext() && meanings.next()!!.lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault()))
                }

                matchWord.value!! -> {
                    word.word.lowercase(Locale.getDefault()).trim().contains(search.lowercase(Locale.getDefault()))
                }

                else -> false
            }
        }

        filteredWords.value = ArrayList(filteredList)

         }

    /**
     * A word is kept when any enabled filter's flag is set on it, and a word with none of the five
     * flags set is dropped. allWords must be non-null.
     */
    fun filterByPartOfSpeech() : ArrayList<Words>  {
        val allFiltered = allWords.value?.filter { word ->
            when {
                filterNoun.value!! && word.isNoun -> true
                filterVerb.value!! && word.isVerb -> true
                filterAdverb.value!! && word.isAdverb -> true
                filterAdjective.value!! && word.isAdjective -> true
                filterInterjection.value!! && word.isInterjection -> true
                else -> false
            }
        }
        return ArrayList(allFiltered!!)
    }

      init {

           searchJob =  viewModelScope.launch {

              // SIMILAR_PACK needs a non-null packId, and any other source besides COLLECTION
              // reads every word.
              val flow = when (source) {
                  WordSource.COLLECTION -> wordDao.getLikedWords()
                  WordSource.SIMILAR_PACK -> wordDao.getWordsByPack(packId!!)
                  else -> wordDao.getAllWordsFlow()
              }

              Log.e("tot", "Wot")

              // The DAO flow runs on the IO dispatcher. WordsCollector in mode 0 merges each
              // emission with the current allWords and applies it on the main thread.
              flow.flowOn( Dispatchers.IO ).collect( WordsCollector( this@WordListViewModel , 0 ) )
           }
      }
    /**
     * Replaces allWords with a sorted or shuffled copy and resets filteredWords to all of it,
     * which drops the query and tab filtering until search runs again.
     */
    fun sortWords(sort: PlayOrder) = when (sort) {
        PlayOrder.ALPHABETIC -> {
            sortOrder.value = sort
            allWords.value = allWords.value?.sorted()?.toMutableList()
            filteredWords.value = allWords.value?.toMutableList()
        }
        PlayOrder.SHUFFLED -> {
            sortOrder.value = sort
            allWords.value = allWords.value?.toMutableList()?.also { it.shuffle() }?.toMutableList()
            filteredWords.value = allWords.value?.toMutableList()

        }
    }
    fun updateWord( word: Words) {
        viewModelScope.launch( context = Dispatchers.IO) {
                updateWordInDatabase(wordListViewModel = this@WordListViewModel , word = word)
        }
    }
    // The main screen's list: its title and subtitle, empty state, scroll state, display options
    // and the four tabs (all, favourites, recent, random) over the list above.
    val words: LiveData<List<Words>> get() = filteredWords
    val title = MutableLiveData<CharSequence?>("All words")
    /**
     * Derived from filteredWords, so 12 shown words give "12 words". Like isEmpty, it updates only
     * while observed.
     */
    val subtitle: LiveData<CharSequence?> = filteredWords.map { "${it.size} words" }
    val isEmpty: LiveData<Boolean> = filteredWords.map { it.isEmpty() }
    val listState = MutableLiveData<Parcelable?>()
    val showOrigin = MutableLiveData(true)
    val showType = MutableLiveData(true)
    val showAudio = MutableLiveData(true)
    val showAntonyms = MutableLiveData(true)
    val showFavorites = MutableLiveData(true)
    /**
     * The tab selected for search: 0 all words, 1 liked words, 2 words whose id parses to at least
     * 1386 (a non-numeric id counts as 0), 3 a single random word.
     */
    private var tab = 0
    /** The "A to Z" box's order once it is chosen, kept when the list is applied again; null for none. */
    private var ascending: Boolean? = null

    /** Searches the words by their text until a caller chooses what to match. */
    fun search(text: String) {
        if (matchWord.value == null || matchMeaning.value == null) {
            matchWord.value = true
            matchMeaning.value = false
        }
        applyQuery(text)
        // applyQuery has just rebuilt filteredWords from allWords, so the tab and order below
        // narrow a fresh list each time. If the list is still null, nothing more is done.
        val shown = filteredWords.value ?: return
        val inTab = when (tab) {
            1 -> shown.filter { it.isLiked }
            2 -> shown.filter { (it.id.toIntOrNull() ?: 0) >= 1386 }
            // Picks one word at random, and an empty list stays empty.
            3 -> shown.shuffled().take(1)
            else -> shown
        }
        // Sorting follows the tab filter. With no A to Z choice, the order of allWords, shuffled
        // or alphabetic, is kept.
        filteredWords.value = when (ascending) {
            null -> inTab
            true -> inTab.sorted()
            false -> inTab.sortedDescending()
        }
    }

    private fun showTab(index: Int, name: String) {
        tab = index
        title.value = name
        search(query.value ?: "")
    }

    fun showAllWords() = showTab(0, "All words")
    fun showFavoriteWords() = showTab(1, "Favourites")
    fun showRecentWords() = showTab(2, "Recent words")
    fun showRandomWord() = showTab(3, "Random word")

    fun setShuffle(shuffle: Boolean) {
        // Clears the A to Z choice so it does not override the new play order, and search then
        // reapplies the query and tab to the reordered list.
        ascending = null
        sortWords(if (shuffle) PlayOrder.SHUFFLED else PlayOrder.ALPHABETIC)
        search(query.value ?: "")
    }

    fun setSortAscending(ascending: Boolean) {
        sortDirection.value = if (ascending) SortOrder.ASCENDING else SortOrder.DESCENDING
        this.ascending = ascending
        search(query.value ?: "")
    }

    fun setShowOrigin(show: Boolean) { showOrigin.value = show }
    fun setShowType(show: Boolean) { showType.value = show }
    fun setShowAudio(show: Boolean) { showAudio.value = show }
    fun setShowAntonyms(show: Boolean) { showAntonyms.value = show }
    fun setShowFavorites(show: Boolean) { showFavorites.value = show }

    override fun onCleared() {
        searchJob.cancel()
    }
    }
