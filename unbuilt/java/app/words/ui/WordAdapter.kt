package app.words.ui

import actions.WordActionListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import binding.CardViews
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import config.ExecutorHolder
import fastscroll.FastScrollBinding
import recycler.CurrentListListener
import recycler.DiffExecutors
import recycler.DiffTask
import recycler.ItemHolder
import recycler.ListDiffer
import recycler.RecyclerAdapter
import viewutil.ViewBinder
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import obnelia.eclectik.com.obnelia.dataStructures.Words

/**
 * All of this adapter's positions resolve through differ.readOnlyList, so counts and items always
 * match the last applied list.
 */
class WordAdapter(val clickHandler: WordActionListener) : RecyclerAdapter() {

    val differ: ListDiffer

    init {
        val listListener = CurrentListListener(this)
        val updateCallback = FastScrollBinding(this, 10)
        // Shared background executor for list diffing, created once
        synchronized(DiffExecutors.lock) {
            // Checked inside the lock so that two adapters created at once still share a single
            // two-thread pool.
            if (DiffExecutors.executor == null) {
                DiffExecutors.executor = Executors.newFixedThreadPool(2)
            }
        }
        val executor = DiffExecutors.executor
        val config = ExecutorHolder(executor, 10)
        differ = ListDiffer(updateCallback, config)
        // Registered here so that every dispatchCurrentListChanged call reaches this adapter.
        differ.listeners.add(listListener)
    }

    // The third row and every eighth row after the first keep the extra card
    override fun getItemViewType(position: Int): Int {
        // For example, positions 2, 8, 16 and 24 return 1234, while 0, 4 and 9 return 0.
        return if ((position % 8 == 0 && position != 0) || position == 2) {
            1234
        } else 0
    }

