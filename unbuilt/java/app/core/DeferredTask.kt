/*
 * Holds one object and an id, and on run() performs the deferred action that id selects; most
 * actions are a single call on a view, callback or helper. The longer actions do several things.
 * One relaunches an activity, using reflected framework methods on API 26 and 27 with a lifecycle
 * observer registered around the relaunch. Others copy marked custom keys under lock and hand them
 * to a writer, step a side sheet settle, and build emoji metadata from a fetched font while a lock
 * guards the loader callback. No state is kept between runs, so running an instance again repeats
 * its action.
 */
package app.core

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.View
import androidx.lifecycle.G_2
import androidx.lifecycle.l_2
import androidx.lifecycle.v_2
import app.billing.BillingManager2
import app.callbacks.CallbackDispatcher
import app.callbacks.TaskRunnable
import app.helpers.AppHelpers
import app.listeners.BaseActivity
import billingclient.Billing_Client
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.e_2
import com.google.common.util.concurrent.N
import common.ComponentApp
import compat.OreoCompatibility
import compat.RecreationObserver
import component.ComponentTask
import component.PendingRunnableHolder
import coroutines.CancellableJob
import emoji.FontMetadataLoader
import emojicompat.FileMapper
import emojicompat.MetadataRepo
import endicon.ClearTextIconDelegate
import endicon.DropdownIconDelegate
import errors.SelectorError
import errors.SelectorLaunchError
import fragment.AuthCallback
import fragment.FragmentRef
import input.OneTapClickDetector
import metadata.MetadataReader
import pages.DetailsPage
import persistence.LogEventStore
import picker.PickerSession
import reporting.CrashReporter
import results.ResultCallback
import scheduling.LogCleanupTask
import screens.ScreenHost
import selector.SelectorSession
import sheet.SettleRunnable
import typeface.TypefaceHelper
import ui.ControlsView
import util.ObjectPair
import java.lang.reflect.Method
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * id picks the action, and object must be the type that action casts to, or run throws
 * ClassCastException.
 */
