/*
 * Implements ten callback interfaces in one class so each call site can pass a single object. kind
 * picks the behaviour where a method has more than one, while target and argument carry the
 * objects that behaviour needs. Task callbacks turn sign-in and email-link outcomes into results
 * on a handler, and the continuation links a pending credential after sign-in. Other entry points
 * load a batch of stored events with their metadata, delete events or count dropped ones, run a
 * block for a completer, build components, end a cancelled animator and tie token refreshing to
 * listener changes. then, apply, attachCompleter and onCancel ignore kind, so for them only the
 * method the caller invokes decides what runs.
 */
package app.adapters

import android.animation.Animator
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import authinternal.AuthResultImpl
import authinternal.TokenRefreshScheduler
import cancellation.OnCancelListener
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.auth.FirebaseAuth
import common.FailureLogger
import components.ComponentContainer
import continuations.ResponseContinuation
import credentials.LoginCredential
import deferred.DeferredHandler
import deferred.Provider
import dialogs.LoadingDialog
import emaillink.EmailLinkPersistence
import fragments.FragmentManager
import fragments.SpecialEffectsOperation
import futures.Completer
import futures.Resolver
import handlers.EmailCheckHandler
import handlers.EmailLinkSignInHandler
import handlers.IdpSignInHandler
import handlers.WelcomeBackHandler
import app.helpers.AppHelpers
import helpers.CompleterTask
import helpers.DirectExecutor
import helpers.FlagRunnable
import idp.FirebaseUiException
import idp.IdpResponse
import idp.IdpResponseBuilder
import kotlinAdapters.WordsAdapter
import linking.PendingCredentialHandler
import metrics.DropReason
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import persistence.EventMetadata
import persistence.EventStore
import persistence.StoreFunction
import platform.VersionExtractor
import priorities.Priority
import providers.ProviderSignInHandler
import registry.Component
import registry.ComponentFactory
import requests.SignInRequest
import results.Resource
import results.User
import scheduling.Uploader
import synchronization.CriticalSection
import tokenlisteners.RefreshingTokenListener
import tokens.ExecutorHolder
import transport.PersistedEvent
import useragent.LibraryVersion
import viewmodels.SignInViewModel
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One callback class for many call sites; [kind] selects which behaviour runs.
 */
class TaggedCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) :
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    CriticalSection<Any?>,
    StoreFunction<Any?, Any?>,
    Resolver<Any?>,
    ComponentFactory<Any?>,
    OnCancelListener,
    OnFailureListener {

    /**
     * Secondary constructor that always uses kind 15. attachCompleter never checks kind, so this
     * pairs an executor with the block it runs.
     */
    constructor(executor: Executor, block: () -> Any?) : this(15, executor, block)

    /**
     * Kind 4 turns the email-link check into one of three failure codes on an
     * EmailLinkSignInHandler. Every other kind reports to an EmailCheckHandler instead.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            4 -> {
                val repository = target as EmailLinkSignInHandler
                // Three outcomes give three error codes. Success with a non-empty argument gives
                // 10, success with a null or empty one gives 9, and a failed task gives 7.
                if (task.isSuccessful) {
                    // argument is cast to String?, so an argument that is not a string throws
                    // ClassCastException before any result is set. Example: an empty string on
                    // success gives code 9.
                    if (!TextUtils.isEmpty(argument as String?)) {
                        repository.setResult(Resource.forFailure(FirebaseUiException(10)))
                    } else {
                        repository.setResult(Resource.forFailure(FirebaseUiException(9)))
                    }
                } else {
                    // The failed task's own exception is dropped here, and only code 7 reaches the
                    // handler.
                    repository.setResult(Resource.forFailure(FirebaseUiException(7)))
                }
            }
            else -> {
                // On success the argument string is passed through, not the task result. On
                // failure the task's exception is passed on, and that may be null.
                val repository = target as EmailCheckHandler
                repository.setResult(
                    if (task.isSuccessful) Resource.forSuccess(argument as String?)
                    else Resource.forFailure(task.exception)
                )
            }
        }
    }

    override fun onSuccess(value: Any?) {
        // Kinds 1 and 5 assert the result is non-null with !! and throw if it is null. Kind 10
        // does not use the result at all.
        val result = value as AuthResultImpl?
        when (kind) {
            1 -> {
                val repository = target as SignInViewModel
                // The request's identifier and the result's user and credential go to the handler,
                // together with a fixed true.
                repository.handleSignIn((argument as SignInRequest).identifier(), result!!.user, result.credential, true)
            }
            5 -> {
                val repository = target as EmailLinkSignInHandler
                val application = repository.application()
                val provider = argument as EmailLinkPersistence
                // Stored email-link data is cleared before the success is handled, so it is gone
                // even if handling later fails.
                EmailLinkPersistence.clearAllData(application)
                val user = result!!.user
                val info = user.info
                val email = info.email
                val uri = user.photoUri()
                val displayName = info.displayName
                // The user carries the fixed provider id "emailLink" and a null third field. Its
                // email, display name and photo come from the signed-in user.
                val emailUser =
                    User("emailLink", email, null, displayName, uri)
                val response = IdpResponseBuilder(emailUser).build()
                // The handler gets both the rebuilt response and the raw sign-in result.
                repository.handleSuccess(response, result)
            }
            6 -> {
                val repository = target as IdpSignInHandler
                repository.handleSuccess(argument as IdpResponse?, result)
            }
            9 -> {
                val repository = target as WelcomeBackHandler
                repository.handleSuccess(argument as IdpResponse?, result)
            }
            10 -> {
                val repository = target as PendingCredentialHandler
                repository.handleCredential(argument as LoginCredential?)
            }
            else -> {
                val repository = target as ProviderSignInHandler
                // Every kind not listed above lands here, including 15 from the secondary
                // constructor. Such a kind needs target to be a ProviderSignInHandler.
                repository.handleSuccess(argument as IdpResponse?, result)
            }
        }
    }

    /**
     * Ignores kind. target is the pending credential to link, and argument is the response handed
     * to the link step.
     */
    override fun then(task: Task<Any?>): Any? {
        // This overload rethrows the task's own exception, so a failed sign-in fails this
        // continuation too.
        val result = task.getResult(Exception::class.java) as AuthResultImpl
        // A non-null credential is linked to the user just signed in. The link's outcome then goes
        // through ResponseContinuation with the saved response and selector 2, and that task
        // becomes the result.
        val prevUser = target as LoginCredential?
        return if (prevUser == null) {
            // With no pending credential, the sign-in result is returned unchanged as an already
            // completed task.
            Tasks.forResult(result)
        } else {
            // The failure listener only logs. The returned task still fails, so callers see the
            // error.
            result.user.linkWithCredential(prevUser)
                .continueWithTask(ResponseContinuation(argument as IdpResponse?, 2))
                .addOnFailureListener(
                    FailureLogger(
                        4,
                        "WBPasswordHandler",
                        "linkWithCredential+merge failed."
                    )
                )
        }
    }

    /**
     * Ignores kind. arg is the open database, target is the event store, and argument is the event
     * whose priority is loaded first. The result is the loaded list itself, with metadata merged
     * in.
     */
    override fun apply(arg: Any?): Any? {
        val table = arg as SQLiteDatabase
        val this_ = target as EventStore
        val config = this_.config
        // back is the limit for the first load. The loop below reads loadBatchSize again to work
        // out how much space remains.
        val back = config.loadBatchSize
        val event = argument as PersistedEvent
        // Fills the batch from the event's own priority first. Other priorities only fill the
        // space that is left.
        val gather0 = this_.loadEvents(table, event, back)

        // Top the batch up with events of the other priorities
        var filled = gather0.size
        // Priorities are visited in enum declaration order, so when space runs short the earlier
        // ones fill it first.
        for (priority0 in Priority.values()) {
            if (priority0 == event.priority) continue
            // Example: a batch size of 200 with 150 already loaded asks the next priority for 50.
            // The loop stops once the batch is full.
            val backs = config.loadBatchSize - filled
            if (backs <= 0) break
            // The event with its priority swapped is the query key, and the limit is only the
            // space left in the batch.
            val gather = this_.loadEvents(table, event.withPriority(priority0), backs)
            filled += gather.size
            gather0.addAll(gather)
        }

        val metadata = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds one IN list so all metadata comes back in a single query. Example: ids 3, 7 and 9
        // give "event_id IN (3,7,9)".
        val queryBy = StringBuilder("event_id IN (")

        // With no events loaded, the list comes out as event_id IN (). SQLite accepts this and
        // matches no rows, so the metadata map stays empty.
        for (i in gather0.indices) {
            queryBy.append(gather0[i].id)
            if (i < gather0.size - 1) {
                queryBy.append(',')
            }
        }

        queryBy.append(')')
        // The selection carries the ids inline, with no bound arguments, grouping or order. use
        // closes the cursor even if reading a row throws.
        table.query("event_metadata",
            arrayOf("event_id", "name", "value"),
            queryBy.toString(),
            null,
            null,
            null,
            null).use {
            while (it.moveToNext()) {
                val id = it.getLong(0)
                // Groups rows by event id, so an event with several metadata rows gets all of
                // them.
                val data = metadata[id]
                if (data == null) {
                    val newData = HashSet<EventMetadata>()
                    metadata[id] = newData
                    newData.add(EventMetadata(it.getString(1), it.getString(2)))
                } else {
                    data.add(EventMetadata(it.getString(1), it.getString(2)))
                }
            }
        }

        // The list iterator replaces entries in place, so batch order is kept. Events without
        // metadata stay as loaded.
        val iterator = gather0.listIterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (metadata.containsKey(obj.id)) {
                // An event with metadata is rebuilt from its builder with every metadata pair
                // added.
                val encoder = obj.event.toBuilder()
                val id = obj.id
                for (m in metadata[id]!!) {
                    encoder.addMetadata(m.key, m.value)
                }
                val built = encoder.build()
                // The replacement keeps the stored id and context and only swaps in the rebuilt
                // event.
                iterator.set(persistence.StoredEvent(id, obj.eventContext, built))
            }
        }

        return gather0
    }


    override fun execute(): Any? {
        when (kind) {
            12 -> {
                // Kind 12 deletes events by id. eventStore is cast to EventStore, so any other
                // store throws here.
                val store = (target as Uploader).eventStore as EventStore
                val ids = argument as Iterable<*>
                // The delete is skipped when there are no ids, so no statement is built from an
                // empty id list.
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    // A fresh statement holding the ids is compiled and run on every call.
                    store.database().compileStatement(statement).execute()
                }
            }
            else -> {
                val uploader = target as Uploader
                // Each map entry is a key with its drop count. Every count is recorded under the
                // same reason.
                for (entry in (argument as HashMap<*, *>).entries) {
                    // Each count must be an Int and is widened to Long for recordLogEventDropped.
                    // metricsCounter is cast to EventStore, just as in kind 12.
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.metricsCounter as EventStore).recordLogEventDropped(count, reason, key)
                }
            }
        }
        // Both kinds run only for their side effects and always return null.
        return null
    }

    /**
     * Ignores kind. target is the executor and argument is the block, as the secondary constructor
     * sets them. The completer gets its result from CompleterTask, which also receives the cancel
     * flag.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any? {
        val cancelFired = AtomicBoolean(false)
        // The listener runs on a direct executor, so the flag is set on the thread that cancels.
        // It is registered before the task is submitted, so a cancel that comes before the task
        // runs is still seen.
        val listener = FlagRunnable(cancelFired, 1)
        val executor = DirectExecutor.INSTANCE
        val future = completer.cancellationFuture
        // A completer without a cancellation future gets no listener, so cancelFired stays false
        // for the whole run.
        if (future != null) {
            future.addListener(listener, executor)
        }

        @Suppress("UNCHECKED_CAST")
        val callback = argument as () -> Any?
        val runnable = CompleterTask(cancelFired, completer, callback)
        (target as Executor).execute(runnable)

        // The real result reaches the caller through the completer. Unit is only the return value
        // required here.
        return Unit
    }

    /**
     * Kind 16 builds a version entry named by target. Any other kind runs a component's own
     * factory inside a trace section named by target.
     */
    override fun create(container: ComponentContainer): Any? {
        when (kind) {
            16 -> {
                val context = container.get(Context::class.java) as Context
                val value: String
                // Which value is reported depends on the extractor: 0 is target SDK, 1 is min SDK,
                // 2 is device type, and anything else is the installer package. Each falls back to
                // an empty string when the value is missing.
                when ((argument as VersionExtractor).kind) {
                    0 -> {
                        val applicationInfo = context.applicationInfo
                        // Example: a target SDK of 34 is reported as "34", and a missing
                        // applicationInfo gives an empty string.
                        value = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    1 -> {
                        val applicationInfo = context.applicationInfo
                        value = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }
                    2 -> {
                        val sdk = Build.VERSION.SDK_INT
                        // The first matching feature wins, so a device reporting both tv and watch
                        // is "tv". Embedded is only checked on API 26 and up.
                        value = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdk >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        // The installer name is null for an app with no recorded installer, and
                        // the value is then empty.
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        value = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                // LibraryVersion pairs target, as the name, with the extracted value.
                return LibraryVersion(target as String, value)
            }
            else -> {
                val name = target as String
                val component = argument as Component
                // The finally block ends the trace section even when the factory throws, so begin
                // and end calls stay paired.
                try {
                    // The section name is target, so each component's creation shows up under its
                    // own name in a trace.
                    Trace.beginSection(name)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Ignores kind. end() makes the target animator jump to its final values at once. The log line
     * appears only when fragment logging at level 2 (Log.VERBOSE) is enabled.
     */
    override fun onCancel() {
        val operation0 = argument as SpecialEffectsOperation
        (target as Animator).end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation $operation0 has been canceled.")
        }
    }

    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            2 -> {
                val executor = target as ScheduledThreadPoolExecutor
                val holder = argument as ExecutorHolder?
                val authProvider = provider.get()
                val listener = RefreshingTokenListener(executor, holder)
                val auth = authProvider as FirebaseAuth
                // The listener is added before the size is read below, so the count includes it.
                auth.d.add(listener)

                // Locking on the auth object ensures only one scheduler is created when several
                // handlers race.
                val scheduler: TokenRefreshScheduler = synchronized(auth) {
                    if (auth.v == null) {
                        val app = auth.a
                        G_2.h(app)
                        auth.v = TokenRefreshScheduler(app)
                    }
                    auth.v
                }

                // Start or stop token refreshing as listeners come and go
                val size = auth.d.size
                // Refreshing starts only on the change from no listeners to some, and not while
                // backgrounded. It stops only on the change back to none.
                if (size > 0 && scheduler.listenerCount == 0) {
                    // Example: the first listener gives size 1 against a count of 0, so refreshing
                    // is scheduled unless backgrounded. A second listener gives size 2 against 1,
                    // so neither branch runs and the count simply becomes 2.
                    scheduler.listenerCount = size
                    if (scheduler.listenerCount > 0 && !scheduler.backgrounded) {
                        scheduler.refresher.schedule()
                    }
                } else if (size == 0 && scheduler.listenerCount != 0) {
                    val refresher = scheduler.refresher
                    // Stopping only removes the pending refresh task from the refresher's handler,
                    // and the scheduler itself stays on auth for later listeners.
                    refresher.handler.removeCallbacks(refresher.refreshTask)
                }
                // The count is always synced to the current number of listeners, whichever branch
                // ran.
                scheduler.listenerCount = size
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val target0 = target as DeferredHandler<Any?>
                // Both handlers get the same provider, the target first and then the argument.
                target0.handle(provider)

                @Suppress("UNCHECKED_CAST")
                val arg = argument as DeferredHandler<Any?>
                // If the target's handle throws, the argument's handler is never called.
                arg.handle(provider)
            }
        }
    }
}
