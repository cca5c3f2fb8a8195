/*
 * Defines the list source, play order and sort order choices, plus two helpers that work through a
 * WordListViewModel. applyWords stores a fresh list and then searches again with the current
 * query. updateWordInDatabase asks the view model's wordDao to flip a word's liked flag by its id.
 */
package app.words2

import obnelia.eclectik.com.obnelia.dataStructures.Words

/** Where a word list comes from. Favourites and packs list alphabetically, the others shuffled. */
enum class WordSource { ALL, NEW_WORDS, COLLECTION, SIMILAR_PACK }

enum class PlayOrder { ALPHABETIC, SHUFFLED }

enum class SortOrder { ASCENDING, DESCENDING }

/** A new list from the database replaces the shown one, with the current search and tab applied. */
fun applyWords(vm: WordListViewModel, words: List<Words>) {
    vm.allWords.value = words
    // A query that was never set is searched as the empty string.
    vm.search(vm.query.value ?: "")
}

/** The like toggle of a word, written to the database; the list follows through its flow. */
fun updateWordInDatabase(wordListViewModel: WordListViewModel, word: Words) {
    wordListViewModel.wordDao.toggleLiked(word.id)
}
