/*
 * These Robolectric tests check the favourites screen. It lists only liked words in alphabetical
 * order and follows like changes made straight through the DAO. Its tabs reverse or re-sort the
 * list, its rows open the word or unlike it, and it shows a tour only on first run. The
 * WordListScreens helpers seed the database, run DAO calls off the main thread and poll the list
 * of shown words. Each test starts a fresh activity with start, and the databases are reset after
 * every test.
 */
package obnelia.eclectik.com.obnelia.activities

import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.getkeepsafe.taptargetview.TapTargetView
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

// Tall enough for every row of these short lists to be laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class ProfileActivityKotlinTest {
    /**
     * Resetting after each test keeps seeded words and likes from carrying into the next.
     */
    @After
    fun closeDatabase() = TestDatabases.reset()

    @Test
    fun mainScreenOptionsMenuOpensTheFavourites() {
        val main = Robolectric.buildActivity(MainActivityKotlin::class.java).setup().get()
        main.onOptionsItemSelected(RoboMenuItem(R.id.profile))
        assertEquals(ProfileActivityKotlin::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun listsExactlyTheLikedWordsAndFollowsALikeToggledElsewhere() {
        // The seed order is zephyr then apricity, but the list is expected in alphabetical order;
        // mellifluous is not liked and stays out.
        seed(word("1", "zephyr", liked = true), word("2", "apricity", liked = true), word("3", "mellifluous"))
        val activity = start()
        val list = activity.binding.wordsList
        waitUntil { shown(list) == listOf("apricity", "zephyr") }
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertEquals(View.GONE, activity.binding.emptyView.visibility)

        // The like is toggled in the database, not on the screen. The list still changes without a
        // restart, so the screen follows the stored data.
        io { dao.toggleLiked("3") }
        waitUntil { shown(list) == listOf("apricity", "mellifluous", "zephyr") }
        // Toggling zephyr again removes it from the list.
        io { dao.toggleLiked("1") }
        waitUntil { shown(list) == listOf("apricity", "mellifluous") }
    }

    @Test
    fun noLikedWordsShowsTheEmptyView() {
        // The only word is not liked, so the list is empty once loading ends.
        seed(word("1", "zephyr"))
        val activity = start()
        waitUntil { activity.binding.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.binding.emptyView.visibility)
        assertEquals(0, activity.binding.wordsList.adapter!!.itemCount)
    }

    @Test
    fun directionTabsReverseTheOrderAndOrderTabsSortAgain() {
        seed(word("1", "zephyr", liked = true), word("2", "apricity", liked = true), word("3", "mellifluous", liked = true))
        val activity = start()
        val list = activity.binding.wordsList
        waitUntil { shown(list) == listOf("apricity", "mellifluous", "zephyr") }

        // The first tab reverses the order; the check on reverseLayout shows the reversal is done
        // by the layout manager.
        activity.binding.firstTab.performClick()
        waitUntil { shown(list) == listOf("zephyr", "mellifluous", "apricity") }
        assertTrue((list.layoutManager as LinearLayoutManager).reverseLayout)
        activity.binding.secondTab.performClick()
        waitUntil { shown(list) == listOf("apricity", "mellifluous", "zephyr") }

        activity.binding.rightTab.performClick()
        // The right tab's order isn't fixed here; only the set of words is compared.
        waitUntil { shown(list).sorted() == listOf("apricity", "mellifluous", "zephyr") }
        activity.binding.leftTab.performClick()
        // The left tab brings back alphabetical order.
        waitUntil { shown(list) == listOf("apricity", "mellifluous", "zephyr") }
    }

    @Test
    fun rowActionsOpenTheWordUngatedAndTheLikeButtonDropsIt() {
        seed(word("2001", "zeugma", liked = true, pack = "writers_lexicon"), word("2", "apricity", liked = true))
        val activity = start()
        val list = activity.binding.wordsList
        waitUntil { shown(list) == listOf("apricity", "zeugma") }

        // A premium word kept here opens its detail screen without the purchase gate.
        row(list, "zeugma").performClick()
        // The detail intent carries the word id "2001" under the intent_word_key extra.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WordDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("2001", opened.getStringExtra(activity.getString(R.string.intent_word_key)))

        // The like button in a row unlikes that word; the row disappears and the stored word is no
        // longer liked.
        row(list, "apricity").findViewById<View>(R.id.like_button).performClick()
        waitUntil { shown(list) == listOf("zeugma") }
        assertFalse(io { dao.getWordById("2") }!!.isLiked)
    }

    @Test
    fun firstRunTourShowsUntilFinished() {
        val activity = start()
        waitUntil { tour(activity) != null }
        // A tap on the target (the order tabs) ends the one-step tour.
        val tab = activity.binding.leftTab
        // The tab's position in the window gives the coordinates at which to tap its centre.
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        val tour = tour(activity)!!
        // A down event at the tab's centre, followed by a click, is what the tour takes as a tap
        // on its target.
        tour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + tab.width / 2f, at[1] + tab.height / 2f, 0))
        tour.performClick()
        waitUntil { tour(activity) == null }
        // Finishing the tour stores a flag in this preference file.
        val prefs = activity.getSharedPreferences("sync_fav_tap_target_base_pref", 0)
        waitUntil { prefs.getBoolean("sync_fav_tap_target_pref", false) }

        val again = start()
        // On a second start, half a second of looper time passes and no tour is shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(null, tour(again))
    }

    /**
     * The tour is found among the direct children of the decor view; this returns null when there
     * is none.
     */
    private fun tour(activity: ProfileActivityKotlin): TapTargetView? {
        val decor = activity.window.decorView as android.view.ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<TapTargetView>().firstOrNull()
    }

    private fun start() = Robolectric.buildActivity(ProfileActivityKotlin::class.java).setup().get()
}
