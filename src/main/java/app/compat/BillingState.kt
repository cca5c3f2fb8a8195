/*
 * Routes callbacks from several libraries to the screen held in target, choosing the behaviour by
 * which callback fires and, for task completion, by type. A finished tap-target sequence saves a
 * preference flag. A colour chooser pick writes a colour field on the widget config screen and
 * starts its animation. A finished task either shows the premium state or sets up an upgrade
 * button or a banner ad, and a loaded native ad is bound into the word-of-the-day screen. Each
 * method casts target to the one class it expects, so a BillingState must be built with the target
 * that matches the callbacks it will receive.
 */
package app.compat

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.adcallbacks.VideoEventCallbacks
import app.helpers.buildAdRequest
import app.listeners.UpgradeClickListener
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.ConsentSettingsActivity
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.WebDefinitionSearchActivity
import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity

/**
 * Shared callback whose behaviour depends on [type]; [target] holds the object it acts on.
 * Only the app's branches that their screens use are in the build; the others wait in unbuilt/.
 */
class BillingState(@JvmField var target: Any?, val type: Int) : TapTargetSequence.Listener, OnCompleteListener<Any?>,
        NativeAd.OnNativeAdLoadedListener {

    /**
     * Casts target to ProfileActivityKotlin, so the cast throws for any other target; writes true
     * under sync_fav_tap_target_pref in the private sync_fav_tap_target_base_pref file once the
     * sequence finishes, while steps and cancels do nothing.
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

    /**
     * Target must be a ColorChooserDialog whose activity is a WidgetConfigActivity, or the casts
     * throw.
     */
    fun onButtonClick(selectedColor: Int) {
        val dialog = target as ColorChooserDialog
        val listener = dialog.activity as WidgetConfigActivity

        // The tag picks the field: toolbarColorDialog sets labelColor, textColorDialog sets
        // panelColor, buttonColorDialog sets headerColor, and backgroundColorDialog sets
        // backgroundColor. The header animation is the only one that takes no colour argument. Any
        // other tag changes nothing.
        when (dialog.tag()) {
            "toolbarColorDialog" -> {
                listener.labelColor = selectedColor
                listener.animatePanelColor(selectedColor)
            }
            "textColorDialog" -> {
                listener.panelColor = selectedColor
                listener.animateTitleColor(selectedColor)
            }
            "buttonColorDialog" -> {
                listener.headerColor = selectedColor
                listener.animateHeaderColor()
            }
            "backgroundColorDialog" -> {
                listener.backgroundColor = selectedColor
                listener.animateBackgroundColor(selectedColor)
            }
        }
    }

    /**
     * Type 9 treats target as ConsentSettingsActivity, and every other type treats it as
     * WebDefinitionSearchActivity. In both branches a non-null result hides the upgrade or ad
     * views, and a null result sets up the free state. task.result throws if the task failed, so a
     * failed task reaches neither branch.
     */
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            9 -> {
                val result = task.result
                val activity = target as ConsentSettingsActivity

                // Non-null result: the upgrade button is removed from the layout and premiumView
                // is shown. Null: the button stays and gets an UpgradeClickListener built from
                // this object.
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

                if (result != null) {
                    // Both the placeholder and adView are hidden, so no empty space is left where
                    // a banner would go.
                    activity.findViewById<View>(R.id.fl_adplaceholder).visibility = View.GONE
                    activity.findViewById<View>(R.id.adView).visibility = View.GONE
                } else {
                    // The banner is created in code and stored on the activity, then added to
                    // fl_adplaceholder. Its unit id and size are set afterwards but before loadAd,
                    // which needs both.
                    activity.bannerAdView = AdView(activity)

                    val adContainerView = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
                    adContainerView.addView(activity.bannerAdView)

                    val adRequest = buildAdRequest(activity)

                    activity.bannerAdView.setAdUnitId(activity.getString(R.string.ad_banner_definition))

                    // The full display width in pixels feeds adWidth. The 16dp margin is converted
                    // to pixels, subtracted, and the result divided by density back to dp. For
                    // example, 1080px at density 2.625 gives (1080 − 42) / 2.625 ≈ 395.4,
                    // truncated to 395dp.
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
                    // The adaptive size derived from adWidth is applied before loadAd. The 56dp
                    // minimum height set above comes to 147px at density 2.625.
                    activity.bannerAdView.setAdSize(adSize)
                    activity.bannerAdView.setAdListener(object : AdListener() {})
                    activity.bannerAdView.loadAd(adRequest)
                    activity.bannerAdView.setAdListener(object : AdListener() {})
                }
            }
        }
    }

    /**
     * Casts target to WordOfTheDayActivity. If the activity is being destroyed, finishing or
     * recreated, the new ad is destroyed at once and nothing is shown, instead of being bound to a
     * screen that is going away.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        val activity = target as WordOfTheDayActivity

        if (activity.isDestroyed || activity.isFinishing
                || activity.isChangingConfigurations) {
            ad.destroy()
            return
        }
        // Destroy any previous ad
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy()
        }
        // The activity keeps only the latest ad, so the next load can destroy this one.
        activity.nativeAd = ad
        val frameLayout = activity.findViewById<FrameLayout>(R.id.native_ad_container)
        // Inflated with no parent, and only attached to native_ad_container at the end.
        val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView

        // Each asset view is registered on the NativeAdView before setNativeAd, so the SDK can
        // link the views to the ad's assets.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = ad.headline

        // Headline and media are filled without checks. Every other asset below is optional and
        // handled in its own null branch.
        adView.mediaView.setMediaContent(ad.mediaContent)

        // A missing body, call to action, store or advertiser uses INVISIBLE, which keeps its
        // space. A missing icon, price or star rating uses GONE, which collapses it.
        if (ad.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = ad.callToAction
        }

        if (ad.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(ad.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (ad.price == null) {
            adView.priceView.visibility = View.GONE
            // The separate ad_price_line view is shown and hidden together with the price.
            adView.findViewById<View>(R.id.ad_price_line).visibility = View.GONE
        } else {
            adView.priceView.visibility = View.VISIBLE
            adView.findViewById<View>(R.id.ad_price_line).visibility = View.VISIBLE
            (adView.priceView as TextView).text = ad.price
        }

        if (ad.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = ad.store
        }

        if (ad.starRating == null) {
            adView.starRatingView.visibility = View.GONE
        } else {
            // starRating is a nullable Double, so it is unwrapped after the null check and
            // converted to Float for the RatingBar.
            adView.starRatingView.visibility = View.VISIBLE
            (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
        }

        if (ad.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = ad.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(ad)

        // Video ads get lifecycle callbacks
        val vc = ad.mediaContent.videoController
        // Only ads with video content get VideoEventCallbacks bound to the activity.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(VideoEventCallbacks(activity))
        }

        // The container is cleared first, so the new ad view replaces the previous one instead of
        // stacking on it.
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }
}
