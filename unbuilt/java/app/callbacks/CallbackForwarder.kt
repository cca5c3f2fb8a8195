/*
 * Gathers many unrelated callback interfaces into one class that casts target to the type each
 * callback needs and delegates to it. The callbacks cover swipe dismissal, a billing
 * external-offer result, colour-settings events, creating an auth provider, bottom-sheet window
 * insets, upgrade-task completion, ad events and overlay event codes. The secondary constructors
 * take an I_2 directly as the target, or wrap a TextView in a TextHelper first. Apart from target,
 * the class keeps no state. A callback used with a target of the wrong type throws
 * ClassCastException.
 */
package app.callbacks

import viewsupport.ViewDismisser
import viewsupport.WindowInsets

import dismiss.DismissCallback

import sections.InsetsListener
import sections.ScrollEvent

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.common.api.internal.I_2
import com.google.android.gms.internal.ads.zzasc
import com.google.android.gms.internal.ads.zzash
import com.google.android.gms.internal.ads.zzbhe
import com.google.android.gms.internal.ads.zzcei
import com.google.android.gms.internal.ads.zzcen
import com.google.android.gms.internal.ads.zzdkb
import com.google.android.gms.internal.ads.zzgps
import com.google.android.gms.internal.ads.zzgpt
import com.google.android.gms.internal.ads.zzgzl
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior

import java.util.HashMap

import components.ComponentRegistry

import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.LoginActivity
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity

import sheets.DialogFactory
import sheets.SheetCallback

import auth.AuthProvider

import providers.ProviderFactory

import events.EventData
import events.EventListener
import events.EventMeta

import settings.ColorSettingsActivity

import signals.SignalRequest

import upgrade.UpgradeActivityCallback

import activityresult.ActivityResult
import activityresult.SectionScroller

import adsettings.AdsSettings

import textsupport.TextHelper

import holders.AppHolder

import adapters.AdapterHost

import actions.ActionRunnable

