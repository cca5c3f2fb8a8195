/*
 * Implements many callback interfaces in one object, with target holding what the active role
 * works on. type is stored, but none of these methods read it, so behaviour follows only from what
 * target holds. Analytics events become JSON breadcrumb lines, queued through the listener that
 * registerBreadcrumbListener stored in target, so that method must run first. Activity results are
 * routed to the fragment that launched the last pending request. A Bundle target yields a provider
 * id, an InstanceProvider target yields session wrappers, and a SignalCollector target receives
 * webview initialization reports with a bounded retry.
 */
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

    /**
     * Starts with no target, so methods that cast target need it set first, as
     * registerBreadcrumbListener does.
     */
    constructor(type: Int) : this(null, type)

    /**
     * A collector-backed callback always uses type 8.
     */
    constructor(signalGenerator: SignalCollector) : this(signalGenerator, 8)

    /**
     * Does nothing while no listener is registered. The line is handed to the logger's disk write
     * worker, so the write happens there and not in this call.
     */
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
        // result must be a ResultData and target a FragmentRegistry, or the casts throw.
        val activityResult = result as ResultData
        val fragmentManager = target as FragmentRegistry

        // Attempt to pop the latest request
        val request = fragmentManager.launchedFragments.pollLast()
        if (request == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
            return
        }

        // The request has already been removed, so a result whose fragment is gone still uses it
        // up and is not matched to an older request.
        val who = request.who
        val targetFragment = fragmentManager.fragmentStore.findByWho(who)
        // A result for a fragment no longer in the store is dropped.
        if (targetFragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            return
        }
        // The fragment gets the request code it launched with, plus the result code and data from
        // the result.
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
            // getString also returns null when the key holds a value that is not a String.
            bundle.getString("com.google.firebase.auth.KEY_PROVIDER_ID")
        }
    }

    /**
     * Each call wraps a freshly provided SessionSource in a new SessionWrapper.
     */
    override fun get(): Any {
        // Each call returns a new wrapper, so two callers never share one; whether the
        // SessionSource inside is shared depends on the provider.
        val requestedValue = (target as InstanceProvider).get() as SessionSource
        return SessionWrapper(requestedValue)
    }

    override fun registerBreadcrumbListener(listener: BreadcrumbListener?) {
        // The registered listener becomes target, which is what onAnalyticsEvent reads.
        target = listener
        // The debug line is written only when the tag is loggable at DEBUG; registration happens
        // either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for " +
                    "breadcrumbs", null)
        }
    }


    /**
     * Handles a failed webview initialization. The throwable goes to the error tracker and an sgf
     * report carries its message. A retry follows only while the flag is on, the webview is not
     * ready and the attempt limit is not reached.
     */
    override fun zza(throwable: Throwable) {
        AdRuntime.instance.errorTracker.zzg(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val signalGenerator = target as SignalCollector
        // sgi_rn reports the attempt count before this failure's increment.
        val pairs = arrayOf(Pair("sgf_reason", throwable.message), Pair("se", "query_g"),
                Pair("ad_format", "BANNER"), Pair("rtype", 6.toString()), Pair("scar", "true"),
                Pair("sgi_rn", signalGenerator.initAttempts.get().toString()))
        // sgf is the failure event; zzb sends sgs on success with the same fields minus the
        // reason.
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

    /**
     * result is not read; only the flag decides whether success is reported.
     */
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
            // Once this is true, zza stops retrying on later failures, because it checks
            // webViewReady before the counter.
            signalGenerator.webViewReady.set(true)
        }
    }
}
