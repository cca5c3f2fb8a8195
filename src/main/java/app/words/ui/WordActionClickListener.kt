/*
 * Turns a tap on a word row's view into a WordAction and passes it to the adapter's clickHandler,
 * along with the row's word and holder. The word is looked up when the click happens, through
 * holder.bindingAdapterPosition and adapter.item. Because of this, the listener built once per
 * holder follows whatever word the holder is bound to at that moment.
 */
package app.words.ui

import android.view.View

/**
 * Maps actionId to a WordAction: 0 details, 1 like, 2 share, 3 copy. Any other id, including the 4
 * used for the speak button, means TTS.
 */
class WordActionClickListener(
    val adapter: WordAdapter,
    val holder: WordViewHolder,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The branches differ only in the WordAction they pass. Each one re-reads the position, so
        // a row moved by a diff still reports its current word.
        when (actionId) {
            0 -> {
                adapter.clickHandler.onWordAction(
                    adapter.item(holder.bindingAdapterPosition),
                    WordAction.DETAILS,
                    holder
                )
            }
            1 -> {
                adapter.clickHandler.onWordAction(
                    adapter.item(holder.bindingAdapterPosition),
                    WordAction.LIKE,
                    holder
                )
            }
            2 -> {
                adapter.clickHandler.onWordAction(
                    adapter.item(holder.bindingAdapterPosition),
                    WordAction.SHARE,
                    holder
                )
            }
            3 -> {
                adapter.clickHandler.onWordAction(
                    adapter.item(holder.bindingAdapterPosition),
                    WordAction.COPY,
                    holder
                )
            }
            else -> {
                adapter.clickHandler.onWordAction(
                    adapter.item(holder.bindingAdapterPosition),
                    WordAction.TTS,
                    holder
                )
            }
        }
    }
}
