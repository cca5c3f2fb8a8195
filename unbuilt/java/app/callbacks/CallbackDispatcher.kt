/*
 * Implements many callback interfaces in one class: task success, failure and completion
 * listeners, continuations, deferred handlers, work actions, future resolvers and guarded blocks.
 * The kind value chooses what each callback does with target. Each interface method switches on
 * kind and casts target to the type its branch needs, so one instance behaves correctly only under
 * the callbacks its kind is meant for. The branches cover filling lazy provider slots and SQLite
 * upkeep of an event store (reading drop metrics, aging out old events, clearing counters). They
 * also cover a gzip JSON POST to a transport backend, handing IME content to an edit text, sign-in
 * and linking outcomes, and report-file cleanup after an enqueue. The only state is the two
 * constructor values; everything else lives in target.
 */
package app.callbacks

import actions.SuccessAction
import adcallbacks.BannerListener
import adrequests.AdRequests
import ads.BannerSize
import ads.BannerView
import adviews.AdViewHolder
import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.a
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import apps.AppHandle
import authapi.AuthUser
import authapi.CredentialAuthException
import authapi.CredentialInfo
import authapi.ResolvableAuthException
import authapi.UserAuthException
import authapi.UserUpdateCallback
import authdata.FlowParams
import authdata.IntentRequired
import authdata.Outcome
import authflow.AuthError
import authflow.AuthResponses
import authflow.AuthSignOut
import authimpl.AuthInterop
import authimpl.AuthResultImpl
import authimpl.AuthUserImpl
import authutil.FirebaseUtils
import backend.HttpResponse
import backend.TransportBackend
import bridges.CompletionBridge
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import cursors.CursorCallback
import encoding.EncodeFailure
import errors.ErrorCodes
import eventstore.EventStore
import executors.WorkerPool
import flow.FlowController
import futures.FutureCompleter
import futures.FutureResolver
import guard.GuardedBlock
import inject.DeferredHandler
import inject.LazyProvider
import inputcontent.InputContentInfoWrapper
import intents.IntentBuilder
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jobs.DeferredValue
import jsonenc.EncoderConfig
import jsonenc.JsonWriterEncoder
import linking.LinkingHandler
import logging.CrashLogger
import metrics.DropReason
import metrics.UploadMetrics
import payloads.RequestBody
import payloads.ResponseParser
import receive.ContentPayloadBuilder
import receive.ContentReceivers
import receive.LegacyPayloadBuilder
import receiveapi.PlatformPayloadBuilder
import requests.RequestParts
import scheduling.MetricsCleaner
import scheduling.WorkInitializer
import signin.SignInHandler
import slots.MetricsBuilder
import slots.ProviderSlot
import slots.ReferenceSlot
import storeops.StoreFunction
import transport.TransportTarget
import values.ValueHolder
import app.auth.picker.ResultHandler
import widgets.ContentEditText
import work.WorkAction

