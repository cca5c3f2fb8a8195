/*
 * Robolectric tests of NewWordsActivityKotlin, built on the WordListScreens helpers seed, word,
 * shown, row, io, dao and waitUntil. Each test seeds Room, starts the activity through start, and
 * waits until the list shows the expected words before acting on its rows. The After hook resets
 * the database singleton, so every test seeds a fresh database.
 */
package obnelia.eclectik.com.obnelia.activities

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.TestDatabases
import obnelia.eclectik.com.obnelia.activities.WordListScreens.dao
import obnelia.eclectik.com.obnelia.activities.WordListScreens.io
import obnelia.eclectik.com.obnelia.activities.WordListScreens.row
import obnelia.eclectik.com.obnelia.activities.WordListScreens.seed
import obnelia.eclectik.com.obnelia.activities.WordListScreens.shown
import obnelia.eclectik.com.obnelia.activities.WordListScreens.waitUntil
import obnelia.eclectik.com.obnelia.activities.WordListScreens.word
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Tall enough for every row of these short lists to be laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class NewWordsActivityKotlinTest {
    @After
    fun closeDatabase() = TestDatabases.reset()

    @Test
    fun listsTheNewWordsOnly() {
        // Of ids 1385, 1386, 2001 and 12, only 1386 and 2001 count as new, and the premium zeugma
        // is among them. Sorting makes the check independent of row order.
        seed(word("1385", "apricity"), word("1386", "zephyr"), word("2001", "zeugma", pack = "writers_lexicon"), word("12", "mellifluous"))
        val list = start().binding.wordsList
        waitUntil { shown(list).sorted() == listOf("zephyr", "zeugma") }
    }

    @Test
    fun rowActionsAreGatedAsOnTheMainScreen() {
        seed(word("1386", "zephyr"), word("2001", "zeugma", pack = "writers_lexicon"))
        val activity = start()
        val list = activity.binding.wordsList
        waitUntil { shown(list).sorted() == listOf("zephyr", "zeugma") }

        // A free word opens its details, carrying its id, 1386.
        row(list, "zephyr").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WordDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("1386", opened.getStringExtra(activity.getString(R.string.intent_word_key)))
        // A premium word of a pack not bought opens the upgrade screen, and its like does nothing.
        row(list, "zeugma").performClick()
        assertEquals(UpgradeAppActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Liking the locked zeugma must change nothing, and the read below checks that it is still
        // not liked.
        row(list, "zeugma").findViewById<View>(R.id.like_button).performClick()

        row(list, "zephyr").findViewById<View>(R.id.like_button).performClick()
        // The test waits for zephyr's like to reach the database before reading zeugma, so the
        // zeugma read comes after both clicks have been handled.
        waitUntil { io { dao.getWordById("1386") }!!.isLiked }
        assertEquals(false, io { dao.getWordById("2001") }!!.isLiked)
        row(list, "zephyr").findViewById<View>(R.id.copy_button).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text uses the seeded meaning in the same form as on the main screen: word, a
        // dash, then the numbered meaning.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("zephyr - 1: (n.) 1: a sense of zephyr"))
    }

    /**
     * setup runs create, start and resume, so the list loads before the test inspects it.
     */
    private fun start() = Robolectric.buildActivity(NewWordsActivityKotlin::class.java).setup().get()
}
