/*
 * On a long press, sends LONG_TTS for the row's current word to the adapter's clickHandler. It
 * returns true so the press counts as handled.
 */
package app.words.ui

import android.view.View

class WordLongClickListener(
    val adapter: WordAdapter,
    val holder: WordViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        adapter.clickHandler.onWordAction(
            adapter.item(holder.bindingAdapterPosition),
            WordAction.LONG_TTS,
            holder
        )
        return true
    }
}
