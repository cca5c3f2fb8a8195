package app.helpers

import android.adservices.topics.GetTopicsResponse
import android.app.ActivityOptions
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.work.impl.WorkDatabase
import auth.FactorInfo
import auth.TotpFactorInfo
import auth.ValueFactorInfo
import background.BackgroundTask
import checks.NullChecks
import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.internal.firebase_auth_api.zzahy
import compat.CompatHelper
import content.ContextResources
import core.DataPath
import customtabs.TabsIntentBuilder
import dao.WordsDaoImpl
import database.InvalidValueException
import dbutil.DbHelpers
import descriptors.Descriptor
import durations.DurationScale
import emoji.FontConfig
import emoji.FontLoader
import emoji.SigningSignatureReader
import executors.AppExecutors
import fonts.SignatureReader
import graphics.PathSegment
import insets.LegacyWindowInsetsHelper
import insets.ModernWindowInsetsHelper
import insets.OreoWindowInsetsHelper
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.SortedSet
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import json.JsonMapper
import network.NetworkRequestHolder
import notice.BarNotice
import ordering.NaturalOrder
import ordering.SortedContents
import ordering.SortedContentsImpl
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.dataStructures.Words
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase_Impl
import obnelia.eclectik.com.obnelia.notification.WordOfTheDayWorker
import reflect.ClassRef
import requests.OneTimeRequestBuilder
import roomdb.PooledQuery
import schema.ForeignKeyColumn
import schema.IndexInfo
import share.ShareMenuClickListener
import snapshot.DataNode
import snapshot.DoubleDataNode
import snapshot.EmptyDataNode
import snapshot.LongDataNode
import snapshot.ServerValueDataNode
import snapshot.StringDataNode
import sqlite.SqlDatabase
import topics.EncryptedTopicEntry
import topics.TopicEntry
import topics.TopicsResult
import typetoken.TypeRef
import app.listeners.BaseActivity
import widget.TintableEditText
import workimpl.WorkChain
import workimpl.WorkManagerCore
import workspec.SharedHelpers
import workspec.WorkSpecRecord
import wrappers.WrappedDescriptor

@JvmField
var cachedCursorField: Field? = null
@JvmField
var cachedCursorFlag = false

@JvmField
var cachedClass: Class<*>? = null
@JvmField
var cachedClassFlag = false

@JvmField
var cachedSecondField: Field? = null
@JvmField
var cachedSecondFieldFlag = false

@JvmField
var cachedThirdField: Field? = null
@JvmField
var cachedThirdFieldFlag = false

/**
 * Just below 2^62 (4611686018427387904), so any nanosecond count within plus or minus this bound
 * still fits in a Long after the left shift in packNanosDuration.
 */
private const val MAX_NANOS = 4611686018426999999L

/**
 * Equals 2^62 - 1. packMillisDuration turns it into (2^63 - 2) + 1, which is exactly
 * Long.MAX_VALUE, so the clamped millisecond path cannot overflow.
 */
private const val MAX_MILLIS = 4611686018427387903L

/**
 * Returns the bit position of a single-bit type flag.
 *
 * On an invalid flag an `IllegalArgumentException` is thrown.
 */
fun bitIndex(type: Int): Int {
    // Only powers of two from 1 to 256 are accepted. Zero and combined flags throw.
    return when (type) {
        // The result is the base-two logarithm of the flag. For example, 8 gives 3, 256 gives 8,
        // and 3 or 512 throws.
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        else -> throw IllegalArgumentException(
            "type needs to be >= FIRST and <= LAST, type=$type")
    }
}
fun isValidPriority(node: DataNode): Boolean {
    // A node that carries its own priority is rejected, so priorities cannot be nested.
    if (!node.getPriority().isEmpty()) {
        return false
    }
    // Only empty, double, string and server value nodes are valid priorities
    return node.isEmpty() || node is DoubleDataNode || node is StringDataNode || node is ServerValueDataNode
}

