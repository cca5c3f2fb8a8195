package app.callbacks

import app.words2.WordListViewModel

/**
 * View-model work that needs a thread other than the main one (Room refuses the main thread). Its
 * only callers, the sign-out and delete-account coroutines, pass kind 2: the word list is read
 * again from the database and handed to the view model.
 */
class WordListRunnable(private val viewModel: WordListViewModel, private val kind: Int) : Runnable {
    override fun run() {
        viewModel.allWords.postValue(viewModel.wordDao.getAllWords())
    }
}
