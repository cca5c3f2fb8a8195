/*
 * Holds one integer code and two untyped objects, and on run() performs the single action that
 * code selects, casting the objects to what that action needs. The actions are unrelated:
 * resolving lazy providers, passing ids from a database query to a runtime call, letting a serial
 * executor move on after a command, forwarding credential results and errors, copying one future's
 * outcome into another, uploading a crash report and then releasing a latch, persisting a
 * non-fatal exception for the open session, running a task at a set thread priority, and finishing
 * a login. Only the three constructor values are stored, so running an instance twice repeats its
 * action.
 */
package app.callbacks

import android.app.job.JobParameters
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.widget.Toast

import androidx.work.impl.WorkDatabase

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.E_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.P_2

import components.CallbackSource
import components.ComponentHost
import components.HostCallback

import app.core.EventMetadata

import crashupload.ReportSender

import credentialerrors.CredentialFailure
import credentialerrors.ProviderFailure
import credentialerrors.ServiceFailure

import credentialprovider.CredentialProviderController

import credentials.CredentialCallback
import credentials.CredentialResult
import credentials.OperationResult

import credentialservice.CredentialServiceController

import dbutil.DbQueries

import delivery.DeliveryContext
import delivery.DeliveryRuntime

import dialogs.LoadingDialog

import executors.ExecutorFuture
import executors.PriorityTask

import fonts.TypefaceCallback

import futureresults.FutureResult

import futures.ResolvableFuture

import handlers.TextReceiver

import inject.ProviderHandler
import inject.ValueProvider

import lazyproviders.DeferredProvider
import lazyproviders.LazySetProvider

import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import obnelia.eclectik.com.obnelia.activities.LoginActivity
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase

import priority.SendPriority

import roomdb.SerialExecutor
import roomdb.SqlQuery

import statelisteners.StateListener

import statetrackers.StateTracker

import values.TextValue

import wordlists.WordCollection

import workmodel.ActivityHolder
import workmodel.WorkKey
import workmodel.WorkLauncher

import workruntime.WorkCompletionListener
import workruntime.WorkProcessor
import workruntime.WorkRuntime
import workruntime.WorkToken

import worktracking.WorkTracker

import workutils.FutureHolder

