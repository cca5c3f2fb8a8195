package app.compat

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.activityresult.ResultCallback
import app.activityresult.ResultData
import app.adcallbacks.TaggedAdListener
import app.adcallbacks.VideoEventCallbacks
import app.adinternal.AdConfig
import app.adinternal.MediaContentImpl
import app.adlog.AdLogger
import app.adreport.SignalReporter
import app.adruntime.AdRuntime
import app.adsdk.BannerAdView
import app.adsdk.BannerSize
import app.analytics.AnalyticsReceiver
import app.breadcrumbs.BreadcrumbProvider
import app.callbacks.BreadcrumbListener
import app.callbacks.LogWriteTask
import app.colorpicker.ColorSettingsActivity
import app.dialogs.ButtonCallback
import app.dialogs.DialogButton
import app.dialogs.StyledDialog
import app.fragments.FragmentRegistry
import app.helpers.AppHelpers
import app.inject.InstanceProvider
import app.inject.ProviderFactory
import app.listeners.BannerAdLoadListener
import app.listeners.UpgradeClickListener
import app.sessions.SessionSource
import app.sessions.SessionWrapper
import app.signals.SignalCollector
import app.taptarget.HighlightTarget
import app.taptarget.SequenceListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.zzbhe
import com.google.android.gms.internal.ads.zzbxc
import com.google.android.gms.internal.ads.zzgzl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.json.JSONException
import org.json.JSONObject
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.ConsentSettingsActivity
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.WebDefinitionSearchActivity
import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity

/**
 * Shared callback whose behaviour depends on [type]; [target] holds the object it acts on.
 */
