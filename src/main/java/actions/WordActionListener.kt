/*
 * Declares exactly one abstract method, so a Kotlin or Java lambda can stand in for a word-row
 * action listener.
 */
package actions

import app.words.ui.WordAction
import app.words.ui.WordViewHolder

/** Receives the actions of a word row: the word, what was asked for, and the row. */
fun interface WordActionListener {
    fun onWordAction(item: Any, type: WordAction, holder: WordViewHolder)
}