/**
 * Runs one of many small tasks picked by kind. first and second are cast to whatever that
 * branch expects, so a pair that doesn't match its code throws ClassCastException when run.
 * Unknown codes fall through to the else branch.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) :
    Runnable {
    /**
     * Always builds code 1: a non-fatal report of exception through reporter.
     */
    constructor(reporter: CrashReporter, exception: Exception?) : this(1, reporter, exception)

    /**
     * variant is ignored, and this always builds code 8.
     */
    constructor(future: E_2<*>, input: ListenableFuture<*>?, variant: Int) : this(8, future, input)

    /**
     * Casts happen where a value is first used, not all at once on entry. In code 24, second is
     * cast only when the first id is handled, so with no matching rows a wrong second is never
     * noticed. In code 2, the latch is cast after the upload attempt, so a wrong type fails only
     * after the upload has been tried.
     */
    override fun run() {
        when (kind) {
            26 -> {
                val provider = first as LazySetProvider
                val value = second as ValueProvider
                // The provider lock decides between queueing and resolving. A provider added while
                // values is still null is kept in pendingProviders, not dropped.
                synchronized(provider) {
                    if (provider.values == null) {
                        provider.pendingProviders.add(value)
                    } else {
                        // value.get() is called while the provider's lock is held, so once values
                        // exists the new provider is resolved at once instead of being queued.
                        provider.values?.add(value.get())
                    }
                }
            }
            25 -> {
                val provider = first as DeferredProvider
                val value = second as ValueProvider
                // Only the first call succeeds. After it, delegate is no longer EMPTY and check
                // throws IllegalStateException.
                check(provider.delegate === DeferredProvider.EMPTY) { "provide() can be called only once." }
                // Declared outside the lock so it can be assigned inside it and used after the
                // lock is released.
                val handler: ProviderHandler
                // The pending handler is taken and cleared in the same lock that installs the
                // delegate, so only one caller ever receives it.
                synchronized(provider) {
                    handler = provider.pendingHandler
                    provider.pendingHandler = null
                    provider.delegate = value
                }
                // Called after the lock is released, so handler code never runs while holding the
                // provider monitor.
                handler.handle(value)
            }

            24 -> {
                val queries = (first as WorkDatabase).v()
                // Binds one argument. Rows whose state is 2, 3 or 5 are left out.
                val query = SqlQuery.acquire(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)"
                )
                // The tag fills the single ? placeholder, and bind indexes start at 1.
                query.bindString(1, "offline_ping_sender_work")
                val database = queries.database
                database.checkThread()
                val cursor: Cursor = DbQueries.query(database, query, false)
                // The ids are copied into a list before any work. The cursor and query are then
                // released in finally, even if reading a row throws.
                val ids = try {
                    // cursor.count sizes the list up front, and column 0 is the id, the only
                    // column selected. An empty result gives an empty list, and the loop below
                    // then does nothing.
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }

                // Each id is handled only after the cursor is closed.
                for (id in ids) android.support.v4.media.session.a.e(second as WorkRuntime, id)
            }

            23 -> {
                // Code 23 makes the same runtime call as code 24, but for one id. The runtime is
                // in first and a UUID, converted to its string form, is in second: the positions
                // are the reverse of code 24's.
                val id = (second as UUID).toString()
                android.support.v4.media.session.a.e(first as WorkRuntime, id)
            }
            // currentState is read again for each listener, so a change during the loop reaches
            // the listeners after it.
            22 -> for (listener in first as List<*>) (listener as StateListener).onStateChanged((second as StateTracker).currentState)

            // The tracker's launcher is cast to WorkLauncher. The token in second may be null and
            // is passed on unchecked.
            21 -> ((first as WorkTracker).launcher as WorkLauncher).stopWork(second as WorkToken?, 3)
            20 -> {
                val processor = first as WorkProcessor
                // key may be null and is passed to every listener as it is.
                val key = second as WorkKey?
                synchronized(processor.lock) {
                    // Listeners are notified while holding processor.lock, each with false.
                    for (listener in processor.listeners as ArrayList<WorkCompletionListener>) {
                        listener.onWorkDone(key, false)
                    }
                }
            }

            19 -> {
                // Code 19 takes the executor from first and the command from second.
                val command = second as Runnable
                val executor = first as SerialExecutor
                try {
                    command.run()
                } finally {
                    // In finally, so a command that throws still lets the serial executor move to
                    // its next task. The exception still propagates.
                    executor.scheduleNext()
                }
            }

            // Codes 18 and 17 deliver a result or a ProviderFailure to the provider controller's
            // callback. Codes 16, 15 and 14 do the same through the service controller's
            // getCallback(), where 15 passes a value taken from second rather than second itself.
            // The result in code 18 may be null.
            18 -> (first as CredentialProviderController).callback.onResult(second as OperationResult?)
            17 -> (first as CredentialProviderController).callback.onError(second as ProviderFailure)
            16 -> (first as CredentialServiceController).getCallback().onError(second as ServiceFailure)
            15 -> (first as CredentialServiceController).getCallback().onError((second as kotlin.jvm.internal.r_2<*>).a)
            14 -> (first as CredentialServiceController).getCallback().onResult(second as CredentialResult)

            // Code 13 passes second unchanged. Code 12 wraps only the exception's message, which
            // may be null.
            13 -> (first as CredentialCallback).onError(second)
            12 -> (first as CredentialCallback).onError(CredentialFailure((second as Exception).message))
            // Each run adds a new HostCallback, so running the same task twice registers two
            // callbacks for one source. The source may be null.
            11 -> {
                val host = first as ComponentHost
                val source = second as CallbackSource?
                host.callbacks.add(HostCallback(source, host))
            }
            // With false, JobScheduler treats the job as done and does not reschedule it.
            10 -> (first as JobInfoSchedulerService)
                .jobFinished(second as JobParameters?, false)

            // Code 9 passes second, which may be null, to future. Code 8 makes the same call with
            // null in its finally.
            9 -> (first as E_2<Any?>).i(second as FutureResult?)
            // Copies the outcome of input into future. A cancelled input cancels future without
            // interrupting it.
            8 -> {
                // input is cast to ListenableFuture but held as a plain Future, the only interface
                // the code below needs.
                val input: Future<*> = second as ListenableFuture<*>
                val future = first as E_2<Any?>
                try {
                    // Cancellation is checked first, so a cancelled input is never read for a
                    // value.
                    if (input.isCancelled) {
                        future.e = null
                        future.cancel(false)
                    } else {
                        try {
                            P_2.b(input)
                        } catch (e: ExecutionException) {
                            // An ExecutionException is unwrapped to its cause. Any other throwable
                            // is passed on as it is.
                            future.j(e.cause)
                        } catch (e: Throwable) {
                            future.j(e)
                        }
                    }
                } finally {
                    // Runs for every outcome, including cancellation and failure.
                    future.i(null)
                }
            }

            // Same as code 19, with the command and executor in swapped positions.
            7 -> {
                val command = first as Runnable
                val executor = second as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            6 -> {
                // Only the text is read out of the TextValue; the receiver gets that string, never
                // the wrapper.
                val text = (second as TextValue).text
                (first as TextReceiver).receive(text)
            }


            // The typeface may be null and is forwarded unchanged.
            3 -> (first as TypefaceCallback).onTypefaceLoaded(second as Typeface?)
            2 -> {
                // Whoever awaits the latch in second is released only by the countDown after the
                // try. That countDown runs once upload has returned or thrown.
                val sender = first as ReportSender
                try {
                    val transport = sender.transport
                    // The upload is raised to SendPriority.HIGHEST before it is handed to the
                    // uploader.
                    val context = (transport.source as DeliveryContext).withPriority(SendPriority.HIGHEST)
                    DeliveryRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // Sending is best effort; the latch is released either way.
                }
                (second as CountDownLatch).countDown()

            }

            1 -> {
                // The controller comes from the CrashReporter in first. The exception in second is
                // read only at the final persist call and may be null.
                val controller = (first as CrashReporter).controller
                // The thread recorded is the one running this task, which need not be the thread
                // that threw the exception.
                val thread = Thread.currentThread()
                // The timestamp is taken when this task runs, not when the exception was thrown.
                val currentTimeMillis = System.currentTimeMillis()
                // A null handler counts as not handling, so the event is persisted.
                val exceptionHandler = controller.exceptionHandler
                // Skip while an uncaught exception is being handled.
                if (exceptionHandler == null || !exceptionHandler.isHandling.get()) {
                    // Milliseconds become whole seconds, e.g. 1_700_000_123_456 ms becomes
                    // 1_700_000_123 s.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // With no open session, the exception is only logged with a warning and is not
                    // persisted.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        // The event carries the session id, the seconds value and an empty map, so
                        // nothing extra is attached.
                        val metadata = EventMetadata(sessionId, timestampSeconds, Collections.EMPTY_MAP)
                        val sessionReporter = controller.sessionReporter
                        val message = "Persisting non-fatal event for session $sessionId"
                        // The message is built every time but logged only at VERBOSE.
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        sessionReporter.persistEvent(second as Exception?, thread, "error", metadata, false)
                    }
                }
            }
            // Hands the string in second, which may be null, to handleSession together with false.
            0 -> (first as CrashReportController).handleSession(second as String?, false)
            27 -> {
                val task = first as PriorityTask
                // The priority and the StrictMode policy apply to the current thread. Neither is
                // restored after run().
                android.os.Process.setThreadPriority(task.priority)
                val threadPolicy = task.threadPolicy
                // A null policy leaves the thread's current StrictMode policy in place; the
                // priority is set either way.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (second as Runnable).run()
            }

            28 -> {
                val callable = first as Callable<*>
                // The holder's future is cast to ExecutorFuture. The callable runs on this thread,
                // and its value or Exception settles that future.
                val future: ResolvableFuture = (second as FutureHolder).future as ExecutorFuture
                try {
                    // Only Exception is caught. An Error thrown by call() propagates and leaves
                    // the future unset.
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            else -> {
                // Any other code: the loading dialog is dismissed before the login finishes.
                val holder = first as ActivityHolder
                (second as LoadingDialog).dismiss()
                // The holder's activity must be a LoginActivity, or the cast throws after the
                // dialog has already been dismissed.
                LoginActivity.finishLogin(holder.activity as LoginActivity)
            }
        }
    }
}
