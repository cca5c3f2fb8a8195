/*
 * Drives the word detail screen under Robolectric against a real Room database. Each test seeds
 * words through the DAO on an IO thread and launches the screen with a word id in its intent. It
 * then polls the main looper until the loaded layout appears, before asserting on views, the
 * clipboard, started intents, dialogs and stored rows. BillingManager2.instance is dropped and
 * z1.b_2.clearForTest runs both before and after every test, so state set by one test never
 * reaches the next.
 */
package obnelia.eclectik.com.obnelia.activities

import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.Selection
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.getkeepsafe.taptargetview.TapTargetView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.TestDatabases
import obnelia.eclectik.com.obnelia.dataStructures.Words
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WordDetailActivityTest {
    /**
     * Both are getters, so they are evaluated on every access rather than stored when the test
     * class is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = WordsDatabase.getInstance(app).wordsDao()

    /**
     * With the singleton cleared, the screen cannot reuse a BillingManager2 left behind by an
     * earlier test.
     */
    @Before
    fun freshBilling() {
        BillingManager2.instance = null
        z1.b_2.clearForTest()
    }

    @After
    fun closeDatabase() {
        z1.b_2.clearForTest()
        BillingManager2.instance = null
        TestDatabases.reset()
    }

    /**
     * The three meanings cover a tagged noun sense, an untagged second sense and a verb; there are
     * also two synonym groups and two examples. isPremium is true for any pack other than
     * "builtin", so word("2001", "zeugma", pack = "writers_lexicon") is a premium word.
     */
    private fun word(id: String, text: String, pack: String = "builtin") = Words().apply {
        this.id = id
        word = text
        meaning = arrayListOf("(n.) 1: a wandering in search of sense", "2: an odd notion", "(v.) to roam")
        synonyms = arrayListOf(arrayListOf("roaming", "rambling"), arrayListOf("whim"))
        example = arrayListOf("One more $text of the mind.", "Another line.")
        isNoun = true
        packId = pack
        isPremium = pack != "builtin"
        packVersion = 1
    }

    /** Room refuses queries on the main thread, which is the test's own thread here. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Polls for up to ten seconds of wall time. Each pass advances the paused main looper by 50 ms
     * so posted and delayed messages run, then sleeps 10 ms of real time so Room work on IO
     * threads can finish. Once the condition holds, a final 50 ms idle lets whatever the
     * satisfying change posted also run before the assertions. On timeout, check throws
     * IllegalStateException with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun open(id: String, tutorialSeen: Boolean = true): WordDetailActivity {
        // Both tap target flags are written with commit, which returns only once they are stored,
        // so onCreate reads them. Passing tutorialSeen = true keeps the tutorial overlay out of
        // tests that do not look for it.
        app.getSharedPreferences("dictionary_container_tap_target_base_pref", 0).edit()
            .putBoolean("dictionary_container_tap_target_pref", tutorialSeen)
            .putBoolean("web_search_tap_target_viewed_pref", tutorialSeen).commit()
        // The extra's key comes from the same string resource the screen uses to find the word id.
        val intent = Intent(app, WordDetailActivity::class.java).putExtra(app.getString(R.string.intent_word_key), id)
        // setup runs the lifecycle through resume and visible, so the word may still be loading
        // when this returns; callers wrap the result in shown.
        return Robolectric.buildActivity(WordDetailActivity::class.java, intent).setup().get()
    }

    /**
     * The screen counts as loaded once its main layout is VISIBLE and the notes adapter exists. A
     * locked premium word never reaches this state, so those tests wait on isFinishing instead.
     */
    private fun shown(activity: WordDetailActivity): WordDetailActivity {
        waitFor { activity.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && activity.notesAdapter != null }
        return activity
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been bound yet, and the
     * !! then throws NullPointerException.
     */
    private fun rowText(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    /**
     * Reads the word_notes table directly, bypassing the screen, and joins each row as
     * "title|note"; a note titled Origin reads "Origin|From Latin vagari.". The cursor is closed
     * by use.
     */
    private fun notesInDatabase(wordId: String): List<String> = io {
        WordsDatabase.getInstance(app).openHelper.readableDatabase
            .query("SELECT title, note FROM word_notes WHERE word_id = ?", arrayOf(wordId)).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) + "|" + c.getString(1) else null }.toList()
            }
    }

    @Test
    fun openingAWordByIdShowsItsDefinitionsExamplesAndSynonyms() {
        // Seeding a second word shows that the screen displays the word named by the intent, not
        // simply the first one stored.
        io { dao.insertAll(arrayListOf(word("7", "vagary"), word("8", "zephyr"))) }

        val activity = shown(open("7"))

        assertEquals("vagary", activity.findViewById<TextView>(R.id.word_text).text.toString())
        assertEquals("Noun", activity.findViewById<TextView>(R.id.word_part_of_speech).text.toString())
        // Each meaning becomes one row. "(n.) 1: a wandering…" yields type NOUN and the
        // capitalised text "A wandering in search of sense". The untagged "2: an odd notion"
        // yields "An odd notion", and "(v.) to roam" yields type VERB.
        val definitions = activity.wordDefinitions
        assertEquals(3, definitions.adapter!!.itemCount)
        assertEquals("NOUN", rowText(definitions, 0, R.id.current_definition_type))
        assertEquals("A wandering in search of sense", rowText(definitions, 0, R.id.definition_text))
        assertEquals("An odd notion", rowText(definitions, 1, R.id.definition_text))
        assertEquals("VERB", rowText(definitions, 2, R.id.current_definition_type))
        assertEquals("\"One more vagary of the mind.\"", rowText(activity.examples, 0, R.id.example_sentence))
        assertEquals(2, activity.examples.adapter!!.itemCount)

        val synonyms = activity.synonyms
        // A header "For definition n :" precedes each synonym group, so groups of two and one
        // synonyms give five entries.
        assertEquals(listOf("For definition 1 :", "roaming", "rambling", "For definition 2 :", "whim"), activity.synonymAdapter.words)
        assertEquals("For definition 1 :", rowText(synonyms, 0, R.id.synonym_header_text))
        assertEquals("roaming", rowText(synonyms, 1, R.id.synonym_word_text))
        // A header spans all three grid columns, while each synonym takes one column.
        val spans = (synonyms.layoutManager as GridLayoutManager).spanSizeLookup
        assertEquals(3, spans.getSpanSize(0))
        assertEquals(1, spans.getSpanSize(1))
    }

    @Test
    fun aRowOnTheMainScreenOpensItsWord() {
        io { dao.insertAll(arrayListOf(word("7", "vagary"))) }
        // Clicking a row only records the started intent. The detail screen is then built from
        // that same intent, which shows that it carries the word id.
        val main = Robolectric.buildActivity(MainActivityKotlin::class.java).setup().get()
        val rows = main.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows.childCount > 0 }

        rows.getChildAt(0).performClick()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WordDetailActivity::class.java.name, intent.component!!.className)
        val activity = shown(Robolectric.buildActivity(WordDetailActivity::class.java, intent).setup().get())
        assertEquals("vagary", activity.findViewById<TextView>(R.id.word_text).text.toString())
    }

    @Test
    fun aWordWithoutSynonymsOrExamplesHidesTheGridAndShowsAPlaceholderSentence() {
        // Synonyms and examples are null here, not empty lists.
        io { dao.insertAll(arrayListOf(word("7", "vagary").apply { synonyms = null; example = null })) }

        val activity = shown(open("7"))

        assertEquals(View.GONE, activity.findViewById<View>(R.id.synonym_container).visibility)
        // With no examples, a single placeholder row stands in for them.
        assertEquals("\"No example sentences available for this word.\"", rowText(activity.examples, 0, R.id.example_sentence))
    }

    @Test
    fun speakShareAndCopyActOnTheWordAsOnTheMainScreen() {
        io { dao.insertAll(arrayListOf(word("7", "vagary"))) }
        val activity = shown(open("7"))

        // Speech goes to the text-to-speech engine held by speechManager, whose shadow records the
        // last spoken text.
        activity.findViewById<View>(R.id.speak_button).performClick()
        assertEquals("vagary", shadowOf(activity.speechManager.tts).lastSpokenText)
        activity.findViewById<View>(R.id.copy_button).performClick()
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        // The copied text begins with the word, followed by its raw meanings numbered from 1 with
        // their tags kept.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("vagary - 1: (n.) 1: a wandering"))
        activity.findViewById<View>(R.id.share_button).performClick()
        // Share opens a popup menu with two choices instead of sharing at once.
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals(listOf("Share Text", "Share Card"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun aDefinitionWithAnotherTagShowsItsTextUnderTheTagsLetters() {
        // The tag is shown in upper case without its parentheses and dot, and the leading "1:"
        // becomes the definition number.
        io { dao.insertAll(arrayListOf(word("7", "vagary").apply { meaning = arrayListOf("(conj.) 1: and also") })) }

        val definitions = shown(open("7")).wordDefinitions

        assertEquals("CONJ", rowText(definitions, 0, R.id.current_definition_type))
        assertEquals("And also", rowText(definitions, 0, R.id.definition_text))
        assertEquals("1", rowText(definitions, 0, R.id.definition_number))
    }

    @Test
    fun aRecordingThatFailsToPlayOrToLoadGivesWayToTheSpokenWord() {
        // The sound entry f1 gives the word a recording to try.
        io { dao.insertAll(arrayListOf(word("7", "vagary").apply { sound = arrayListOf("f1") })) }
        val activity = shown(open("7"))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as Wi-Fi, so connectivity checks made by the screen report a
        // connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // ShadowMediaPlayer looks up media info and exceptions by data source. This value must
        // therefore equal the address the screen builds from id 7 and sound f1.
        val recording = DataSource.toDataSource("https://assets.example/obnelia/pron/7_pron_voice_f1.mp3")
        val players = ArrayList<ShadowMediaPlayer>()
        // Every MediaPlayer the screen creates is collected, so players.last() is always the one
        // from the latest click.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        val speak = activity.findViewById<View>(R.id.speak_button)

        // Media info with a 1000 ms duration and no preparation delay lets the first attempt start
        // playing. The speak button stays disabled meanwhile.
        ShadowMediaPlayer.addMediaInfo(recording, ShadowMediaPlayer.MediaInfo(1000, 0))
        speak.performClick()
        assertFalse(speak.isEnabled)
        // A playback error ends the player, re-enables the button and falls back to speaking the
        // word with text-to-speech.
        players.last().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        assertEquals(ShadowMediaPlayer.State.END, players.last().state)
        assertTrue(speak.isEnabled)
        assertEquals("vagary", shadowOf(activity.speechManager.tts).lastSpokenText)

        // From now on, setting this data source throws IOException. The second click still creates
        // a new player, which ends at once and leaves the button enabled.
        ShadowMediaPlayer.addException(recording, IOException("no connection"))
        speak.performClick()
        assertEquals(2, players.size)
        assertEquals(ShadowMediaPlayer.State.END, players.last().state)
        assertTrue(speak.isEnabled)
    }

    @Test
    fun aTabScrollsItsSectionToTheTop() {
        io { dao.insertAll(arrayListOf(word("7", "vagary"))) }
        val activity = shown(open("7"))
        val sections = activity.findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView)

        // Tab 3 targets the links section.
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.word_tabs).getTabAt(3)!!.select()
        waitFor { sections.scrollY > 0 }

        // The view cannot scroll past its content, so the expected offset is the heading's top
        // clamped to the maximum scroll, which is the content height minus the viewport height.
        // For example, a heading at 2400 in 2000 px of content shown through 800 px gives 1200.
        assertEquals(activity.findViewById<View>(R.id.links_headingPlaceHolder).top.coerceAtMost(sections.getChildAt(0).height - sections.height), sections.scrollY)
    }

    @Test
    fun aLockedPremiumWordSendsAnUnpaidUserToTheUpgradeScreen() {
        io { dao.insertAll(arrayListOf(word("2001", "zeugma", pack = "writers_lexicon"))) }

        // This test uses open without shown, because the screen finishes before it would ever
        // become visible.
        val activity = open("2001")
        waitFor { activity.isFinishing }

        assertEquals(UpgradeAppActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The main layout stays INVISIBLE, so the locked word is never displayed.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.main_layout).visibility)
    }

    @Test
    fun anOwnedPackOpensItsPremiumWord() {
        // The purchase id is the pack id with a "pack_" prefix.
        z1.b_2.setPurchasesForTest("pack_writers_lexicon")
        io { dao.insertAll(arrayListOf(word("2001", "zeugma", pack = "writers_lexicon"))) }

        val activity = shown(open("2001"))

        assertFalse(activity.isFinishing)
        assertEquals("zeugma", activity.findViewById<TextView>(R.id.word_text).text.toString())
    }

    @Test
    fun theLikeToggleIsStored() {
        io { dao.insertAll(arrayListOf(word("7", "vagary"))) }
        val activity = shown(open("7"))

        // Each click flips isLiked in the database and swaps the icon. waitFor reads the row again
        // on every pass.
        activity.findViewById<View>(R.id.fab_favorite).performClick()
        waitFor { io { dao.getWordById("7")!!.isLiked } }
        assertEquals(R.mipmap.ic_liked, shadowOf(activity.favorite.drawable).createdFromResId)

        activity.findViewById<View>(R.id.fab_favorite).performClick()
        waitFor { !io { dao.getWordById("7")!!.isLiked } }
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(activity.favorite.drawable).createdFromResId)
    }

    private fun fillAndConfirm(title: String, note: String) {
        // Both adding and editing open a MaterialDialog, so the latest dialog must be the one just
        // opened. This fills its title and text fields and presses the positive button.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.customView!!.findViewById<EditText>(R.id.note_edit_title).setText(title)
        dialog.customView!!.findViewById<EditText>(R.id.note_edit_text).setText(note)
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
    }

    @Test
    fun aNoteAddedEditedAndSwipedAwayIsStoredAndShownAccordingly() {
        io { dao.insertAll(arrayListOf(word("7", "vagary"))) }
        val activity = shown(open("7"))

        activity.findViewById<View>(R.id.fab_add).performClick()
        fillAndConfirm("Origin", "From Latin vagari.")
        // The note must reach both the table and the adapter before its row can be read.
        waitFor { notesInDatabase("7") == listOf("Origin|From Latin vagari.") && activity.notesAdapter.itemCount == 1 }
        assertEquals("Origin", rowText(activity.notesRecyclerView, 0, R.id.note_title))

        // Opened again, the screen loads the stored note.
        val reopened = shown(open("7"))
        // The first screen is still alive; only the new one is checked from here on.
        waitFor { reopened.notesAdapter.itemCount == 1 }
        assertEquals("From Latin vagari.", rowText(reopened.notesRecyclerView, 0, R.id.note_text))

        // Tapping a note's row content opens an "Edit Note" dialog pre-filled with the note's
        // current values.
        reopened.notesRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.note_row_content).performClick()
        val editDialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("Edit Note", editDialog.titleView.text.toString())
        assertEquals("Origin", editDialog.customView!!.findViewById<EditText>(R.id.note_edit_title).text.toString())
        fillAndConfirm("Origin", "From Latin vagari, to wander.")
        waitFor { notesInDatabase("7") == listOf("Origin|From Latin vagari, to wander.") }
        assertEquals("From Latin vagari, to wander.", rowText(reopened.notesRecyclerView, 0, R.id.note_text))

        // Swiping the first row fully to the right deletes the note from the list, from
        // activeNotes and from the table.
        swipeRight(reopened.notesRecyclerView, reopened.notesRecyclerView.getChildAt(0))
        waitFor { reopened.notesAdapter.itemCount == 0 && notesInDatabase("7").isEmpty() }
        assertTrue(reopened.activeNotes.isEmpty())
    }

    /** A finger drags the row across the whole list, as a user swipes a note away. */
    private fun swipeRight(list: RecyclerView, row: View) {
        // The drag runs through the row's vertical centre, starting 5 px from the left edge.
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, y, 0))
        // Each move adds a tenth of the list width and 10 ms, and every event shares one down
        // time. In a 1000 px list, x goes 105, 205 … 1005 over ten moves, and the loop stops once
        // x reaches the width.
        var x = 5f
        var time = down
        while (x < list.width) {
            x += list.width / 10f
            time += 10
            list.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun theSearchActionOpensTheWebSearchScreenWithTheSelectedText() {
        io { dao.insertAll(arrayListOf(word("7", "vagary"))) }
        val activity = shown(open("7"))
        val definition = activity.wordDefinitions.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.definition_text)
        // Offsets 2 to 11 in "A wandering in search of sense" select "wandering". Selection can
        // only set a selection because the displayed text is Spannable.
        Selection.setSelection(definition.text as Spannable, 2, 11)

        // The callback is invoked directly rather than through a long press, and it returns true
        // when it handles the search item.
        val handled = definition.customSelectionActionModeCallback.onActionItemClicked(NoActionMode, RoboMenuItem(R.id.action_search))

        assertTrue(handled)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebDefinitionSearchActivity::class.java.name, started.component!!.className)
        assertEquals("wandering", started.getStringExtra("searchWord"))

        // A selection made backwards looks up the same text.
        Selection.setSelection(definition.text as Spannable, 11, 2)
        definition.customSelectionActionModeCallback.onActionItemClicked(NoActionMode, RoboMenuItem(R.id.action_search))
        assertEquals("wandering", shadowOf(activity).nextStartedActivity.getStringExtra("searchWord"))
    }

    @Test
    fun theFirstOpenShowsTheTutorialOnce() {
        io { dao.insertAll(arrayListOf(word("7", "vagary"))) }
        // tutorialSeen = false clears both flags, so the overlay appears. The screen then sets the
        // flag, which waitFor polls for.
        val first = shown(open("7", tutorialSeen = false))
        waitFor { app.getSharedPreferences("dictionary_container_tap_target_base_pref", 0).getBoolean("dictionary_container_tap_target_pref", false) }
        assertTrue(tapTargetShown(first))

        // The second screen is built directly rather than through open, which would rewrite the
        // flags and make the check pass regardless.
        val intent = Intent(app, WordDetailActivity::class.java).putExtra(app.getString(R.string.intent_word_key), "7")
        val second = shown(Robolectric.buildActivity(WordDetailActivity::class.java, intent).setup().get())
        assertFalse(tapTargetShown(second))
    }

    /**
     * Looks only at the direct children of the window's decor view.
     */
    private fun tapTargetShown(activity: WordDetailActivity): Boolean {
        val decor = activity.window.decorView as android.view.ViewGroup
        return (0 until decor.childCount).any { decor.getChildAt(it) is TapTargetView }
    }

    /**
     * Every method here does nothing or returns null. The search test shows that
     * onActionItemClicked needs only some mode to be passed.
     */
    private object NoActionMode : ActionMode() {
        override fun setTitle(title: CharSequence?) {}
        override fun setTitle(resId: Int) {}
        override fun setSubtitle(subtitle: CharSequence?) {}
        override fun setSubtitle(resId: Int) {}
        override fun setCustomView(view: View?) {}
        override fun invalidate() {}
        override fun finish() {}
        override fun getMenu(): Menu? = null
        override fun getTitle(): CharSequence? = null
        override fun getSubtitle(): CharSequence? = null
        override fun getCustomView(): View? = null
        override fun getMenuInflater(): MenuInflater? = null
    }
}