/**
 * The kind value selects the branch. The target must have the type that branch casts to, or a
 * ClassCastException is thrown.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : OnSuccessListener<Any?>,
    OnFailureListener,
    OnCompleteListener<Any?>,
    DeferredHandler<Any?>, WorkAction, Continuation<Any?, Any?>, FutureResolver<Any?>, GuardedBlock<Any?> {

    /**
     * The executor becomes target, and kind is fixed at 19, which handle treats as rejecting every
     * value.
     */
    constructor(executor: ScheduledThreadPoolExecutor, target: WorkerPool) : this(executor, 19)

    /**
     * Kind 18 accepts only a null value and clears its slot. Kind 19 never returns normally. Any
     * other kind stores the provided AuthInterop, which may be null.
     */
    override fun handle(provider: LazyProvider<Any?>) {
        when (kind) {
            18 -> {
                // Kind 18 needs a ReferenceSlot whose reference is an AtomicReference. A non-null
                // value throws before the slot is touched.
                val slot = target as ReferenceSlot
                if (provider.get() != null) {
                    throw ClassCastException()
                }
                (slot.reference as AtomicReference<Any?>).set(null)
            }
            19 -> {
                // A present value is rejected; a missing one fails with a NullPointerException.
                provider.get()!!
                throw ClassCastException()
            }
            else -> {
                val slot = target as ProviderSlot
                // A value of any other type throws ClassCastException at this cast, so the slot
                // keeps its previous content.
                val interop = provider.get() as AuthInterop?
                (slot.reference as AtomicReference<Any?>).set(interop)
            }
        }
    }

    /**
     * Completion of the DeferredValue is forwarded to the completer through CompletionBridge kind
     * 0. The string is returned to the caller at once, and the completer is settled later, when
     * the deferred completes.
     */
    override fun attachCompleter(completer: FutureCompleter<Any?>): Any? {
        val deferred = target as DeferredValue
        deferred.invokeOnCompletion(CompletionBridge(0, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun execute(): Any? {
        when (kind) {
            26 -> {
                val store = target as EventStore
                // The builder starts with null ends, an empty item list and an empty label. It is
                // passed with store and map to CursorCallback kind 8, which readCursor uses on the
                // drop-count query.
                val builder = MetricsBuilder()
                builder.head = null
                builder.items = ArrayList()
                builder.tail = null
                builder.label = ""
                // This map is new on each call and goes only to the cursor callback.
                val map = HashMap<Any?, Any?>()
                val database = store.writableDatabase()
                database.beginTransaction()
                // setTransactionSuccessful is reached only if the read returns. endTransaction
                // runs in finally either way.
                val metrics = try {
                    // If the result is not an UploadMetrics, the cast throws inside the try, so
                    // the transaction ends without being marked successful.
                    val read = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorCallback(store, map, builder, 8)
                    ) as UploadMetrics
                    database.setTransactionSuccessful()
                    read
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            27 -> {
                val store = target as EventStore
                // Example: if now is 1,000,000 ms and maxAgeMillis is 600,000, the cutoff is
                // 400,000. Only events strictly older than that are counted and deleted.
                val cutoff = store.clock.now() - store.config.maxAgeMillis
                val database = store.writableDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Dropped counts are recorded per transport as MESSAGE_TOO_OLD before the
                    // delete, while the rows still exist to be counted.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        // Each row is one transport with its count of expired events. With none
                        // expired, the loop body never runs and nothing is recorded.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor closes even if recordDropped throws. That exception then
                        // skips both the delete and setTransactionSuccessful.
                        cursor.close()
                    }
                    // This uses the same args array as the count query, so both see the same
                    // cutoff. It returns the number of rows removed.
                    val removed = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    removed
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            28 -> {
                val store = (target as MetricsCleaner).store as EventStore
                val database = store.writableDatabase()
                database.beginTransaction()
                try {
                    // Clearing the drop counters and stamping the upload time share one
                    // transaction, so either both apply or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The clock value is joined into the SQL text rather than bound as an
                    // argument, and it is the same clock that sets the age cutoff in kind 27.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val initializer = target as WorkInitializer
                // Every target the store function returns is rescheduled.
                for (context in (initializer.store as EventStore).runInTransaction(StoreFunction(24)) as Iterable<TransportTarget>) {
                    initializer.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * The returned code can be made up locally: 500 when the connection cannot be opened and 400
     * when the body cannot be written. Otherwise it is the server's own code.
     */
    @Throws(IOException::class)
    fun send(request: RequestParts): HttpResponse {
        val backend = target as TransportBackend
        val tag = a.v("CctTransportBackend")
        // The informational logs in this method are written only when the tag from a.v is loggable
        // at level 4, which is Log.INFO.
        val loggable = Log.isLoggable(tag, 4)
        val url = request.url as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed here. A 301, 302 or 307 is handed back to the caller with the
        // Location URL instead.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The request body is gzip-compressed JSON, matching these headers.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only the write phase is inside this try. Failures from getResponseCode or from reading
        // the response reach the caller as IOException.
        try {
            // The nested use blocks close the gzip stream before the response is read, and closing
            // it writes the gzip trailer. Without that the server would receive a truncated body.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoderHolder = backend.encoderHolder
                    val body = request.body as RequestBody
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoderHolder.value as EncoderConfig
                    val encoder = JsonWriterEncoder(writer, config.encoders, config.valueEncoders, config.fallback, config.skipNulls)
                    encoder.write(body)
                    encoder.complete()
                    encoder.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            a.o(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            a.o(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: EncodeFailure) {
            a.o(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            // ConnectException and UnknownHostException are also IOExceptions. Because they are
            // caught first, they map to 500 rather than to this 400.
            a.o(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        }
        // Asking for the status code completes the exchange, and this can block for up to the read
        // timeout set above.
        val responseCode = connection.getResponseCode()
        val statusTag = a.v("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        a.l(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        a.l(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // Only a 200 response has its body parsed. Any other non-redirect code returns with no
        // body and a wait of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                // For example, a 404 or a 503 comes back as HttpResponse(404 or 503, null, 0)
                // without its body being read.
                return HttpResponse(responseCode, null, 0L)
            }
            val inputStream = connection.getInputStream()
            return inputStream.use {
                // The response is decompressed only when the server marks it as gzip.
                val stream1: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream1.use {
                    // Only waitMillis is kept from the parsed body. For example, a parsed wait of
                    // 5000 gives HttpResponse(200, null, 5000).
                    val waitMillis = ResponseParser.parse(BufferedReader(InputStreamReader(stream1))).waitMillis
                    HttpResponse(responseCode, null, waitMillis)
                }
            }
        }
        // Redirects hand back the new location.
        val headerField = connection.getHeaderField("Location")
        // A 301, 302 or 307 keeps its code and returns the Location URL with a wait of 0.
        return HttpResponse(responseCode, URL(headerField), 0L)
    }

    /**
     * kind is not checked here, so every WorkAction use of this class moves the FlowController
     * target on.
     */
    override fun perform() {
        (target as FlowController).proceed()
    }

    fun commitContent(holder: ValueHolder, flags: Int, bundle: Bundle?): Boolean {
        var extras = bundle
        val sdk = Build.VERSION.SDK_INT
        // On API 25+ with flag bit 1 set, permission must be granted before the content URI is
        // passed on. If the request throws, false is returned and nothing is delivered.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (holder.value as InputContentInfoWrapper).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (holder.value as InputContentInfoWrapper).unwrap() as Parcelable
            // The caller's bundle is copied rather than modified before the content info is added.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // Below API 25, or when bit 1 of flags is clear, extras stay exactly as passed, possibly
        // null, and no permission is requested.
        val description = (holder.value as InputContentInfoWrapper).description
        val info = holder.value as InputContentInfoWrapper
        // The clip holds one item, the content URI, and is labeled with the wrapper's description.
        val data = ClipData(description, ClipData.Item(info.contentUri()))
        val builder: ContentPayloadBuilder
        // API 31+ uses the platform builder, while older levels set the legacy fields directly.
        // Both paths pass 2 as the source.
        if (sdk >= 31) {
            builder = PlatformPayloadBuilder(data, 2)
        } else {
            val legacy = LegacyPayloadBuilder()
            builder = legacy
            legacy.clip = data
            legacy.source = 2
        }
        builder.setLinkUri(info.linkUri())
        builder.setExtras(extras)
        // The payload goes to the ContentEditText target, and kind is not checked in this method.
        val payload = builder.build()
        // A null remainder from the receiver counts as accepted.
        return ContentReceivers.performReceive(target as ContentEditText, payload) == null
    }

    override fun onSuccess(result: Any?) {
        // Kind 8 ignores result, and every other kind passes it unchanged to the SuccessAction
        // target.
        when (kind) {
            8 -> {
                // This runs only when the captured bundle is null.
                if ((target as Bundle?) == null) {
                    // The shared KickoffActivity.Q supplies the flow params, the application and
                    // the result or start calls used here.
                    val handler = KickoffActivity.Q
                    // A non-empty email link ends this flow with a failure outcome carrying the
                    // catcher intent and 106. Otherwise the flow starts normally.
                    if (!TextUtils.isEmpty((handler.params as FlowParams).emailLink)) {
                        val params = handler.params as FlowParams
                        val intent = IntentBuilder.build(handler.application, EmailLinkCatcherActivity::class.java, params)
                        handler.setResult(Outcome.failure(IntentRequired(intent, 106)))
                    } else {
                        handler.start()
                    }
                }
            }

            else -> (target as SuccessAction).invoke(result)
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            9 -> {
                val activity = target as KickoffActivity
                // Error code 2 and its message from ErrorCodes wrap e as the cause, and u receives
                // that response together with 0.
                activity.u(AuthResponses.fromError(AuthError(2, ErrorCodes.toMessage(2), e)), 0)
            }
            11 -> {
                // The exception becomes the failure outcome as it is, with no mapping to an error
                // code.
                val error = Outcome.failure(e)
                val flow = target as ResultHandler
                flow.setResult(error)
            }
            13 -> {
                val activity = target as AuthMethodPickerActivity

                // Only user or credential errors sign out. Other failures are ignored in this
                // branch.
                if (e is UserAuthException || e is CredentialAuthException) {
                    val auth = FirebaseUtils.authFor(activity.application)
                    auth.signOut()
                }
            }
            22 -> {
                // As in kind 11, the raw exception is the outcome, only here the target is a
                // SignInHandler.
                val error = Outcome.failure(e)
                val flow = target as SignInHandler
                flow.setResult(error)
            }
            else -> {
                // Every kind not listed above, such as 0 or 8, ends up here and needs a
                // LinkingHandler target.
                val flow = target as LinkingHandler
                // A resolvable error starts its resolution instead of failing the flow.
                if (e is ResolvableAuthException) {
                    val resolver = e.resolution
                    flow.startResolution(resolver)
                } else {
                    val error = Outcome.failure(e)
                    flow.setResult(error)
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Kinds other than 0, 1, 2, 3, 6 and 7 take the last branch, which needs a CredentialInfo
        // target and, on success, an AuthResultImpl result.
        when (kind) {
            0 -> {
                // The report file is deleted only after the enqueue succeeded. On failure it is
                // kept and false is returned.
                val successful = if (task.isSuccessful()) {
                    // The result must be a ReportResult that carries the session id and the report
                    // file.
                    val result = task.getResult() as ReportResult
                    val logger = CrashLogger.DEFAULT
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.sessionId)
                    val file = result.reportFile
                    // A failed delete only logs a warning. The enqueue still counts as successful,
                    // and true is returned.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.getPath())
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.getPath(), null)
                    }
                    true
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.getException()
                    )
                    false
                }
                return successful
            }
            1 -> {
                val countDownLatch = target as CountDownLatch
                // The task is not checked, so a waiting thread is released whether the task
                // succeeded or failed.
                countDownLatch.countDown()
                return null
            }
            // The supplier's task is chained, so its outcome becomes this continuation's outcome.
            2 -> return (target as TaskSupplier).call() as Task<*>
            // The Runnable runs on the continuation's thread, and if it throws, the continuation
            // fails with that exception.
            3 -> {
                (target as Runnable).run()
                // The Runnable is wrapped as a task that completes with null.
                return Tasks.forResult<Any?>(null)
            }
            6 -> {
                val signOut = target as AuthSignOut
                // getResult rethrows the previous task's failure, so the sign-out cleanup runs
                // only after that task succeeded.
                task.getResult()
                val firebaseAuth = signOut.auth
                firebaseAuth.m()
                val refresher = firebaseAuth.v
                // With a null refresher, only the call to m runs and nothing is removed.
                if (refresher != null) {
                    val timer = refresher.timer
                    // This drops the pending refresh callback, so no token refresh fires after
                    // sign-out.
                    timer.handler.removeCallbacks(timer.refreshTask)
                }
                return null
            }
            7 -> {
                // getResult rethrows any earlier failure before the user update is started.
                task.getResult()
                val user = target as AuthUser
                // The auth instance is looked up by the user's app name, so a user of a secondary
                // app is updated through that app's auth.
                val instance = FirebaseAuth.getInstance(AppHandle.byName((user as AuthUserImpl).appName))
                // The task returned by zza becomes this continuation's result.
                return instance.e.zza(user, UserUpdateCallback(instance, user))
            }
            else -> {
                // A failed task is passed through unchanged, so its exception reaches the next
                // continuation.
                return if (task.isSuccessful()) {
                    (task.getResult() as AuthResultImpl).user.linkCredential(target as CredentialInfo)
                } else {
                    task
                }
            }
        }
    }
}
