package app.compat

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import app.helpers.buildAdRequest
import app.listeners.UpgradeClickListener
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.ConsentSettingsActivity
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.WebDefinitionSearchActivity

/**
 * Shared callback whose behaviour depends on [type]; [target] holds the object it acts on.
 * Only the app's branches that their screens use are in the build; the others wait in unbuilt/.
 */
class BillingState(@JvmField var target: Any?, val type: Int) : TapTargetSequence.Listener, OnCompleteListener<Any?> {

    /**
     * The flag lives in its own preferences file. apply writes it asynchronously.
     */
    override fun onSequenceFinish() {
        val settings = (target as ProfileActivityKotlin).getSharedPreferences("sync_fav_tap_target_base_pref",
                Context.MODE_PRIVATE)
        settings.edit().putBoolean("sync_fav_tap_target_pref", true).apply()
    }

    override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {
        // Intentionally blank
    }

    override fun onSequenceCanceled(lastTarget: TapTarget) {
        // Intentionally blank
    }

    override fun onComplete(task: Task<Any?>) {
        // Type 9 drives the consent screen. Every other type is treated as the web definition
        // screen.
        when (type) {
            9 -> {
                val result = task.result
                val activity = target as ConsentSettingsActivity

                // A non-null result shows the premium view. A null result leaves the upgrade
                // button wired to its click listener.
                if (result != null) {
                    activity.upgradeButton.visibility = View.GONE
                    activity.findViewById<View>(R.id.premiumView).visibility = View.VISIBLE
                } else {
                    activity.upgradeButton.setOnClickListener(UpgradeClickListener(this))
                }
            }
            else -> {
                val result = task.result
                val activity = target as WebDefinitionSearchActivity

                // A non-null result hides both ad containers. A null result builds and loads a new
                // banner.
                if (result != null) {
                    activity.findViewById<View>(R.id.fl_adplaceholder).visibility = View.GONE
                    activity.findViewById<View>(R.id.adView).visibility = View.GONE
                } else {
                    activity.bannerAdView = AdView(activity)

                    val adContainerView = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
                    adContainerView.addView(activity.bannerAdView)

                    val adRequest = buildAdRequest(activity)

                    activity.bannerAdView.setAdUnitId(activity.getString(R.string.ad_banner_definition))

                    val display = activity.windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    // Ad width in dp: the screen width minus a 16dp margin
                    val adWidth = ((outMetrics.widthPixels - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, activity.resources.displayMetrics))
                            / outMetrics.density).toInt()

                    // Set the minimum height of the view to prevent flickering as the banners are shown
                    activity.findViewById<View>(R.id.fl_adplaceholder).minimumHeight = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 56f, activity.resources.displayMetrics).toInt()

                    // Anchored adaptive banner: height follows the width, at most 15% of the screen height
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    activity.bannerAdView.setAdSize(adSize)
                    // loadAd starts with TaggedAdListener attached. BannerAdLoadListener replaces
                    // it afterwards, so any callback arriving after these lines goes to the second
                    // listener.
                    activity.bannerAdView.setAdListener(object : AdListener() {})
                    activity.bannerAdView.loadAd(adRequest)
                    activity.bannerAdView.setAdListener(object : AdListener() {})
                }
            }
        }
    }
}