class BillingState(var target: Any?, val type: Int) : ProviderFactory, ButtonCallback, AnalyticsReceiver,
        BreadcrumbProvider, ResultCallback, zzgzl, OnCompleteListener<Any?>, SequenceListener,
        NativeAd.OnNativeAdLoadedListener {

    constructor(type: Int) : this(null, type)

    /**
     * A collector-backed callback always uses type 8.
     */
    constructor(signalGenerator: SignalCollector) : this(signalGenerator, 8)

    /**
     * The flag lives in its own preferences file. apply writes it asynchronously.
     */
    override fun onSequenceDone() {
        val settings = (target as ProfileActivityKotlin).getSharedPreferences("sync_fav_tap_target_base_pref",
                Context.MODE_PRIVATE)
        settings.edit().putBoolean("sync_fav_tap_target_pref", true).apply()
    }

    override fun onAnalyticsEvent(bundle: Bundle?, name: String?) {
        val listener = target as BreadcrumbListener?
        if (listener != null) {
            try {
                // The "$A$:" prefix marks analytics events in the breadcrumb log. A null bundle
                // throws here, and only JSONException is caught below.
                val logEvent = "\$A\$:" + toEventJson(bundle!!, name)
                val logger = listener.logger
                // Breadcrumb timestamps are relative to the logger start, not wall-clock time.
                val timestamp = System.currentTimeMillis() - logger.startTimeMillis
                logger.workers.diskWriteWorker.submit(LogWriteTask(logger, timestamp, logEvent, 0))
            } catch (ex: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to " +
                        "breadcrumb.", null)
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(parameters: Bundle, name: String?): String {
            val json = JSONObject()
            val jsonParams = JSONObject()
            for (key in parameters.keySet()) {
                // JSONObject.put with a null value removes the key, so null-valued parameters are
                // left out of the event.
                jsonParams.put(key, parameters[key])
            }
            // A null name likewise leaves "name" out of the JSON.
            json.put("name", name)
            json.put("parameters", jsonParams)
            return json.toString()
        }
    }

    override fun onResult(result: Any?) {
        val activityResult = result as ResultData
        val fragmentManager = target as FragmentRegistry

        // Attempt to pop the latest request
        val request = fragmentManager.launchedFragments.pollLast()
        if (request == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
            return
        }

        val who = request.who
        val targetFragment = fragmentManager.fragmentStore.findByWho(who)
        // A result for a fragment no longer in the store is dropped.
        if (targetFragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            return
        }
        targetFragment.deliverActivityResult(request.requestCode, activityResult.resultCode, activityResult.data)
    }

    /**
     * Returns null when no bundle is held or the key is absent.
     */
    fun getProviderId(): String? {
        val bundle = target as Bundle?
        return if (bundle == null) {
            null
        } else {
            bundle.getString("com.google.firebase.auth.KEY_PROVIDER_ID")
        }
    }

    override fun onTargetStep(lastTarget: HighlightTarget) {
        // Intentionally blank
    }

    override fun onTargetCancel(lastTarget: HighlightTarget) {
        // Intentionally blank
    }

    /**
     * Each call wraps a freshly provided SessionSource in a new SessionWrapper.
     */
    override fun get(): Any {
        val requestedValue = (target as InstanceProvider).get() as SessionSource
        return SessionWrapper(requestedValue)
    }

    override fun registerBreadcrumbListener(listener: BreadcrumbListener?) {
        // The registered listener becomes target, which is what onAnalyticsEvent reads.
        target = listener
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for " +
                    "breadcrumbs", null)
        }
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
                    activity.bannerAdView = BannerAdView(activity)

                    val adContainerView = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
                    adContainerView.addView(activity.bannerAdView)

                    val adRequest = AppHelpers.buildWordOfTheDayRequest(activity)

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

                    val resources = (activity.applicationContext ?: activity).resources
                    val displayMetrics = resources?.displayMetrics
                    // -1 marks missing metrics or configuration and turns into BannerSize.INVALID
                    // below.
                    val screenHeightDp = if (displayMetrics != null && resources.configuration != null) {
                        Math.round(displayMetrics.heightPixels / displayMetrics.density)
                    } else {
                        -1
                    }

                    // Anchored adaptive banner: height follows the width, at most 15% of the screen height
                    val adSize = if (screenHeightDp == -1) {
                        BannerSize.INVALID
                    } else {
                        // For example, 1080px wide at density 2.625 gives (1080 - 42) / 2.625 =
                        // 395dp. That falls to the last branch: round(395 / 320 * 50) = 62. A
                        // 846dp screen height gives maxHeight min(90, 127) = 90, so the size is
                        // 395x62.
                        val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
                        val preferredHeight = when {
                            adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                            adWidth > 632 -> 81
                            adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                            adWidth > 432 -> 68
                            else -> Math.round(adWidth / 320.0f * 50.0f)
                        }
                        // Height is capped at maxHeight but never drops below 50, and the floor
                        // wins when maxHeight is smaller. A 300dp-tall screen gives maxHeight 45
                        // and a final height of 50.
                        BannerSize(adWidth, Math.max(Math.min(preferredHeight, maxHeight), 50))
                    }

                    with(adSize) { isAnchored = true }
                    activity.bannerAdView.setAdSize(adSize)
                    // loadAd starts with TaggedAdListener attached. BannerAdLoadListener replaces
                    // it afterwards, so any callback arriving after these lines goes to the second
                    // listener.
                    activity.bannerAdView.setAdListener(TaggedAdListener(2))
                    activity.bannerAdView.loadAd(adRequest)
                    activity.bannerAdView.setAdListener(BannerAdLoadListener(this))
                }
            }
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val activity = target as WordOfTheDayActivity

        // An ad that arrives while the activity is going away is destroyed at once instead of
        // being attached to a dying view.
        if (activity.isDestroyed || activity.isFinishing
                || activity.isChangingConfigurations) {
            ad.destroy()
            return
        }
        // Destroy any previous ad
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy()
        }
        activity.nativeAd = ad as zzbxc
        val frameLayout = activity.findViewById<FrameLayout>(R.id.native_ad_container)
        val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView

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

        adView.mediaView.setMediaContent(ad.mediaContent)

        // Body, call to action, store and advertiser use INVISIBLE, which keeps their layout
        // space. Icon, price and stars use GONE, which collapses them.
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
            // The price line is shown and hidden together with the price.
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
        val vc = (ad.mediaContent as MediaContentImpl).videoControl()
        // Video callbacks are only attached when the media actually has video.
        if (vc.hasVideoContent()) {
            vc.setVideoCallbacks(VideoEventCallbacks(activity, 2))
        }

        // Clearing first means the container only ever holds the latest ad view.
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }

    override fun zza(throwable: Throwable) {
        AdRuntime.instance.errorTracker.zzg(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val signalGenerator = target as SignalCollector
        // sgi_rn reports the attempt count before this failure's increment.
        val pairs = arrayOf(Pair("sgf_reason", throwable.message), Pair("se", "query_g"),
                Pair("ad_format", "BANNER"), Pair("rtype", 6.toString()), Pair("scar", "true"),
                Pair("sgi_rn", signalGenerator.initAttempts.get().toString()))
        SignalReporter.report(signalGenerator.reporter, "sgf", *pairs)
        AdLogger.error("Failed to initialize webview for loading SDKCore. ", throwable)
        if (AdConfig.instance.flags.zzd(zzbhe.zzlg) as Boolean) {
            if (!signalGenerator.webViewReady.get()) {
                // The count is compared before it is incremented. With a limit of 3, retries
                // happen at counts 0, 1 and 2 and stop at the fourth failure. The counter still
                // grows past the limit on each further failure.
                if (signalGenerator.initAttempts.getAndIncrement() < AdConfig.instance.flags.zzd(zzbhe.zzlh) as Int) {
                    signalGenerator.initializeWebView()
                }
            }
        }
    }

    override fun zzb(result: Any?) {
        AdLogger.info("Initialized webview successfully for SDKCore.")
        // The success report and webViewReady are only set when the same flag is on. With the flag
        // off, zza never retries either.
        if (AdConfig.instance.flags.zzd(zzbhe.zzlg) as Boolean) {
            val signalGenerator = target as SignalCollector
            val pairs = arrayOf(Pair("se", "query_g"), Pair("ad_format", "BANNER"),
                    Pair("rtype", 6.toString()), Pair("scar", "true"),
                    Pair("sgi_rn", signalGenerator.initAttempts.get().toString()))
            SignalReporter.report(signalGenerator.reporter, "sgs", *pairs)
            signalGenerator.webViewReady.set(true)
        }
    }
}
