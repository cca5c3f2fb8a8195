/*
 * Shared helpers for the word-list screen tests. They seed minimal words through the Room DAO off
 * the main thread, with list text derived from each word itself. A test can then poll the main
 * looper until the screen reflects the database and read its rows in on-screen order.
 */
package obnelia.eclectik.com.obnelia.activities

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.words.WordsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.dataStructures.Words
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared by the word-list screen tests: words seeded through the DAO, and the rows on screen. */
internal object WordListScreens {
    /**
     * Looked up on every access rather than stored.
     */
    val dao: WordsDao get() = WordsDatabase.getInstance(RuntimeEnvironment.getApplication()).wordsDao()

    /**
     * Each word gets one noun meaning and a list meaning built from its text, so word("3",
     * "zephyr") lists "A sense of zephyr". Any pack other than builtin is premium and titled
     * "Writer's lexicon".
     */
    fun word(id: String, text: String, liked: Boolean = false, pack: String = "builtin") = Words().apply {
        this.id = id
        word = text
        meaning = arrayListOf("(n.) 1: a sense of $text")
        listDisplayMeaning = "A sense of $text"
        isNoun = true
        isLiked = liked
        packId = pack
        packTitle = if (pack == "builtin") "Built-in" else "Writer's lexicon"
        isPremium = pack != "builtin"
    }

    fun seed(vararg words: Words) = io { dao.insertAll(arrayListOf(*words)) }

    /** Room refuses queries on the main thread, which is the test's own thread here. */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The database flow, the list diff and the layout each run in turn with the main looper. */
    fun waitUntil(condition: () -> Boolean) {
        // The time check comes before each sleep and idle, so a condition that never holds throws
        // IllegalStateException after about ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** The words of the rows from top to bottom. */
    fun shown(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
            .map { it.findViewById<TextView>(R.id.word_text).text.toString() }

    /**
     * Takes the first row whose word text matches; first throws NoSuchElementException when no row
     * does.
     */
    fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.word_text).text.toString() == text }
}
