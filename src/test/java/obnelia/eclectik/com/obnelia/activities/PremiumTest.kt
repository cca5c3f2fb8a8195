/*
 * These Robolectric tests check how purchase state controls premium word packs, ads and rewarded
 * unlocks across the main list, pack, upgrade, support and consent screens. Each test seeds words
 * into the Room database, sets up purchases, builds real activities and then polls with waitFor.
 * That helper drains the main looper until a condition holds, because billing and database answers
 * arrive from other threads. The helpers settle and awaitPurchaseFlow wait on the billing object
 * itself, so checks on ad requests or purchase outcomes run only after the answers have landed.
 * Setup and teardown clear the recorded ad requests and the fill flag and drop the billing and
 * WorkManager singletons, so no test inherits another's state.
 */
package obnelia.eclectik.com.obnelia.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.billing.BillingManager2
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import obnelia.eclectik.com.obnelia.FakeAndroidKeyStore
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.TestDatabases
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.dataStructures.Words
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase
import obnelia.eclectik.com.obnelia.notification.RewardedPackExpiryWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tasks.TaskCallback
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * This is a getter, so the application is looked up on each use rather than once when the test
     * instance is built.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The rewarded and banner unit strings are what the tests look for in
     * MobileAds.requestedAdUnits to tell which kind of ad a screen asked for.
     */
    private val rewardedUnit: String get() = app.getString(R.string.ad_rewarded_pack)
    private val bannerUnit: String get() = app.getString(R.string.banner_ad_unit_id)

    @Before
    fun noAdsYet() {
        // The record is emptied before each test so that checks for an empty list or a given unit
        // see only this test's requests.
        MobileAds.requestedAdUnits.clear()
        // Fill starts off; only the two rewarded-ad tests turn it on.
        MobileAds.fill = false
        forgetSingletons()
    }

    @After
    fun reset() {
        TestDatabases.reset()
        z1.b_2.clearForTest()
        forgetSingletons()
        MobileAds.requestedAdUnits.clear()
        MobileAds.fill = false
    }

    /** Billing and WorkManager are singletons that would stay bound to an earlier test's application. */
    private fun forgetSingletons() {
        BillingManager2.instance = null
        // The delegate and the default instance are both cleared, so the next
        // WorkManager.getInstance call builds a fresh manager for the current application.
        WorkManagerImpl.setDelegate(null)
        // The field is static and not public: it is opened by reflection and set on a null
        // receiver.
        val workManager = WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance")
        workManager.isAccessible = true
        workManager.set(null, null)
    }

    @Test
    fun unpaidByDefault_premiumWordsStayLockedAndAdsAreRequested() {
        // Three built-in words and one pack word are seeded, so the list is expected to show four
        // rows.
        seed(word("1", "apricity"), word("2", "zephyr"), word("3", "petrichor"), word("2001", "zeugma", "writers_lexicon"))
        val main = Robolectric.buildActivity(MainActivityKotlin::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // laidOut forces a measure and layout on every poll, so the RecyclerView creates its child
        // views as soon as the data arrives; its result is ignored here.
        waitFor { laidOut(list); list.childCount == 4 }
        waitFor { MobileAds.requestedAdUnits.contains(bannerUnit) }
        // An ad row made in a wrapped context, not the Activity itself, asks for its banner too.
        MobileAds.requestedAdUnits.clear()
        list.adapter!!.onCreateViewHolder(FrameLayout(ContextThemeWrapper(main, R.style.AppTheme)), 1234)
        waitFor { MobileAds.requestedAdUnits.contains(bannerUnit) }

        // A pack word the user hasn't bought shows an unlock prompt in place of its definition.
        val locked = rowOf(list, "zeugma")
        assertEquals("Unlock Writer's Lexicon to view definitions, examples, synonyms, and quizzes.",
            locked.findViewById<TextView>(R.id.meaning_text).text.toString())
        // Clicking the locked row leads to the upgrade screen instead of the word.
        locked.performClick()
        assertEquals(UpgradeAppActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The pack screen sends an unpaid user to the upgrade screen, which asks for a rewarded ad.
        val pack = openPack("writers_lexicon")
        // The pack screen both finishes and records a start of the upgrade screen.
        assertTrue(pack.isFinishing)
        assertEquals(UpgradeAppActivity::class.java.name, shadowOf(pack).nextStartedActivity.component!!.className)
        // Robolectric only records the started intent, so the upgrade screen is built here by hand
        // to check its rewarded request and buy button.
        val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java).setup().get()
        waitFor { MobileAds.requestedAdUnits.contains(rewardedUnit) }
        val buy = upgrade.findViewById<TextView>(R.id.buy_writers_lexicon)
        waitFor { buy.visibility == View.VISIBLE }
        assertTrue(buy.isEnabled)
        assertEquals("Buy", buy.text.toString())
    }

    @Test
    fun aPackPurchaseUnlocksOnlyItsPackAndAdsGoOn() {
        seed(word("2001", "zeugma", "writers_lexicon"), word("3001", "synecdoche", "professional_writing"))
        z1.b_2.setPurchasesForTest("pack_writers_lexicon")

        val pack = openPack("writers_lexicon")
        // Only the zeugma word belongs to this pack, so exactly one row is expected.
        val list = pack.binding.wordsList
        waitFor { laidOut(list); list.childCount == 1 }
        assertFalse(pack.isFinishing)
        assertEquals("Writer's Lexicon", pack.title.toString())
        // The row shows the plain display meaning, proving the pack's content is unlocked.
        assertEquals("first sense of zeugma", rowOf(list, "zeugma").findViewById<TextView>(R.id.meaning_text).text.toString())
        // The other pack stays closed, so the purchase reaches only its own pack.
        assertTrue(openPack("professional_writing").isFinishing)

        // A pack is not ad-free.
        Robolectric.buildActivity(UpgradeAppActivity::class.java).setup()
        // The upgrade screen still asks for a rewarded ad with only a pack owned.
        waitFor { MobileAds.requestedAdUnits.contains(rewardedUnit) }
    }

    @Test
    fun obneliaProUnlocksEveryPackAndStopsAds() {
        seed(word("1", "apricity"), word("2", "zephyr"), word("3", "petrichor"), word("2001", "zeugma", "writers_lexicon"))
        z1.b_2.setPurchasesForTest("obnelia_pro")

        // Both packs open even though only the pro item is owned.
        assertFalse(openPack("writers_lexicon").isFinishing)
        assertFalse(openPack("professional_writing").isFinishing)
        val main = Robolectric.buildActivity(MainActivityKotlin::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { laidOut(list); list.childCount == 4 }
        // The premium word shows its definition on the main list as well.
        assertEquals("first sense of zeugma", rowOf(list, "zeugma").findViewById<TextView>(R.id.meaning_text).text.toString())

        val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java).setup().get()
        // Every buy button, including the individual packs and ad-free, reads Owned and is
        // disabled.
        for (id in listOf(R.id.buy_ad_free, R.id.buy_writers_lexicon, R.id.buy_professional_writing, R.id.buy_obnelia_pro)) {
            val buy = upgrade.findViewById<TextView>(id)
            waitFor { buy.visibility == View.VISIBLE }
            assertFalse(buy.isEnabled)
            assertEquals("Owned", buy.text.toString())
        }
        // Purchases are settled before the ad record is checked, so any ad load that would follow
        // the billing answer has had its chance.
        settle(upgrade.database)
        // An empty list means no unit was requested at all, neither the main screen's banner nor
        // the upgrade screen's rewarded ad.
        assertEquals(emptyList<String>(), MobileAds.requestedAdUnits)
    }

    @Test
    fun adFreeStopsAdsButLeavesPacksLocked() {
        z1.b_2.setPurchasesForTest("ad_free")
        val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java).setup().get()
        val adFree = upgrade.findViewById<TextView>(R.id.buy_ad_free)
        val pack = upgrade.findViewById<TextView>(R.id.buy_writers_lexicon)
        waitFor { adFree.visibility == View.VISIBLE && pack.visibility == View.VISIBLE }
        // Only the ad-free button is owned; the pack button stays buyable.
        assertFalse(adFree.isEnabled)
        assertTrue(pack.isEnabled)
        // Ad-free does not open a pack.
        assertTrue(openPack("writers_lexicon").isFinishing)
        settle(upgrade.database)
        assertEquals(emptyList<String>(), MobileAds.requestedAdUnits)
    }

    @Test
    fun aCancelledPurchaseShowsItsMessage() {
        // This test prepares no purchase. The expected outcome is the cancelled message, with the
        // pack still locked and its button still enabled.
        val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java).setup().get()
        val buy = upgrade.findViewById<TextView>(R.id.buy_writers_lexicon)
        waitFor { buy.visibility == View.VISIBLE }

        buy.performClick()
        // This blocks until billing reports a flow in progress; the following waitFor then drives
        // the looper until the result toast arrives.
        awaitPurchaseFlow(upgrade.database)
        waitFor { ShadowToast.getTextOfLatestToast() == "Purchase Cancelled!\n\nThank you for considering!" }
        assertFalse(upgrade.database.canAccess("writers_lexicon"))
        assertTrue(buy.isEnabled)
    }

    @Test
    fun aPurchaseMadeOnTheUpgradeScreenUnlocksItsPack() {
        val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java).setup().get()
        val buy = upgrade.findViewById<TextView>(R.id.buy_professional_writing)
        waitFor { buy.visibility == View.VISIBLE }
        z1.b_2.setPurchasesForTest("pack_professional_writing")

        buy.performClick()
        awaitPurchaseFlow(upgrade.database)
        waitFor { ShadowToast.getTextOfLatestToast() == "Purchase Complete!\n\nThank you for supporting me in further development of Obnelia!" }
        // The button's state updates after the toast, so it is waited for separately.
        waitFor { !buy.isEnabled }
        assertEquals("Owned", buy.text.toString())
        assertTrue(upgrade.database.canAccess("professional_writing"))
        // Buying one pack leaves the other locked.
        assertFalse(upgrade.database.canAccess("writers_lexicon"))
    }

    @Test
    fun aDonationIsConsumedAndEndsInTheThankYouMessage() {
        val support = Robolectric.buildActivity(SupportDevelopmentActivity::class.java).setup().get()
        // The support screen's billing must be ready before the donation is clicked.
        waitFor { support.database.ready }
        z1.b_2.setPurchasesForTest("coffee_sku")

        support.findViewById<View>(R.id.donate_coffee).performClick()
        awaitPurchaseFlow(support.database)
        waitFor { ShadowToast.getTextOfLatestToast() == "Purchase Complete!\n\nThank you for supporting me in further development of Obnelia!" }
        // Consumed, so it can be given again and is owned by no one.
        assertFalse(support.database.hasPurchase("coffee_sku"))
    }

    @Test
    fun aRewardedAdUnlocksAPackForThreeHoursAtMostThreeTimesADay() {
        FakeAndroidKeyStore.install()
        MobileAds.fill = true
        seed(word("2001", "zeugma", "writers_lexicon"))
        val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java).setup().get()
        val watch = upgrade.findViewById<TextView>(R.id.watch_writers_lexicon)
        waitFor { watch.isEnabled }
        // The label starts with three grants left for the day.
        assertEquals("Watch an ad: unlock for 3 hours (3 left today)", watch.text.toString())

        watch.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Writer's Lexicon unlocked for 3 hours." }
        // The reward opens only the pack whose watch button was clicked.
        assertTrue(upgrade.database.canAccess("writers_lexicon"))
        assertFalse(upgrade.database.canAccess("professional_writing"))
        assertEquals("Unlocked", watch.text.toString())
        // While the grant lasts, the pack screen stays open instead of finishing.
        assertFalse(openPack("writers_lexicon").isFinishing)
        // The grant queues a warning as unique work named after the pack; it is ENQUEUED, not yet
        // run.
        val warning = WorkManager.getInstance(app).getWorkInfosForUniqueWork("rewarded_pack_expiry_warning_writers_lexicon").get()
        assertEquals(WorkInfo.State.ENQUEUED, warning.single().state)

        // Still open a few minutes later, locked after three hours.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5))
        // Five minutes of looper time in, the grant still holds.
        assertTrue(upgrade.database.canAccess("writers_lexicon"))
        // Three more hours bring the total to 3 h 05 min, past the three-hour grant, so access is
        // gone and the pack screen finishes again.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(3))
        assertFalse(upgrade.database.canAccess("writers_lexicon"))
        assertTrue(openPack("writers_lexicon").isFinishing)

        // Two more grants today, each running out in turn.
        for (left in listOf(2, 1)) {
            // refreshUi recomputes the label, which counts down from 2 to 1 across the loop as
            // each grant is used.
            upgrade.refreshUi()
            waitFor { watch.isEnabled }
            assertEquals("Watch an ad: unlock for 3 hours ($left left today)", watch.text.toString())
            watch.performClick()
            waitFor { upgrade.database.canAccess("writers_lexicon") }
            shadowOf(getMainLooper()).idleFor(Duration.ofHours(3))
            assertFalse(upgrade.database.canAccess("writers_lexicon"))
        }
        upgrade.refreshUi()
        // The label is read only after at least four ad requests have been recorded, so the
        // refresh after the third grant has run.
        waitFor { MobileAds.requestedAdUnits.size >= 4 }
        assertEquals("Watch an ad: unlock for 3 hours (0 left today)", watch.text.toString())
        // With 0 left, the watch button is disabled.
        assertFalse(watch.isEnabled)

        // A fourth reward the same day is refused.
        TaskCallback(upgrade, "writers_lexicon", "Writer's Lexicon", 0).onUserEarnedReward(null)
        // Calling the reward callback directly gets past the disabled button, and the pack still
        // stays locked, so the daily limit holds in the reward path itself.
        assertFalse(upgrade.database.canAccess("writers_lexicon"))
    }

    @Test
    fun theExpiryWarningComesOnlyWhileTheGrantLasts() {
        FakeAndroidKeyStore.install()
        MobileAds.fill = true
        val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java).setup().get()
        val watch = upgrade.findViewById<TextView>(R.id.watch_professional_writing)
        waitFor { watch.isEnabled }
        watch.performClick()
        waitFor { upgrade.database.canAccess("professional_writing") }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)

        // Run during the grant, the worker posts exactly one notification naming the pack and the
        // ten minutes left.
        runExpiryWorker("professional_writing")
        assertEquals("Professional Writing locks again in 10 minutes.",
            shadowOf(notifications.allNotifications.single()).contentText.toString())

        // Clearing the first notification means the later count of zero refers only to the second
        // run.
        manager.cancelAll()
        // After three hours the grant is over, so the second run posts nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(3))
        runExpiryWorker("professional_writing")
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun consentSettingsOfferTheUpgradeToUnpaidUsersAndKeepTheConsent() {
        val settings = Robolectric.buildActivity(ConsentSettingsActivity::class.java).setup().get()
        settle(settings.database)
        // An unpaid user does not see the premium view, and consent starts as UNKNOWN.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.premiumView).visibility)
        assertEquals("Ad consent: UNKNOWN", settings.findViewById<TextView>(R.id.consent_status).text.toString())

        settings.findViewById<View>(R.id.consent_non_personalized).performClick()
        // The choice is written to ConsentInformation and shown in the status label straight away.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(settings).consentStatus)
        assertEquals("Ad consent: NON_PERSONALIZED", settings.findViewById<TextView>(R.id.consent_status).text.toString())

        settings.upgradeButton.performClick()
        assertEquals(UpgradeAppActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // The upgrade button opens the upgrade screen and closes the settings screen.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun consentSettingsShowThePremiumViewToAdFreeUsers() {
        z1.b_2.setPurchasesForTest("ad_free")
        val settings = Robolectric.buildActivity(ConsentSettingsActivity::class.java).setup().get()
        // The premium view appears only once the ad-free purchase has been loaded, so it is waited
        // for.
        waitFor { settings.findViewById<View>(R.id.premiumView).visibility == View.VISIBLE }
        // Once the premium view shows, the upgrade button is hidden.
        assertEquals(View.GONE, settings.upgradeButton.visibility)
    }

    /**
     * For example, word("2001", "zeugma", "writers_lexicon") gives the title "Writer's Lexicon",
     * isPremium true and the display meaning "first sense of zeugma". A pack missing from the map
     * gets a null title.
     */
    private fun word(id: String, text: String, pack: String = "builtin") = Words().apply {
        this.id = id
        word = text
        // The stored meaning carries a "(n.) " prefix; the tests compare only against
        // listDisplayMeaning.
        meaning = arrayListOf("(n.) first sense of $text")
        listDisplayMeaning = "first sense of $text"
        example = arrayListOf()
        synonyms = arrayListOf()
        isNoun = true
        packId = pack
        packTitle = mapOf("builtin" to "Built-in", "writers_lexicon" to "Writer's Lexicon",
            "professional_writing" to "Professional Writing")[pack]
        isPremium = pack != "builtin"
        packVersion = 1
    }

    /** Room refuses queries on the main thread, which is the test's own thread here. */
    private fun seed(vararg words: Words) = runBlocking(Dispatchers.IO) {
        // runBlocking makes the insert finish before the caller builds any activity.
        WordsDatabase.getInstance(app).wordsDao().insertAll(arrayListOf(*words))
    }

    private fun openPack(packId: String): PremiumPackActivity {
        val titles = mapOf("writers_lexicon" to "Writer's Lexicon", "professional_writing" to "Professional Writing")
        // The pack id and title travel as the extras "extra_pack_id" and "extra_pack_title"; an
        // unknown id sends a null title.
        val intent = Intent(app, PremiumPackActivity::class.java)
            .putExtra("extra_pack_id", packId).putExtra("extra_pack_title", titles[packId])
        val pack = Robolectric.buildActivity(PremiumPackActivity::class.java, intent).setup().get()
        // Purchases are settled first, so a later isFinishing check sees the screen's decision
        // after billing has answered.
        settle(pack.database)
        return pack
    }

    private fun rowOf(list: RecyclerView, text: String): View {
        laidOut(list)
        // single throws if no row or more than one row shows the text, so seeded words must be
        // unique.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.word_text).text.toString() == text }
    }

    private fun laidOut(list: RecyclerView): Boolean {
        // The list is laid out at an exact 1080 by 4000 pixels, tall enough for every seeded row
        // to be created; the function always returns true.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return true
    }

    /** Billing answers arrive from the network executor on the main looper: idle until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds of wall-clock time, not looper time.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The looper is drained before each check, so results posted by other threads are
            // delivered before done is read.
            shadowOf(getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            // The short sleep lets the background threads make progress between rounds.
            Thread.sleep(10)
        }
    }

    /** Waits until the purchases the screens asked for have been answered. */
    private fun settle(billing: BillingManager2) {
        // This starts its own purchase query and waits for that task to complete.
        val purchases = billing.fetchPurchasesAsync()
        waitFor { purchases.isComplete }
        // The sleep and second idle catch callbacks posted just after the task completes, which
        // the first idle would miss.
        Thread.sleep(100)
        shadowOf(getMainLooper()).idle()
    }

    /** The purchase flow answers once the purchase task waits for it. */
    private fun awaitPurchaseFlow(billing: BillingManager2) {
        val end = System.currentTimeMillis() + 10_000
        // This only polls the flag every 5 ms and never idles the looper, so it does not deliver
        // the flow's answer itself.
        while (!billing.purchaseInProgress) {
            if (System.currentTimeMillis() > end) throw AssertionError("no purchase flow")
            Thread.sleep(5)
        }
    }

    /** Runs the expiry warning for a pack through WorkManager, at once. */
    private fun runExpiryWorker(packId: String) {
        // The title is always "Professional Writing", whatever packId is passed.
        val input = androidx.work.Data.Builder().putString("pack_id", packId)
            .putString("pack_title", "Professional Writing").build()
        val request = androidx.work.OneTimeWorkRequest.Builder(RewardedPackExpiryWorker::class.java).setInputData(input).build()
        val workManager = WorkManager.getInstance(app)
        // The request is queued directly rather than waiting for the warning the grant scheduled.
        // The wait ends only when this run reports SUCCEEDED.
        workManager.enqueue(request)
        waitFor { workManager.getWorkInfoById(request.id).get().state == WorkInfo.State.SUCCEEDED }
    }
}