    override fun getItemCount(): Int = differ.readOnlyList.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131493081, parent, false)
        // missingId is always set before its lookup, so the exception names the first view that
        // was not found.
        var missingId = 2131296345
        val adCard = ViewBinder.findChild(view, 2131296345) as MaterialCardView?
        if (adCard != null) {
            missingId = 2131296433
            val buttonRow = ViewBinder.findChild(view, 2131296433) as LinearLayout?
            if (buttonRow != null) {
                missingId = 2131296478
                val copyButton = ViewBinder.findChild(view, 2131296478) as ShapeableImageView?
                if (copyButton != null) {
                    missingId = 2131296641
                    val likeButton = ViewBinder.findChild(view, 2131296641) as ShapeableImageView?
                    if (likeButton != null) {
                        missingId = 2131296769
                        val meaningText = ViewBinder.findChild(view, 2131296769) as MaterialTextView?
                        if (meaningText != null) {
                            missingId = 2131297026
                            val shareButton = ViewBinder.findChild(view, 2131297026) as ShapeableImageView?
                            if (shareButton != null) {
                                missingId = 2131297172
                                val speakButton = ViewBinder.findChild(view, 2131297172) as ShapeableImageView?
                                if (speakButton != null) {
                                    missingId = 2131297243
                                    val wordText = ViewBinder.findChild(view, 2131297243) as MaterialTextView?
                                    if (wordText != null) {
                                        missingId = 2131297245
                                        val divider: View? = ViewBinder.findChild(view, 2131297245)
                                        if (divider != null) {
                                            missingId = 2131297248
                                            val packChip = ViewBinder.findChild(view, 2131297248) as Chip?
                                            if (packChip != null) {
                                                missingId = 2131297251
                                                val partOfSpeechButton = ViewBinder.findChild(view, 2131297251) as MaterialButton?
                                                if (partOfSpeechButton != null) {
                                                    missingId = 2131297254
                                                    val wordCard = ViewBinder.findChild(view, 2131297254) as MaterialCardView?
                                                    if (wordCard != null) {
                                                        // The inflated root must be a LinearLayout, or this
                                                        // cast throws.
                                                        val root = view as LinearLayout
                                                        val cardViews = CardViews(
                                                            root, adCard, buttonRow, copyButton, likeButton, meaningText,
                                                            shareButton, speakButton, wordText, divider, packChip,
                                                            partOfSpeechButton, wordCard
                                                        )
                                                        // Type 1234 is the only one whose holder keeps and
                                                        // loads the ad card.
                                                        val holder = WordViewHolder(cardViews, viewType == 1234)
                                                        val views = holder.binding
                                                        // Listeners get the holder, not a position, so
                                                        // clicks on recycled rows use the row's current
                                                        // item.
                                                        views.root.setOnClickListener(WordActionClickListener(this, holder, 0))
                                                        views.likeButton.setOnClickListener(WordActionClickListener(this, holder, 1))
                                                        views.shareButton.setOnClickListener(WordActionClickListener(this, holder, 2))
                                                        views.copyButton.setOnClickListener(WordActionClickListener(this, holder, 3))
                                                        val speakView: View = views.speakButton
                                                        speakView.setOnClickListener(WordActionClickListener(this, holder, 4))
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
        // This is reached only when some required child view is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // These casts assume holders from onCreateViewHolder and a list holding only Words.
        val wordHolder = holder as WordViewHolder
        val words = item(position) as Words
        val unlocked = wordHolder.purchaseManager.isUnlocked(words)
        val views = wordHolder.binding
        // Locked words show an unlock prompt naming their pack instead of the meaning.
        views.meaningText.text = if (unlocked) words.listDisplayMeaning
        else "Unlock " + words.packTitle + " to view definitions, examples, synonyms, and quizzes."
        val packTitle = words.packTitle
        val packChip = views.packChip
        packChip.text = packTitle
        // The chip is hidden only for the pack titled "Built-in".
        packChip.visibility = if (words.packTitle != "Built-in") View.VISIBLE else View.GONE
        views.wordText.text = words.word
        // Locked rows show the pack title where the part of speech would be; the checks run in
        // order, so the first true flag wins.
        val label = if (unlocked) {
            if (words.isNoun) "Noun"
            else if (words.isAdjective) "Adjective"
            else if (words.isAdverb) "Adverb"
            else if (words.isVerb) "Verb"
            else if (words.isInterjection) "Interjection"
            else "Unknown"
        } else words.packTitle
        views.partOfSpeechButton.text = label
        // Locked rows hide the action buttons and divider and dim the card to 72% opacity.
        views.buttonRow.visibility = if (unlocked) View.VISIBLE else View.GONE
        views.divider.visibility = if (unlocked) View.VISIBLE else View.GONE
        views.wordCard.alpha = if (unlocked) 1.0f else 0.72f
        views.likeButton.setImageResource(if (words.isLiked) 2131689472 else 2131165392)
    }

    /**
     * position must be within 0 until getItemCount().
     */
    fun item(position: Int): Any {
        return differ.readOnlyList[position]
    }

    // Null or empty starting lists are applied at once; otherwise the diff runs on the background executor
    fun submitList(newList: List<Words>?) {
        // The generation is raised before any early return, so every call gets a new number, and
        // the one passed to DiffTask identifies this call.
        val generation = ++differ.generation
        val previousList = differ.list
        // Passing the same list instance again, or null twice, changes nothing.
        if (newList === previousList) {
            return
        }
        val updateCallback = differ.updateCallback
        // previousList is non-null here, because null twice already returned.
        if (newList == null) {
            // For example, clearing a 12-item list reports 12 removals starting at position 0.
            val size = previousList.size
            differ.list = null
            differ.readOnlyList = Collections.EMPTY_LIST
            updateCallback.notifyRemoved(0, size)
            differ.dispatchCurrentListChanged()
            return
        }
        // With no previous list there is nothing to diff, so every new item is reported as
        // inserted.
        if (previousList == null) {
            differ.list = newList
            differ.readOnlyList = Collections.unmodifiableList(newList)
            updateCallback.notifyInserted(0, newList.size)
            differ.dispatchCurrentListChanged()
            return
        }
        (differ.config.value as ExecutorService).execute(DiffTask(differ, previousList, newList, generation))
    }
}
