/*
 * Shows word rows in a RecyclerView and fills each row from the word's unlock state and the
 * screen's display options. Lists come in through submitList. AsyncListDiffer compares them on a
 * fixed thread pool that every adapter shares, and AdapterListUpdateCallback turns the result into
 * item notifications. onCreateViewHolder checks the inflated layout and attaches listeners that
 * look up the word when clicked. onBindViewHolder then sets every row view on each bind. Rows with
 * view type 1234 keep their ad card; all other rows remove it.
 */
package app.words.ui

import actions.WordActionListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.ItemWordBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.dataStructures.Words

/**
 * All of this adapter's positions resolve through differ.currentList, so counts and items always
 * match the last applied list.
 */
class WordAdapter(val clickHandler: WordActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned once in init. Item counts and lookups read it, so it must exist before the first
     * bind.
     */
    val differ: AsyncListDiffer<Words>

    // The main screen's display options: a row hides its part of speech, speak or like view when off.
    var showType = true
    /**
     * onBindViewHolder reads these flags on each bind. Setting one does not notify the adapter, so
     * rows on screen keep their old state until they are rebound.
     */
    var showAudio = true
    var showFavorites = true

    init {
        // Forwards the differ's insert, remove, move and change results to this adapter's notify
        // methods.
        val updateCallback = AdapterListUpdateCallback(this)
        // Shared background executor for list diffing, created once
        synchronized(DiffExecutors) {
            // The null check runs under the lock, so adapters built on different threads end up
            // sharing one pool instead of each making their own.
            if (DiffExecutors.executor == null) {
                DiffExecutors.executor = Executors.newFixedThreadPool(2)
            }
        }
        val executor = DiffExecutors.executor
        // WordsDiff decides whether rows match and whether they changed, and the diff runs on the
        // shared pool.
        val config = AsyncDifferConfig.Builder(WordsDiff).setBackgroundThreadExecutor(executor!!).build()
        differ = AsyncListDiffer(updateCallback, config)
    }

    /** The executor shared by every word list's diffing. */
    object DiffExecutors {
        /**
         * Null until the first WordAdapter is constructed. From then on, every adapter reuses the
         * same two-thread pool.
         */
        var executor: ExecutorService? = null
    }

    /** Rows are the same word when their ids match, and unchanged while what they show is. */
    object WordsDiff : DiffUtil.ItemCallback<Words>() {
        /**
         * Rows match on id alone, so a word whose text or meaning changes is updated in place
         * rather than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: Words, newItem: Words) = oldItem.id == newItem.id

        /**
         * Only these four fields are compared. A change to any other field, such as a
         * part-of-speech flag, counts as no change, and the row is not rebound by the diff.
         */
        override fun areContentsTheSame(oldItem: Words, newItem: Words) =
            oldItem.word == newItem.word && oldItem.listDisplayMeaning == newItem.listDisplayMeaning &&
                oldItem.isLiked == newItem.isLiked && oldItem.packTitle == newItem.packTitle
    }

    // The third row and every eighth row after the first keep the extra card
    override fun getItemViewType(position: Int): Int {
        // For example, positions 2, 8, 16 and 24 get type 1234, while positions 0, 1 and 3 to 7
        // get type 0.
        return if ((position % 8 == 0 && position != 0) || position == 2) {
            1234
        } else 0
    }

    override fun getItemCount(): Int = differ.currentList.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_word, parent, false)
        // missingId is set again just before each lookup. If the chain stops, it still holds the
        // value set before the lookup that returned null, and that is the id named in the
        // exception below.
        var missingId = 2131296345
        val adCard = view.findViewById<MaterialCardView>(R.id.ad_card)
        if (adCard != null) {
            missingId = 2131296433
            val buttonRow = view.findViewById<LinearLayout>(R.id.button_row)
            if (buttonRow != null) {
                missingId = 2131296478
                val copyButton = view.findViewById<ShapeableImageView>(R.id.copy_button)
                if (copyButton != null) {
                    missingId = 2131296641
                    val likeButton = view.findViewById<ShapeableImageView>(R.id.like_button)
                    if (likeButton != null) {
                        missingId = 2131296769
                        val meaningText = view.findViewById<MaterialTextView>(R.id.meaning_text)
                        if (meaningText != null) {
                            missingId = 2131297026
                            val shareButton = view.findViewById<ShapeableImageView>(R.id.share_button)
                            if (shareButton != null) {
                                missingId = 2131297172
                                val speakButton = view.findViewById<ShapeableImageView>(R.id.speak_button)
                                if (speakButton != null) {
                                    missingId = 2131297243
                                    val wordText = view.findViewById<MaterialTextView>(R.id.word_text)
                                    if (wordText != null) {
                                        missingId = 2131297245
                                        val divider: View? = view.findViewById<View>(R.id.word_divider)
                                        if (divider != null) {
                                            missingId = 2131297248
                                            val packChip = view.findViewById<Chip>(R.id.pack_chip)
                                            if (packChip != null) {
                                                missingId = 2131297251
                                                val partOfSpeechButton = view.findViewById<MaterialButton>(R.id.part_of_speech_button)
                                                if (partOfSpeechButton != null) {
                                                    missingId = 2131297254
                                                    val wordCard = view.findViewById<MaterialCardView>(R.id.word_card)
                                                    if (wordCard != null) {
                                                        // The layout's root must be a LinearLayout, or this
                                                        // cast throws.
                                                        val root = view as LinearLayout
                                                        val cardViews = ItemWordBinding(
                                                            root, adCard, buttonRow, copyButton, likeButton, meaningText,
                                                            shareButton, speakButton, wordText, divider, packChip,
                                                            partOfSpeechButton, wordCard
                                                        )
                                                        // Only view type 1234 creates a holder with showAds
                                                        // on. Every other holder removes its ad card when it
                                                        // is built.
                                                        val holder = WordViewHolder(cardViews, viewType == 1234)
                                                        val views = holder.binding
                                                        // Each listener holds the holder rather than a
                                                        // position, so it resolves the position at click
                                                        // time. A tap anywhere on the row gives DETAILS.
                                                        views.root.setOnClickListener(WordActionClickListener(this, holder, 0))
                                                        views.likeButton.setOnClickListener(WordActionClickListener(this, holder, 1))
                                                        views.shareButton.setOnClickListener(WordActionClickListener(this, holder, 2))
                                                        views.copyButton.setOnClickListener(WordActionClickListener(this, holder, 3))
                                                        val speakView: View = views.speakButton
                                                        speakView.setOnClickListener(WordActionClickListener(this, holder, 4))
                                                        // A long press on the speak button gives LONG_TTS,
                                                        // separate from the TTS that a tap gives.
                                                        speakView.setOnLongClickListener(WordLongClickListener(this, holder))
                                                        return holder
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the view lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Holders are recycled, so every view property is set on each bind, in both the locked and
     * unlocked branches. Otherwise the state of the previous word would carry over to the new one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wordHolder = holder as WordViewHolder
        val words = item(position) as Words
        // purchaseManager.canUse decides whether the row shows the word's content or a locked
        // placeholder.
        val unlocked = wordHolder.purchaseManager.canUse(words)
        val views = wordHolder.binding
        views.meaningText.text = if (unlocked) words.listDisplayMeaning
        else "Unlock " + words.packTitle + " to view definitions, examples, synonyms, and quizzes."
        val packTitle = words.packTitle
        val packChip = views.packChip
        packChip.text = packTitle
        // The chip is hidden only when the pack title is exactly "Built-in".
        packChip.visibility = if (words.packTitle != "Built-in") View.VISIBLE else View.GONE
        views.wordText.text = words.word
        // The checks run in a fixed order, so a word flagged both isNoun and isVerb is labelled
        // "Noun". A locked word shows its pack title instead of a part of speech.
        val label = if (unlocked) {
            if (words.isNoun) "Noun"
            else if (words.isAdjective) "Adjective"
            else if (words.isAdverb) "Adverb"
            else if (words.isVerb) "Verb"
            else if (words.isInterjection) "Interjection"
            else "Unknown"
        } else words.packTitle
        views.partOfSpeechButton.text = label
        views.buttonRow.visibility = if (unlocked) View.VISIBLE else View.GONE
        views.divider.visibility = if (unlocked) View.VISIBLE else View.GONE
        // Locked rows lose their buttons and divider and are dimmed to 0.72 alpha.
        views.wordCard.alpha = if (unlocked) 1.0f else 0.72f
        // The like icon is set even when the like button is hidden, so it is already correct if
        // showFavorites is turned back on.
        views.likeButton.setImageResource(if (words.isLiked) R.mipmap.ic_liked else R.drawable.ic_like_off)
        // The display options are applied last. They control visibility on their own, whether or
        // not the word is locked.
        views.partOfSpeechButton.visibility = if (showType) View.VISIBLE else View.GONE
        views.speakButton.visibility = if (showAudio) View.VISIBLE else View.GONE
        views.likeButton.visibility = if (showFavorites) View.VISIBLE else View.GONE
    }

    /**
     * Returns an element of differ.currentList typed as Any. onBindViewHolder casts it back to
     * Words, and the listeners pass it on unchanged.
     */
    fun item(position: Int): Any {
        return differ.currentList[position]
    }

    // Null or empty starting lists are applied at once; otherwise the diff runs on the background executor
    fun submitList(newList: List<Words>?) {
        // AsyncListDiffer ignores a list that is the same instance as the current one, so a
        // changed list must be passed as a new list for its changes to be diffed.
        differ.submitList(newList)
    }
}
