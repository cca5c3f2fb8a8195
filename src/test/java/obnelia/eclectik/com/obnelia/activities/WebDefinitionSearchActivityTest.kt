/*
 * These Robolectric tests check the web definition screen. It loads the search URL with the passed
 * text URL-encoded, and it shows a definition banner only to users without an ad-free purchase.
 * Setup and teardown drop the billing singleton and its test purchases, and setup also clears the
 * recorded ad requests.
 */
package obnelia.eclectik.com.obnelia.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.billing.BillingManager2
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import obnelia.eclectik.com.obnelia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebDefinitionSearchActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshBilling() {
        BillingManager2.instance = null
        z1.b_2.clearForTest()
        MobileAds.requestedAdUnits.clear()
    }

    @After
    fun clearBilling() {
        z1.b_2.clearForTest()
        BillingManager2.instance = null
    }

    /**
     * The condition is checked before any looper work. Each round then moves the looper clock on
     * 50 ms, and a timeout raises IllegalStateException through check.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * The text is passed under the "searchWord" extra.
     */
    private fun open(text: String) = Robolectric.buildActivity(
        WebDefinitionSearchActivity::class.java,
        Intent(app, WebDefinitionSearchActivity::class.java).putExtra("searchWord", text)
    ).setup().get()

    @Test
    fun theSelectedTextIsLookedUpWithABannerForAnUnpaidUser() {
        val activity = open("wandering mind")

        val page = activity.findViewById<WebView>(R.id.web_definition)
        // The space is URL-encoded, so "wandering mind" is loaded as "wandering%20mind".
        assertEquals(app.getString(R.string.web_definition_search_url) + "wandering%20mind", shadowOf(page).lastLoadedUrl)
        val unit = app.getString(R.string.ad_banner_definition)
        waitFor { MobileAds.requestedAdUnits.contains(unit) }
        val slot = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        assertEquals(View.VISIBLE, slot.visibility)
        // The banner view sits as the first child of the visible placeholder.
        assertEquals(activity.bannerAdView, slot.getChildAt(0) as AdView)
    }

    @Test
    fun aPaidUserGetsNoBanner() {
        z1.b_2.setPurchasesForTest("ad_free")

        val activity = open("vagary")

        // The placeholder hides only once the purchase is known, so it is waited for.
        waitFor { activity.findViewById<View>(R.id.fl_adplaceholder).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adView).visibility)
        // The ad-free user gets no definition banner request at all.
        assertFalse(MobileAds.requestedAdUnits.contains(app.getString(R.string.ad_banner_definition)))
    }
}