/// priority validator; long priorities are turned into double ones
fun validatePriority(path: DataPath?, value: Any?): DataNode {
    // Long priorities are turned into double ones here, before the check. For example, a
    // LongDataNode of 5 becomes a DoubleDataNode of 5.0 with an empty priority, so isValidPriority
    // accepts it.
    var priority: DataNode = android.support.v4.media.session.a.a(value, EmptyDataNode.EMPTY)

    // Long priorities are converted to doubles so they pass the check below.
    if (priority is LongDataNode) {
        val timestamp = priority as LongDataNode
        priority = DoubleDataNode(timestamp.value.toDouble(), EmptyDataNode.EMPTY)
    }

    // A nested priority or any node type other than empty, double, string or server value ends up
    // here.
    if(!isValidPriority(priority)){
        var error = "Path '" + path + "'"
        // With a null path the message reads "Node contains invalid priority: ...". Otherwise it
        // starts with the path, for example "Path '/a/b' contains invalid priority: ...".
        if (path == null) {
            error = "Node"
        }
        throw InvalidValueException(error + " contains invalid priority: Must be a string, double, ServerValue, or null")
    }
    return priority
}

/**
 * Columns are looked up by name, so their position in the cursor does not matter. The result is
 * sorted, so the cursor's row order does not affect it.
 */
fun cursorToRows(cursor: Cursor): List<ForeignKeyColumn> {
    val idColumnIndex = cursor.getColumnIndex("id")
    val seqColumnIndex = cursor.getColumnIndex("seq")
    val fromColumnIndex = cursor.getColumnIndex("from")
    val toColumnIndex = cursor.getColumnIndex("to")

    // The capacity of 10 is only an initial size; the list grows for cursors with more rows.
    val result = ArrayList<ForeignKeyColumn>(10)
    // The cursor is advanced from its current position and is not closed here, so the caller owns
    // it and should pass it before its first row.
    while (cursor.moveToNext()) {
        val id = cursor.getInt(idColumnIndex)
        val seq = cursor.getInt(seqColumnIndex)
        val from = cursor.getString(fromColumnIndex)
        val to = cursor.getString(toColumnIndex)

        result.add(ForeignKeyColumn(id, seq, from, to))
    }
    // sorted() returns a new list in the natural order of ForeignKeyColumn, so the rows must be
    // comparable to each other.
    return result.sorted()
}

