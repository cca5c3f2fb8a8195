/*
 * Exercises the words DAO against the application's Room database under Robolectric. One test
 * stores three words and reads them back through each query. The other flips a like twice while
 * collecting the liked-words flow. Each test gets the database from WordsDatabase.getInstance, and
 * the After hook resets it.
 */
package app.words

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import obnelia.eclectik.com.obnelia.dataStructures.Words
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import obnelia.eclectik.com.obnelia.TestDatabases
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WordsDaoTest {
    /**
     * Builds a full Words row. isPremium follows the pack, so word("2001", "zeugma", pack =
     * "writers_lexicon") is premium and any builtin word is not.
     */
    private fun word(id: String, text: String, liked: Boolean = false, pack: String = "builtin") = Words().apply {
        this.id = id
        word = text
        meaning = arrayListOf("(n.) 1: first sense of $text", "2: second sense")
        synonyms = arrayListOf(arrayListOf("a", "b"), arrayListOf("c"))
        example = arrayListOf("An example with $text.")
        isNoun = true
        isLiked = liked
        packId = pack
        isPremium = pack != "builtin"
        packVersion = 1
    }

    @After
    fun closeDatabase() = TestDatabases.reset()

    /** Room refuses queries on the main thread, which is the test's own thread here. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun wordsGoInAndComeBackThroughTheDao() {
        val dao = WordsDatabase.getInstance(RuntimeEnvironment.getApplication()).wordsDao()
        io { dao.insertAll(arrayListOf(word("1", "apricity"), word("2", "zephyr", liked = true), word("2001", "zeugma", pack = "writers_lexicon"))) }

        assertEquals(3, io { dao.getWordCount() })
        val stored = io { dao.getWordById("2001") }!!
        assertEquals("zeugma", stored.word)
        assertEquals(arrayListOf("(n.) 1: first sense of zeugma", "2: second sense"), stored.meaning)
        assertEquals(arrayListOf(arrayListOf("a", "b"), arrayListOf("c")), stored.synonyms)
        // word() never sets isVerb, so it must come back false.
        assertTrue(stored.isPremium && stored.isNoun && !stored.isVerb)
        assertNull(io { dao.getWordById("404") })

        // The ids are sorted because the test does not rely on the order getAllWords returns.
        assertEquals(listOf("1", "2", "2001"), io { dao.getAllWords() }.map { it.id }.sorted())
        // Only zephyr was inserted liked, and first() takes the flow's current list.
        assertEquals(listOf("2"), io { dao.getLikedWords().first() }.map { it.id })
        assertEquals(listOf("2001"), io { dao.getWordsByPack("writers_lexicon").first() }.map { it.id })
        assertEquals(3, io { dao.getAllWordsFlow().first() }.size)
    }

    @Test
    fun toggleLikedFlipsTheLikeAndTheLikedFlowFollows() {
        val dao = WordsDatabase.getInstance(RuntimeEnvironment.getApplication()).wordsDao()
        io { dao.insertAll(arrayListOf(word("1", "apricity"), word("2", "zephyr"))) }

        io {
            coroutineScope {
                // An unlimited channel lets the collector send without suspending, so no emission
                // is held back while the test body waits.
                val seen = Channel<List<String>>(Channel.UNLIMITED)
                // distinctUntilChanged drops repeated identical id lists, so each receive below
                // sees one real change: [], then [1], then [] again.
                val job = launch { dao.getLikedWords().map { list -> list.map { it.id } }.distinctUntilChanged().collect { seen.send(it) } }
                assertEquals(listOf<String>(), seen.receive())
                dao.toggleLiked("1")
                // withTimeout turns a missing emission into a failure after 5000 ms instead of a
                // hung test.
                assertEquals(listOf("1"), withTimeout(5000) { seen.receive() })
                dao.toggleLiked("1")
                assertEquals(listOf<String>(), withTimeout(5000) { seen.receive() })
                // Cancelling the collector is required, or coroutineScope would wait for it
                // forever.
                job.cancel()
            }
        }
        // Two toggles return the row to unliked, and the stored value agrees.
        assertFalse(io { dao.getWordById("1") }!!.isLiked)
    }
}