class CallbackForwarder(val target: Any) :
    DismissCallback,
    ViewDismisser,
    zzgpt,
    ProviderFactory,
    zzasc,
    EventListener,
    SectionScroller,
    zzgzl,
    ConsentInfoUpdateListener,
    OnCompleteListener<Any?>,
    InsetsListener {

    /**
     * Dismissal completion is ignored.
     */
    override fun onDismissed() {}

    /**
     * Returns true only when behavior.s accepts the view. The view is then shifted a full width
     * sideways, hidden and reported to the listener. Otherwise it returns false and the view is
     * left untouched.
     */
    override fun dismissView(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.s(view)) {
            val viewIsRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction: Int = behavior.e

            // Slide the view out towards the start side for these directions, otherwise towards the end
            val isDismissing = when (direction) {
                SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END -> viewIsRtl
                SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START -> !viewIsRtl
                else -> false
            }
            // For example, with width 300, START_TO_END in a left-to-right layout gives
            // isDismissing false and an offset of +300. The same direction in a right-to-left
            // layout gives -300. Any other direction always gives +300.
            view.offsetLeftAndRight(if (isDismissing) -view.width else view.width)
            // Zero alpha hides the view wherever the offset leaves it.
            view.alpha = 0f

            // The listener is optional. When it is null, no one is notified, but the method still
            // returns true.
            val listener = behavior.b
            if (listener != null) {
                listener.onDismiss(view)
            }
            return true
        }
        return false
    }

    /**
     * Keeps the I_2 itself as target, so that zza(zzgps) can cast it back.
     */
    constructor(bridge: I_2) : this(bridge as Any)

    /**
     * The target is the TextHelper wrapping the view, not the TextView itself.
     */
    constructor(view: TextView) : this(TextHelper(view))

    override fun onExternalOfferFinished(receiver: Any?) {
        val result = receiver as ActivityResult
        val bridge = target as ProxyBillingActivityV2

        val data = result.intent
        // The response code is read from the result's intent and tagged with the activity name.
        val billingResponseCode =
            zze.zzf(data, "ProxyBillingActivityV2").a
        (bridge.J)?.send(billingResponseCode, data?.extras)
        // Logs whenever either value differs from the expected pair. A resultCode of 0 with
        // response 0 logs, but -1 with 0 does not.
        if (result.resultCode != -1 || billingResponseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + result.resultCode +
                    " and billing's responseCode: " + billingResponseCode
            )
        }
        // Runs on every path, after the result has been sent and any log written.
        bridge.finish()
    }

    override fun onEvent(eventData: EventData, eventMeta: EventMeta) {
        val colorSettingsActivity = target as ColorSettingsActivity

        // eventMeta is not passed on; only eventData reaches the activity.
        colorSettingsActivity.handleEvent(eventData)
    }

    override fun get(): Any {
        val component = target as AppHolder
        // Creates a new provider on each call. It throws if component.app is not a
        // ComponentRegistry.
        return AuthProvider.create(component.app as ComponentRegistry)
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsets
    ): WindowInsets {
        val dialogFactory = target as DialogFactory
        // Removes the previous callback first, so behavior.W never holds one built from outdated
        // insets.
        if (dialogFactory.sheetCallback != null) {
            dialogFactory.behavior.W.remove(dialogFactory.sheetCallback)
        }

        val sheetCallback = SheetCallback(dialogFactory.bottomSheet, windowInsets)
        dialogFactory.sheetCallback = sheetCallback
        sheetCallback.applyToWindow(dialogFactory.window)

        val callbacks = dialogFactory.behavior.W
        // Guards against adding the same callback to behavior.W twice.
        if (!callbacks.contains(dialogFactory.sheetCallback)) {
            callbacks.add(dialogFactory.sheetCallback)
        }
        // The insets are returned unchanged, so they are not consumed here.
        return windowInsets
    }

    /**
     * This is not an interface override, so callers must ensure the target is an AdapterHost.
     */
    fun refreshAdapter() {
        val adapterHost = target as AdapterHost
        adapterHost.adapter.refresh()
    }

    override fun onComplete(task: Task<Any?>) {
        // Task.getResult throws if the task failed, and a null result fails the Boolean cast. Only
        // true goes on to call onUpgradeConfirmed.
        if (task.result as Boolean) {
            val activity = (target as UpgradeActivityCallback).activity

            activity.onUpgradeConfirmed()

        }
    }

    override fun zza(adEvent: zzash) {
        val listener = target as zzcen
        listener.zzd(adEvent)
    }

    override fun zzb(eventRequest: Any?) {
        val refresher = target as zzdkb
        // A null request passes through, because the cast is to a nullable type.
        refresher.zza(eventRequest as SignalRequest?)
    }

    override fun zza(event: zzgps) {
        val host = target as I_2

        // event.zzb() replaces host.b only when it is non-empty and the zzmV flag reads false.
        // Otherwise host.b keeps its old value, before the code switch below runs.
        if (!TextUtils.isEmpty(event.zzb()) && !(AdsSettings.instance.flags.zzd(zzbhe.zzmV) as Boolean)) {
            host.b = event.zzb()
        }
        // Overlay lifecycle codes
        when (event.zza()) {
            // Codes not listed are ignored. The dispatching branches run on the zzcei.zzf
            // executor, not inline.
            8157 -> {
                host.b = null
                host.c = null
                host.a = false
            }

            8160,
            8161,
            8162 -> {
                // The error parameter carries the numeric code as text, for example "8161".
                val param = HashMap<String, String>()
                param["error"] = event.zza().toString()
                zzcei.zzf.execute(
                    ActionRunnable(host, "onLMDOverlayFailedToOpen", param, 17)
                )
            }

            8152 -> {
                zzcei.zzf.execute(
                    ActionRunnable(host, "onLMDOverlayOpened", HashMap<String, String>(), 17)
                )
            }

            8153 -> {
                zzcei.zzf.execute(
                    ActionRunnable(host, "onLMDOverlayClicked", HashMap<String, String>(), 17)
                )
            }

            8155 -> {
                zzcei.zzf.execute(
                    ActionRunnable(host, "onLMDOverlayClose", HashMap<String, String>(), 17)
                )
            }
        }
    }

    /**
     * Only the exception's message is forwarded, and it may be null.
     */
    override fun zza(e: Throwable) {
        val refresher = target as zzdkb
        refresher.zzb(e.message)
    }
}