fun readIndexInfo(db: SqlDatabase, name: String, unique: Boolean): IndexInfo? {
    db.query("PRAGMA index_xinfo(`$name`)").use { xInfoCursor ->
        val seqnoIndex = xInfoCursor.getColumnIndex("seqno")
        val cidIndex = xInfoCursor.getColumnIndex("cid")
        val nameIndex = xInfoCursor.getColumnIndex("name")
        val descIndex = xInfoCursor.getColumnIndex("desc")
        // If any expected column is missing, the result is null; use closes the cursor on that
        // early return as well.
        if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
            return null
        }

        // Keyed by seqno, so columns and their sort orders come out in index order whatever order
        // the rows arrive in.
        val columnMap = TreeMap<Int, String>()
        val orderMap = TreeMap<Int, String>()
        while (xInfoCursor.moveToNext()) {
            val cid = xInfoCursor.getInt(cidIndex)
            if (cid < 0) {
                // Skip rows with a negative cid
                continue
            }

            val seqno = xInfoCursor.getInt(seqnoIndex)
            val columnName = xInfoCursor.getString(nameIndex)
            // Any positive desc value means descending.
            val order = if (xInfoCursor.getInt(descIndex) > 0) "DESC" else "ASC"
            // A repeated seqno overwrites the earlier column and order, so each position keeps
            // only its last row.
            columnMap[seqno] = columnName
            orderMap[seqno] = order
        }

        // Both lists come out in ascending seqno, so columns[i] and orders[i] always describe the
        // same index position.
        val columns = columnMap.values.toList()
        val orders = orderMap.values.toList()
        // The unique flag is not read from the cursor; it is passed through from the caller.
        val indexInfo = IndexInfo(name, unique, columns, orders)
        return indexInfo
    }
}
///change the EditText cursor and selector color
@Suppress("DEPRECATION")
fun tintCursor(editText: EditText, @ColorInt color: Int) {
    // The first matching state set wins, so the empty set must stay last as the catch-all.
    // Disabled fields, and fields that are neither pressed nor focused, get colorControlNormal;
    // all others get the given color.
    val colorStates = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_focused),
        intArrayOf()
    )
    // Colors match the state sets by position: the first two entries cover the disabled and the
    // idle state sets, and the given color covers the catch-all.
    val colors = intArrayOf(
        SharedHelpers.resolveColor(R.attr.colorControlNormal, 0, editText.context),
        SharedHelpers.resolveColor(R.attr.colorControlNormal, 0, editText.context),
        color
    )

    val editTextColor = ColorStateList(colorStates, colors)
    // TintableEditText gets the tint through its support setter; any other EditText gets it
    // through the platform backgroundTintList property.
    if (editText is TintableEditText) {
        editText.setSupportBackgroundTintList(editTextColor)
    } else {
        editText.backgroundTintList = editTextColor
    }

    // The cursor is tinted through private TextView fields. Any lookup failure is logged and
    // swallowed, so the background tint above still applies.
    try {
        val drawables = arrayOfNulls<Drawable>(2)

        val mCursorDrawableResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
        mCursorDrawableResField.isAccessible = true
        val mCursorDrawableRes = mCursorDrawableResField.getInt(editText)

        // The cursor drawable array lives on the editor object held by the TextView, so that
        // object is fetched first and its own class is searched next.
        val mEditorField = TextView::class.java.getDeclaredField("mEditor")
        mEditorField.isAccessible = true
        val mEditor = mEditorField.get(editText)

        // A null editor makes the non-null assertion throw, and the generic catch below takes that
        // exception as well.
        val mCursorDrawableField = mEditor!!.javaClass.getDeclaredField("mCursorDrawable")
        mCursorDrawableField.isAccessible = true

        // Two drawables are inflated from the same resource id so that each array slot holds its
        // own instance with its own color filter.
        drawables[0] = ContextResources.getDrawable(editText.context, mCursorDrawableRes)
        drawables[1] = ContextResources.getDrawable(editText.context, mCursorDrawableRes)

        // SRC_IN keeps the drawable's shape and alpha and replaces its colors with the given
        // color.
        drawables[0]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        drawables[1]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        // The editor field receives a two-element array, so both copies are tinted the same way.
        mCursorDrawableField[mEditor] = drawables
    } catch (e: NoSuchFieldException) {
        Log.d("MDTintHelper", "Device issue with cursor tinting: ${e.message}")
        e.printStackTrace()
    } catch (exc: Exception) {
        exc.printStackTrace()
    }
}

