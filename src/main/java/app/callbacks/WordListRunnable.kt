/*
 * Reads every word with a blocking DAO call on the running thread, then posts the list to
 * allWords. postValue delivers it to observers on the main thread.
 */
package app.callbacks

import app.words2.WordListViewModel

/**
 * View-model work that needs a thread other than the main one (Room refuses the main thread). For
 * its only callers, the sign-out and delete-account coroutines, the word list is read again from
 * the database and handed to the view model.
 */
class WordListRunnable(private val viewModel: WordListViewModel) : Runnable {
    override fun run() {
        viewModel.allWords.postValue(viewModel.wordDao.getAllWords())
    }
}