class DeferredTask(@JvmField val `object`: Any?, @JvmField val id: Int) : Runnable {
    /**
     * Returns early when no loader callback is set. The result goes under the lock to whichever
     * callback is present at that time, and cleanUp runs after success or failure.
     */
    private fun loadEmojiMetadata() {
        // object must be a FontMetadataLoader; its lock guards every read of loaderCallback below.
        val ctx = `object` as FontMetadataLoader

        // Assigned only in the catch; the success path returns before it would be read.
        var fatalException: Throwable?
        synchronized(ctx.lock) {
            // The lock is released right after this check, so the fetch, the typeface build and
            // the mapping below run without it.
            if (ctx.loaderCallback === null) {
                return
            }
        }

        try {
            val result = ctx.fetchFont()
            val resultCode = result.resultCode
            if (resultCode == 2) {
                // waits until any thread holding the lock has released it
                synchronized(ctx.lock) {
                }
            }
            // Any non-zero code fails, including 2 after the wait above.
            if (resultCode != 0) {
                throw RuntimeException(
                    "fetchFonts result is not OK. ($resultCode)"
                )
            }

            var metadataRepo: MetadataRepo? = null
            try {
                // Each beginSection is matched by an endSection in a finally block, so the nested
                // sections stay balanced when a step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")

                // The typeface is built from the single fetched font, passed as a one-element
                // array.
                val typeface = TypefaceHelper.impl.createFromFontInfo(
                    ctx.context, arrayOf(result), 0
                )
                val buffer = FileMapper.mmap(
                    ctx.context, result.uri
                )

                // A failure to map the file or build the typeface ends up in onFailed through the
                // catch below.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }

                // convert type face and buffer to MetadataRepo
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    // The repo is built from the typeface and the metadata read out of the mapped
                    // buffer. If read throws, metadataRepo stays null and onFailed receives that
                    // throwable.
                    metadataRepo = MetadataRepo(
                        typeface,
                        MetadataReader.read(buffer)
                    )
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            // onLoaded runs while the lock is held, so it must not wait on another thread that
            // needs ctx.lock.
            synchronized(ctx.lock) {
                // The callback is read again here because it may have been cleared during loading;
                // if it is null, the result is dropped.
                val callback = ctx.loaderCallback
                callback?.onLoaded(metadataRepo)
            }
            // cleanUp runs outside the lock, after the callback call.
            ctx.cleanUp()
            return
        } catch (t: Throwable) {
            // Any Throwable, Errors included, is routed to onFailed. This covers a throw from
            // onLoaded, which then leads to onFailed after onLoaded. It also covers a throw from
            // cleanUp, after which cleanUp runs a second time.
            fatalException = t
        }

        synchronized(ctx.lock) {
            val callback = ctx.loaderCallback
            // onFailed is likewise called under the lock, and is skipped when the callback has
            // been cleared.
            callback?.onFailed(fatalException)
        }
        ctx.cleanUp()
    }

    /**
     * Any id outside 0 to 20 takes the else branch.
     */
    override fun run() {
        // There is no branch for 6 and no else, so 6, a negative id or an id above 20 does
        // nothing.
        when (id) {
            0 -> {
                // pendingWrite is reset to null before the marked keys are checked.
                val taskWrapper = `object` as PendingKeysMap
                (taskWrapper.pendingWrite as AtomicReference<Any?>).set(null)

                // Stays null when the keys are not marked, and then nothing is written.
                var keysToWrite: Map<*, *>? = null

                // The wrapper itself is the outer lock here, with the keys' own lock nested inside
                // it.
                synchronized(taskWrapper) {
                    // Keys are written only while marked, and the mark is cleared under the same
                    // lock, so one change is written once.
                    if ((taskWrapper.markedKeys as AtomicMarkableReference<CustomKeys>).isMarked) {
                        val customKeys = (taskWrapper.markedKeys as AtomicMarkableReference<CustomKeys>).reference
                        synchronized(customKeys) {
                            // The copy is taken under the keys' own lock, and the write happens
                            // after both locks are released.
                            keysToWrite =
                                Collections.unmodifiableMap(HashMap(customKeys.keys))
                        }
                        val markedRef = taskWrapper.markedKeys as AtomicMarkableReference<CustomKeys>
                        markedRef.set(markedRef.reference, false)
                    }
                }

                // The map passed on is an unmodifiable copy. Later changes to customKeys.keys do
                // not reach it, and the writer cannot change it.
                keysToWrite?.let {
                    // store pairs the BillingState that writes with the string passed as
                    // writeKeys' first argument.
                    val params = taskWrapper.store as ObjectPair

                    (params.first as BillingState).writeKeys(
                        params.second as String?,
                        it,
                        taskWrapper.internal
                    )
                }

                return
            }

            1 -> {
                val controls = `object` as ControlsView

                // scheduledTime goes back to 0 and both views are hidden.
                controls.scheduledTime = 0L
                controls.primaryView.visibility = View.GONE
                controls.secondaryView.visibility = View.GONE
                return
            }

            2 -> {
                val activity = `object` as Activity
                // A finishing activity is left alone.
                if (!activity.isFinishing) {
                    val sdkInt: Int = Build.VERSION.SDK_INT

                    // On API 28 and later, recreate alone is used, with no reflection or observer.
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 relaunch through the reflected method instead of recreate()
                        val needsRelaunch =
                            sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1

                        val resumeActivitiesMethod: Method? = OreoCompatibility.relaunchMethod

                        // API 26 and 27 need the reflected relaunch method, and every version
                        // needs one of the stop methods; otherwise a plain recreate follows.
                        if ((!needsRelaunch || resumeActivitiesMethod != null) &&
                            (OreoCompatibility.legacyStopMethod != null || OreoCompatibility.stopMethod != null)
                        ) {
                            try {
                                // If the token or the thread is null, control falls through to the
                                // plain recreate.
                                val activityToken = OreoCompatibility.tokenField.get(activity)
                                if (activityToken != null) {
                                    // Both reflected fields are read from the activity itself, and
                                    // any reflection failure is caught by the outer catch.
                                    val activityThread = OreoCompatibility.activityThreadField.get(activity)
                                    if (activityThread != null) {
                                        val app = activity.application
                                        // A new observer is created for each relaunch and
                                        // registered on the application before anything is posted
                                        // or invoked.
                                        val oreo_observer = RecreationObserver(activity)
                                        // The observer is registered before the relaunch.
                                        app.registerActivityLifecycleCallbacks(oreo_observer)

                                        val mainThreadHandler = OreoCompatibility.mainHandler
                                        // Posted rather than run inline, so it runs later on the
                                        // main handler's thread, carrying the observer and the
                                        // token.
                                        mainThreadHandler.post(N(2, oreo_observer, activityToken))
                                        // If the invoke or recreate throws, the finally still
                                        // posts its task, and then the catch below leads to one
                                        // more recreate call.
                                        try {
                                            if (needsRelaunch) {
                                                // These arguments must match the reflected method's
                                                // parameters. A mismatch throws, and the throw is
                                                // caught below, leading to a plain recreate.
                                                resumeActivitiesMethod!!.invoke(
                                                    activityThread,
                                                    activityToken,
                                                    null,
                                                    null,
                                                    0,
                                                    false,
                                                    null,
                                                    null,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                // Reached below API 26 when a stop method exists and
                                                // the token and thread were found: recreate is
                                                // called with the observer registered.
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted in finally, so it runs whether or not the
                                            // relaunch throws.
                                            mainThreadHandler.post(N(3, app, oreo_observer))
                                        }
                                        // Only a completed relaunch skips the fallback recreate.
                                        return
                                    }
                                }
                            } catch (reflectionEx: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }

                        activity.recreate()
                    }
                }
                return
            }

            3 -> {
                // The host's page must be a DetailsPage; only its revealView is made visible.
                val page = (`object` as ScreenHost).page as DetailsPage
                page.revealView.visibility = View.VISIBLE
                return
            }

            4 -> {
                (`object` as View).requestFocus()
                return
            }

            5 -> {
                val tapDetector = `object` as OneTapClickDetector
                tapDetector.handleDelayed()
                return
            }


            7 -> {
                val holder = `object` as SettleRunnable
                // isPosted is cleared first, so the holder reads as not posted whichever branch
                // follows, even when settling continues.
                holder.isPosted = false
                val behavior: SideSheetBehavior<*> = holder.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, settling continues toward the same
                // targetState.
                if (dragHelper != null && dragHelper.shouldContinueSettling()) {
                    holder.continueSettling(holder.targetState)
                } else {
                    val currentState = behavior.h
                    if (currentState == 2) {
                        behavior.s(holder.targetState)
                    }
                }
                return
            }

            8 -> {
                (`object` as ClearTextIconDelegate).animateIcon(true)
                return
            }

            9 -> {
                val delegate = `object` as DropdownIconDelegate
                // The popup state is read once, so the checked icon and the flag agree.
                val isPopupShowing = delegate.autoCompleteView.isPopupShowing
                delegate.setEndIconChecked(isPopupShowing)
                delegate.popupShowing = isPopupShowing
                return
            }

            10 -> {
                val registry: G_2 = `object` as G_2
                val startedCount: Int = registry.b
                val lifecycle: v_2 = registry.f
                // ON_PAUSE is dispatched before ON_STOP is considered.
                if (startedCount == 0) {
                    registry.c = true
                    lifecycle.d(l_2.ON_PAUSE)
                }
                if (registry.a == 0 && registry.c) {
                    lifecycle.d(l_2.ON_STOP)
                    registry.d = true
                }
                return
            }

            11 -> {
                (`object` as e_2).m()
                return
            }

            12 -> {
                // The work is wrapped in a CallbackDispatcher built with code 29 around the task
                // and run through the store's runCritical. The store must be a LogEventStore.
                val taskWrapper = `object` as LogCleanupTask
                val callback: CallbackDispatcher =
                    CallbackDispatcher(taskWrapper, 29)
                (taskWrapper.eventStore as LogEventStore).runCritical(callback)
                return
            }

            13 -> {
                val wrapper = `object` as PendingRunnableHolder
                val task = wrapper.pending
                // An empty holder makes this a no-op, so running again after a completed task does
                // nothing.
                if (task != null) {
                    // If run throws, pending stays set.
                    task.run()
                    wrapper.pending = null
                }
                return
            }

            14 -> {
                // The task is handed to the static dispatch rather than run here.
                ComponentTask.dispatch(`object` as ComponentTask)
                return
            }

            15 -> {
                val task = `object` as ResultCallback
                // The callback always receives null as its result.
                task.onResult(null)
                return
            }

            // Codes 16 and 17 report the same launch failure text, each to its own session's
            // callback: 16 as a SelectorError with 4, and 17 as a SelectorLaunchError with 5.
            16 -> {
                (`object` as SelectorSession).callback
                    .onError(
                        SelectorError(
                            "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.",
                            4
                        )
                    )
                return
            }

            17 -> {
                val task = `object` as PickerSession
                val callback = task.callback
                val message =
                    "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."

                callback.onError(SelectorLaunchError(message, 5))
                return
            }

            18 -> {
                // A null object is tolerated.
                val task = `object` as CancellableJob?
                task?.cancel(null)
                return
            }

            19 -> {
                // Runs the whole metadata load on the calling thread, fetch and mapping included.
                // It returns only after the callback has been called or found missing.
                loadEmojiMetadata()
                return
            }

            20 -> {
                val fragmentRef = `object` as FragmentRef

                // stateOwner's controller restores from savedState even when that is null; the
                // value is passed on unchecked.
                val callback: AuthCallback = fragmentRef.stateOwner
                val future = fragmentRef.savedState
                callback.stateController.restore(future)
                // The state is cleared after restore, so it is restored once.
                fragmentRef.savedState = null
                return
            }

        }
    }
}