///open link
fun openUrl(it: BaseActivity, url: String) {
    val customTabsIntent = Intent()
    // The intent carries only a package name, so the query lists every exported activity of that
    // package that a bare intent can reach.
    customTabsIntent.setPackage("com.android.chrome")
    val activities =
        it.packageManager.queryIntentActivities(customTabsIntent, 0)
    // The custom tab is used only when a Chrome activity resolves; otherwise the URL opens through
    // a plain ACTION_VIEW intent.
    if (activities.size > 0) {
        // The builder's intent is edited in place before build(), so the title and exit animation
        // extras set below are carried by the launched intent.
        val builder = TabsIntentBuilder()
        val intent = builder.intent as Intent
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
        val color = 2131034172
        val defaultColor = -0x1000000
        // OR-ing with 0xFF000000 (-0x1000000 as an Int) forces full alpha on the toolbar color.
        val opaqueColor = ContextResources.getColor(it, color) or defaultColor
        // The toolbar color goes into a separate bundle that the builder takes as its color
        // scheme.
        val defaultColors: Bundle =
            Bundle()
        defaultColors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", opaqueColor)
        builder.colorSchemeBundle = defaultColors
        // The enter animation slides the tab in from the right, while the exit bundle below
        // reverses it by sliding in from the left.
        val animNormalSlide: ActivityOptions =
            ActivityOptions.makeCustomAnimation(it, R.anim.slide_in_right, R.anim.slide_out_left)
        builder.startAnimation = animNormalSlide
        val animSlideExit: ActivityOptions =
            ActivityOptions.makeCustomAnimation(it, R.anim.slide_in_left, R.anim.slide_out_right)
        intent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            animSlideExit.toBundle()
        )
        // build() runs after all builder properties are set, so the color scheme and start
        // animation are part of the result.
        val tabsIntent = builder.build()
        tabsIntent.launchUrl(it, Uri.parse(url))
    } else {
        // A URL that no installed app can handle makes startActivity throw
        // ActivityNotFoundException, which is not caught here.
        it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
/**
 * For SECONDS and finer units, an Int always fits as nanoseconds: Int.MAX_VALUE seconds is about
 * 2.1e18 ns, which is below MAX_NANOS. Only coarser units need the range check.
 */
fun Int.toDuration(unit: DurationScale): Long =
    if (unit <= DurationScale.SECONDS) packNanosDuration(
        CompatHelper.convertDuration(this.toLong(), unit, DurationScale.NANOSECONDS)
    ) else this.toLong().toDurationLong(unit)

fun Long.toDurationLong(unit: DurationScale): Long {
    // MAX_NANOS expressed in the target unit. Values within that range are stored as nanoseconds,
    // and anything larger falls back to milliseconds.
    val maxNsInUnit = CompatHelper.convertDuration(MAX_NANOS, DurationScale.NANOSECONDS, unit)
    // The range is inclusive on both ends. For DAYS the bound is about 53,375 days, so 100 days is
    // stored as nanoseconds and 100,000 days falls back to milliseconds.
    return if (this in -maxNsInUnit..maxNsInUnit) {
        packNanosDuration(CompatHelper.convertDuration(this, unit, DurationScale.NANOSECONDS))
    } else {
        // TimeUnit.convert saturates at Long.MIN_VALUE or Long.MAX_VALUE instead of wrapping, and
        // the clamp then pulls that down to the packable millisecond range.
        val totalMillis = DurationScale.MILLISECONDS.timeUnit.convert(this, unit.timeUnit)
        // The clamp to ±MAX_MILLIS keeps (millis shl 1) + 1 within Long range.
        packMillisDuration(totalMillis.coerceIn(-MAX_MILLIS, MAX_MILLIS))
    }
}
@Suppress("NOTHING_TO_INLINE")
inline fun Int.indexToValue() : Int = when(this) {
    // Indices 0 to 5 map to 1 to 6, and every other index maps to 1. For example, 3 gives 4, and
    // -1 or 9 gives 1.
    0 -> 1
    1 -> 2
    2 -> 3
    3 -> 4
    4 -> 5
    5 -> 6
    else -> 1
}
///Google ID credential request bundle
fun buildCredentialBundle(token: String?): Bundle {
    // All the keys are written on every call, so the fixed values below are the same for every
    // token.
    val bundle = Bundle()
    // A null token is stored as is. Only already authorized accounts are offered, and no account
    // is picked automatically.
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID", token)
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_NONCE", null)
    bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FILTER_BY_AUTHORIZED_ACCOUNTS", true)
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_LINKED_SERVICE_ID", null)
    bundle.putStringArrayList("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN_DEPOSITION_SCOPES", null)
    bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_REQUEST_VERIFIED_PHONE_NUMBER", false)
    bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_AUTO_SELECT_ENABLED", false)
    return bundle
}

/**
 * Null or empty input gives a new empty list, and entries without a recognized factor are dropped.
 */
fun toFactorInfoList(zzahyList: List<zzahy?>?): ArrayList<FactorInfo> {
    // A new list is returned even for empty input, so callers may add to the result without
    // affecting the argument.
    if (zzahyList == null || zzahyList.isEmpty()) {
        return ArrayList<FactorInfo>()
    } else {
        val result = ArrayList<FactorInfo>()
        // Null entries are passed to toFactorInfo, which returns null for them, so they are
        // dropped like unrecognized entries.
        for (o in zzahyList) {
            val factorInfo: FactorInfo? = toFactorInfo(o)
            if (factorInfo != null) {
                result.add(factorInfo)
            }
        }
        return result
    }
}
/**
 * One less than the processor count, clamped to the range 2 to 4. For example, 8 cores give 4, 4
 * cores give 3 and 2 cores give 2.
 */
fun createThreadPool(isTaskExecutor: Boolean): ExecutorService {
    // The flag is only forwarded to the thread factory; the pool size depends on the processor
    // count alone.
    val threadFactory = WorkerThreadFactory(isTaskExecutor)
    return Executors.newFixedThreadPool(
        maxOf(2, minOf(Runtime.getRuntime().availableProcessors() - 1, 4)), threadFactory)
}
fun toFactorInfo(zzahy: zzahy?): FactorInfo? {
    // A null entry falls straight through to the final null return.
    if (zzahy != null) {
        // A non-empty value takes precedence over TOTP info when both are present. If neither is
        // present, the result is null.
        if (!TextUtils.isEmpty(zzahy.zze())) {
            // The id, name and timestamp are read the same way in both branches; only the
            // factor-specific field and the constructor differ.
            val idValue = zzahy.zzd()
            val nameValue = zzahy.zzc()
            val timestamp = zzahy.zza()
            val factorValue = zzahy.zze()
            // The factor value goes through G_2.e before it is stored.
            G_2.e(factorValue)
            // ValueFactorInfo takes the timestamp first, while TotpFactorInfo takes it third.
            return ValueFactorInfo(timestamp, idValue, nameValue, factorValue)
        } else if (zzahy.zzb() != null) {
            val idValue = zzahy.zzd()
            val nameValue = zzahy.zzc()
            val timestamp = zzahy.zza()
            val totpInfo = zzahy.zzb()
            // The TOTP info goes through G_2.i with a message before it is stored.
            G_2.i(totpInfo, "totpInfo cannot be null.")
            return TotpFactorInfo(idValue, nameValue, timestamp, totpInfo)
        }
    }

    return null
}

fun <T> StringBuilder.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        // A transform, when given, takes precedence over every type-based case, even for null,
        // Char or CharSequence elements.
        transform != null -> append(transform(element))
        // The nullable check also matches null, which StringBuilder appends as "null". A Char is
        // appended as a character, not as its code.
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
///check if content limit exceeded
fun checkContentUriLimit(
    workDatabase: WorkDatabase,
    configuration: WorkConfiguration,
    continuation: WorkChain,
) {
    // Count the workers with content uri triggers in the continuation
    val continuations = mutableListOf(continuation)
    // Stays 0 if the count query returns no row.
    var enqueuedCount = 0
    var count = 0

    while (continuations.isNotEmpty()) {
        // Each popped chain contributes one count per request whose constraints carry at least one
        // content URI trigger. Example: a chain of three requests, two with triggers, adds 2.
        val next = continuations.removeLast()
        val works = next.requests
        count += works.count { it.workSpec.constraints.contentUriTriggers.isNotEmpty() }
    }

    // The database is only queried when the new chain actually contains content URI triggers.
    if (count != 0) {
        // add the number of enqueued workers.
        val workSpecDao = workDatabase.v()
        // The statement has no bind arguments, so the pooled query is acquired with an argument
        // count of 0.
        val query = PooledQuery.acquire(
            0,
            "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)"
        )
        val db = workSpecDao.db
        // beforeQuery runs before the cursor is opened, as the query helper expects on this
        // database object.
        db.beforeQuery()
        val cursor = DbHelpers.query(db, query, false)
        try {
            if (cursor.moveToFirst()) {
                enqueuedCount = cursor.getInt(0)
            }
        } finally {
            // The finally block closes the cursor and returns the pooled query even when reading
            // the count throws.
            cursor.close()
            query.release()
        }
        val limit = configuration.contentUriTriggerLimit
        // Reaching the limit exactly is allowed. Example: with limit 8 and 6 already enqueued,
        // adding 2 passes and adding 3 throws.
        if (enqueuedCount + count > limit) {
            throw IllegalArgumentException(
                "Too many workers with contentUriTriggers are enqueued:\n" +
                    "contentUriTrigger workers limit: " + limit + ";\n" +
                    "already enqueued count: " + enqueuedCount + ";\n" +
                    "current enqueue operation count: " + count + ".\n" +
                    "To address this issue you can: \n" +
                    "1. enqueue less workers or batch some of workers with content uri triggers together;\n" +
                    "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                    "Please beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed."
            )
        }
    }
}
/** Checks that `fromIndex` and `toIndex` are in the range and throws an exception otherwise. */
fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
    // Bounds are checked before ordering, so (-1, -5) reports IndexOutOfBoundsException. An empty
    // range (from == to) and to == size are both allowed.
    when {
        // The size bound is exclusive for fromIndex only through toIndex. (5, 5) with size 5
        // passes, while (0, 6) with size 5 throws IndexOutOfBoundsException.
        fromIndex < 0 || toIndex > size -> throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        // Reached only when both ends are in bounds, for example (4, 2) with size 5.
        fromIndex > toIndex -> throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

fun GetTopicsResponse.toTopicsResult(): TopicsResult {
    // Entries keep the order of the response.
    val topics = this.topics.map { topic ->
        TopicEntry(
            topic.taxonomyVersion,
            topic.modelVersion,
            topic.topicId
        )
    }

    // Each encrypted entry copies the key identifier, the encrypted topic and the encapsulated key
    // in that order, and the order of the response is kept here too.
    val encryptedTopics = this.encryptedTopics.map { encryptedTopic ->
        EncryptedTopicEntry(
            encryptedTopic.keyIdentifier,
            encryptedTopic.encryptedTopic,
            encryptedTopic.encapsulatedKey
        )
    }

    return TopicsResult(
        topics,
        encryptedTopics
    )
}

/**
 * Creates a new array with the first elements of this array.
 *
 * @param newLength length of the new array. If [newLength] is greater than the size of this
 * array, the extra elements are 0.
 * @return new array
 * @throws IllegalArgumentException when [newLength] is negative
 */
fun FloatArray.resizeFloatArray(
    newLength: Int,
): FloatArray {
    // A length of zero is allowed and gives an empty array.
    if (newLength < 0) throw IllegalArgumentException()
    val original = this
    val size = original.size
    // Example: [1, 2, 3] resized to 5 gives [1, 2, 3, 0, 0], and resized to 2 gives [1, 2].
    if (size < 0) throw ArrayIndexOutOfBoundsException()
    val result = FloatArray(newLength)
    // Only min(newLength, size) elements are copied. The rest of the new array keeps the zeros of
    // a fresh FloatArray.
    System.arraycopy(original, 0, result, 0, minOf(newLength, size))
    return result
}
fun createEmojiFontConfig(context: Context): FontConfig? {
    // From Android P on, the reader that handles signing info is chosen, and older versions use
    // the base reader.
    val fontRequestProviderWrapper: SignatureReader =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) SigningSignatureReader() else SignatureReader()

    val pm = context.packageManager
    // Fails fast with the given message before any provider query is made.
    NullChecks.checkNotNull(pm, "Package manager required to locate emoji font provider")

    val emojiProviderIntent = Intent(EMOJI_FONT_PROVIDER_INTENT)
    var providerInfo: ProviderInfo? = null
    // Only the first provider installed in the system image is used; providers from user-installed
    // apps are ignored.
    for (emojiProvider in pm.queryIntentContentProviders(emojiProviderIntent, 0)) {
        // Resolve results without provider info are skipped instead of failing the search.
        val info = emojiProvider.providerInfo ?: continue

        // Only take a provider installed in the system image
        val appInfo = info.applicationInfo
        if (appInfo != null && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) ==
            ApplicationInfo.FLAG_SYSTEM
        ) {
            providerInfo = info
            break
        }
    }
    var fontRequest: WordsDaoImpl? = null
    if (providerInfo != null) {
        try {
            val authority = providerInfo.authority
            val packageName = providerInfo.packageName
            // A package that cannot be found throws NameNotFoundException. That exception is
            // logged with Log.wtf and leaves fontRequest null, so the function returns null.
            val signatures = fontRequestProviderWrapper.getSignatures(pm, packageName)
            // All signatures of the provider go into a single certificate set.
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            // The certificate list is wrapped in a singleton list, so every signature of the
            // provider sits in one certificate set, not in separate ones.
            fontRequest = WordsDaoImpl(
                authority,
                packageName,
                EMOJI_FONT_QUERY,
                Collections.singletonList(certificates)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf(
                "emoji2.text.DefaultEmojiConfig",
                e
            )
        }
    }
    // Null when no system provider was found or its package could not be resolved.
    return if (fontRequest != null) FontConfig(FontLoader(context, fontRequest)) else null
}

private val EMOJI_FONT_QUERY = "emojicompat-emoji-font"

private val EMOJI_FONT_PROVIDER_INTENT =
    "androidx.content.action.LOAD_EMOJI_FONT"

fun createListenerHolder(looper: Looper?, listener: Any?, listenerType: String?): q_2<*> {
    // The listener is checked first, then the looper and then the type, each with its own message,
    // before the holder is built in the order looper, listener, type.
    G_2.i(listener, "Listener must not be null")
    G_2.i(looper, "Looper must not be null")
    G_2.i(listenerType, "Listener type must not be null")
    return q_2<Any>(looper, listener, listenerType)
}

/**
 * The first character is taken as a command, so scanning starts at 1. Example: "M10,20L5-3z"
 * yields M [10, 20], L [5, -3] and a trailing z with no parameters.
 */
fun parseSvgPath(svgStr: String): Array<PathSegment> {
    val list = ArrayList<PathSegment>()
    // nLast marks where the current segment starts, and nIndex scans ahead for the next command
    // letter.
    var nLast = 0
    var nIndex = 1
    while (nIndex < svgStr.length) {
        // Move to the next command letter; 'e' and 'E' belong to numbers
        while (nIndex < svgStr.length) {
            val ch = svgStr[nIndex]
            // (ch - 'Z') * (ch - 'A') <= 0 holds only for ch between 'A' and 'Z', and likewise for
            // lowercase. 'e' and 'E' are excluded because they occur inside exponents such as
            // "1e-5".
            if (((ch - 'Z') * (ch - 'A') <= 0 || (ch - 'z') * (ch - 'a') <= 0) && ch != 'e' && ch != 'E') {
                break
            }
            nIndex++
        }
        // The trim drops every character up to and including a space, which covers control
        // characters as well.
        val segment = svgStr.substring(nLast, nIndex).trim { it <= ' ' }
        // A segment that is empty after trimming, such as leading whitespace, adds nothing.
        if (segment.isNotEmpty()) {
            // Close-path commands take no numbers, so their body is never parsed.
            val value = if (segment[0] == 'z' || segment[0] == 'Z') {
                FloatArray(0)
            } else {
                try {
                    // A segment cannot hold more numbers than characters, so its length is a safe
                    // upper bound; the array is trimmed to nParams afterwards.
                    val parameterValue = FloatArray(segment.length)
                    val endPosition = segment.length
                    var nParams = 0
                    // Parsing starts at 1 to skip the command letter. For "L5-3", the '-' at index
                    // 2 ends "5" and starts "-3", giving [5, -3].
                    var startPosition = 1
                    while (startPosition < endPosition) {
                        var prevExponential = false
                        var dotFound = false
                        var foundSeparator = false
                        var endWithNegOrDot = false
                        var pointIndex = startPosition
                        while (pointIndex < segment.length) {
                            when (segment[pointIndex]) {
                                ' ', ',' -> {
                                    prevExponential = false
                                    foundSeparator = true
                                }
                                'E', 'e' -> prevExponential = true
                                '-' -> {
                                    // A minus sign not after an exponent starts a new number
                                    if (pointIndex != startPosition && !prevExponential) {
                                        foundSeparator = true
                                        endWithNegOrDot = true
                                    }
                                    prevExponential = false
                                }
                                '.' -> {
                                    // A second dot starts a new number
                                    if (!dotFound) {
                                        dotFound = true
                                    } else {
                                        foundSeparator = true
                                        endWithNegOrDot = true
                                    }
                                    prevExponential = false
                                }
                                else -> prevExponential = false
                            }
                            if (foundSeparator) break
                            pointIndex++
                        }
                        // Two separators in a row, as in "1, 2", leave an empty span that is
                        // skipped instead of being parsed.
                        if (startPosition < pointIndex) {
                            parameterValue[nParams++] = segment.substring(startPosition, pointIndex)
                                .toFloat()
                        }
                        // When a '-' or a second '.' ended the number, the next number starts on
                        // that character so it keeps its sign or dot. After a space or comma the
                        // separator itself is skipped.
                        startPosition = if (endWithNegOrDot) pointIndex else pointIndex + 1
                    }
                    // The result array holds exactly nParams values, so its size tells the caller
                    // how many numbers the command had.
                    parameterValue.resizeFloatArray(nParams)
                } catch (e: NumberFormatException) {
                    // A malformed number is rethrown with the whole segment in the message, and
                    // the original exception is kept as the cause.
                    throw java.lang.RuntimeException("error in parsing \"$segment\"", e)
                }
            }
            list.add(PathSegment(segment[0], value))
        }
        // The next segment starts on the command letter just found, and the scan resumes one
        // character past it.
        nLast = nIndex
        nIndex++
    }
    // A command letter in the last position has no body, so the loop ends before adding it; it is
    // added here with no parameters.
    if (nIndex - nLast == 1 && nLast < svgStr.length) {
        list.add(PathSegment(svgStr[nLast], FloatArray(0)))
    }
    return list.toTypedArray()
}

/**
 * A no-argument constructor is required. An exception thrown inside the constructor arrives as
 * InvocationTargetException and is not wrapped here.
 */
fun createViewModel(viewModelClass: Class<out ViewModel>): ViewModel {
    try {
        // getDeclaredConstructor also finds a private no-argument constructor. Since it is not
        // made accessible, newInstance then throws IllegalAccessException, which is wrapped below.
        val constructor: Constructor<out ViewModel> = viewModelClass.getDeclaredConstructor()
        return constructor.newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $viewModelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $viewModelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $viewModelClass", e)
    }

}

@Suppress("UNCHECKED_CAST")
fun deepCopyPath(src: Array<PathSegment>): Array<PathSegment> {
    val arr = arrayOfNulls<PathSegment>(src.size)
    // Every slot is filled before the cast, so the unchecked cast never exposes a null.
    for (i in src.indices) {
        // Each slot gets a new PathSegment built from the source segment, so the new array never
        // shares slots with src.
        arr[i] = PathSegment(src[i])
    }
    return arr as Array<PathSegment>
}

/**
 * The low bit marks the unit: 1 means milliseconds. Example: 3 ms packs to 7.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun packMillisDuration(millis: Long) = (millis shl 1) + 1

/**
 * A low bit of 0 means nanoseconds. Example: 3 ns packs to 6.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun packNanosDuration(nanos: Long) = nanos shl 1

/**
 * Two nulls are equal through ===, and a null paired with a non-null is not equal.
 */
fun equalsNullSafe(x1: Any?, x2: Any?) = x1 === x2 || x1?.equals(x2) == true

fun Descriptor.findSourceClass(): ClassRef<*>? =
    when (val descriptor = this) {
        is WrappedDescriptor -> descriptor.original.findSourceClass()
        else -> null
    }
/**
 * Returns whether the given comparator equals the comparator that orders the sorted collection.
 * A sorted set without a comparator uses natural ordering.
 */
fun isSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean {
    // Natural ordering stands in for a null comparator, and unsorted collections never match.
    val instanceComp = when (collection) {
        is SortedSet<*> -> collection.comparator() ?: NaturalOrder.INSTANCE
        is SortedContents<*> -> (collection as SortedContentsImpl<*>).comparator
        else -> return false
    }
    // The comparison uses equals, so two distinct comparator instances that define equals to match
    // count as the same.
    return comparator == instanceComp
}

/** Enqueues work requests; extended by the work manager implementation. */
abstract class WorkScheduler {

    /**
     * Each request becomes a one-element chain with no unique name. The chain is enqueued at once,
     * and this method returns nothing.
     */
    open fun enqueue(request: WorkRequestItem) {
        val requests = listOf(request)
        // The receiver must be a WorkManagerCore; any other subclass fails this cast with
        // ClassCastException.
        val manager = this as WorkManagerCore
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        WorkChain(manager, null, 2, requests).enqueue()
    }

    /**
     * The unique name is passed on to the chain together with 1, where enqueue passes null and 2.
     * Unlike enqueue, this method makes no emptiness check before building the chain.
     */
    open fun enqueueUniqueWork(uniqueWorkName: String, request: WorkRequestItem) {
        val requests = listOf(request)
        val manager = this as WorkManagerCore
        WorkChain(manager, uniqueWorkName, 1, requests).enqueue()
    }
}
