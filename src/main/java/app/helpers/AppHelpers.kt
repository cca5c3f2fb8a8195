/*
 * Top-level Kotlin helpers that keep the app's settings in SharedPreferences, drive the daily word
 * rotation, and format and share words. The word-of-the-day pieces work together: setWotdEnabled
 * stores the toggle and calls scheduleWordOfTheDayWork or cancels the same unique work name.
 * advanceWordOfTheDay moves a stored index once per day of year, and getStoredWordIndex reads that
 * index back. Word text is read as JSON from a raw resource through readRawResource and
 * loadWordsFromResource. Other helpers build share and clipboard text, theme the window and system
 * bars, and check network state.
 */
@file:JvmName("AppHelpers")

package app.helpers

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.Window
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import app.billing.ShareMenuListener
import app.callbacks.TaskRunnable
import app.executors.AppExecutors
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.dataStructures.Words
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase_Impl
import obnelia.eclectik.com.obnelia.notification.WordOfTheDayWorker
import app.listeners.BaseActivity


///onboarding status checker
fun Context.isOnboardingDone() : Boolean{
    // Reads a flag from the onboarding preference file and returns false until it has been set;
    // buildAdRequest also relies on this flag.
    val pref = this.getSharedPreferences(this.getString(R.string.onboardingPref),Context.MODE_PRIVATE)
    return pref.getBoolean(this.getString(R.string.onboardingPrefName), false)
}
fun AppCompatActivity.isOnboardingStepTwoDone() : Boolean{
    // Uses the same preference file as isOnboardingDone but a different key, so the two steps are
    // tracked on their own.
    val pref = this.getSharedPreferences(this.getString(R.string.onboardingPref),Context.MODE_PRIVATE)
    return pref.getBoolean(this.getString(R.string.onboardingPrefName2), false)
}

///visual settings getter
fun Context.isDarkThemeEnabled(): Boolean {
    val prefs = this.getSharedPreferences(this.getString(R.string.visualPrefs), Context.MODE_PRIVATE)
    // Returns false when nothing is stored, so the light look is the default;
    // setTransparentSystemBars and applyThemeFromPrefs read this same key.
    return prefs.getBoolean(this.getString(R.string.themePref), false)
}
///ensure the normal workflow is followed when using wotd
fun Context.isWotdEnabled() : Boolean{
    // Returns true when nothing is stored, so the daily word is on until the user turns it off.
    return this.getSharedPreferences(this.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE)
            .getBoolean(this.getString(R.string.toggleWotdPref), true)
}
///turn the daily word of the day on or off: the work is scheduled or cancelled to match
fun Context.setWotdEnabled(enabled: Boolean) {
    this.getSharedPreferences(this.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE).edit()
            .putBoolean(this.getString(R.string.toggleWotdPref), enabled).apply()
    // The cancelled name must match the unique name that scheduleWordOfTheDayWork enqueues, or
    // turning the feature off would leave the pending work in place.
    if (enabled) scheduleWordOfTheDayWork(this) else getWorkManager().cancelUniqueWork("wotd_update_work")
}
///visual settings setter; the activity is recreated to take the theme
fun Activity.setDarkThemeEnabled(enabled: Boolean) {
    // apply() updates the in-memory preferences at once, so the recreated activity already reads
    // the new value.
    this.getSharedPreferences(this.getString(R.string.visualPrefs), Context.MODE_PRIVATE).edit()
            .putBoolean(this.getString(R.string.themePref), enabled).apply()
    recreate()
}
///whether analytics and crash reports may be collected
fun Context.isDataCollectionEnabled(): Boolean {
    // Returns true when nothing is stored, so collection stays allowed until the user opts out.
    return this.getSharedPreferences(this.getString(R.string.app_preference), Context.MODE_PRIVATE)
            .getBoolean(this.getString(R.string.data_collection_pref), true)
}
///check if the word is shown today in wotd
fun Context.isWordShownToday() : Boolean{
    val today = Calendar.getInstance()
    // Only the day of the year is compared, and the default of -1 never matches, so a word that
    // has never been shown counts as not shown.
    return this.getSharedPreferences(this.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE)
            .getInt(this.getString(R.string.wotdDateKey), -1) == today.get(Calendar.DAY_OF_YEAR)
}

///apply part of speech text conditionally
fun setPartOfSpeechText(partOfSpeechText: TextView, word: Words){
    // The first true flag wins, so a word marked as both noun and verb shows "Noun".
    when {
        word.isNoun -> {
            partOfSpeechText.text = "Noun"
        }
        word.isAdjective -> {
            partOfSpeechText.text = "Adjective"
        }
        word.isAdverb -> {
            partOfSpeechText.text = "Adverb"
        }
        word.isVerb -> {
            partOfSpeechText.text = "Verb"
        }
        word.isInterjection -> {
            partOfSpeechText.text = "Interjection"
        }
        else -> {
            partOfSpeechText.text = "Unknown"
        }
    }
}
///make system bars transparent
@Suppress("DEPRECATION")
fun Window.setTransparentSystemBars() {
    // Content is laid out behind the bars, so views must handle the insets themselves.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
    val insetsController = WindowInsetsControllerCompat(this, decorView)
    // Light bars mean dark icons, so in the light theme the icons stay readable on a transparent
    // bar.
    insetsController.isAppearanceLightStatusBars = !context.isDarkThemeEnabled()
    insetsController.isAppearanceLightNavigationBars = !context.isDarkThemeEnabled()
}
///Share a word
fun shareWord(context: Context, word: Words, anchorView: View) {
    var meaning = ""
    // Numbers meanings from 1, so ["swift", "quick"] becomes "1: swift\n2: quick\n"; an empty list
    // gives the empty range 1..0 and no meaning text.
    for (i in (1..word.meaning.size)){
        meaning += i.toString() + ": " + word.meaning[i-1] + "\n"
    }
    val shareMsg =
        word.word + " - " + meaning +
                "\nShared via #Obnelia"
    anchorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

    //Send a text message
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, shareMsg)
    intent.type = "text/plain"
    // The send intent is started directly, without a chooser wrapped around it.
    context.startActivity(intent)
}
///Show share menu
fun showShareMenu(context: Context, word: Words, anchorView: View, vararg allViews: View) {
    val popupMenu = PopupMenu(context, anchorView)
    popupMenu.menu.add("Share Text")
    popupMenu.menu.add("Share Card")
    popupMenu.show()
    // The listener receives every extra view passed in, along with the word and the anchor, so it
    // can act on whichever of the two items is chosen.
    popupMenu.setOnMenuItemClickListener(ShareMenuListener(context, word, anchorView, allViews))
}

///show a message; a toast needs the main thread, so it runs on the UI executor
fun Context.runInBackground(task: String) {
    // The string and the number 4 are passed to TaskRunnable unchanged, and it runs on the UI
    // executor rather than the calling thread.
    AppExecutors.getInstance().uiExecutor.execute(TaskRunnable(4, this, task))
}


fun String.cleanMeaning() : String {
    var meaning = this
    //clean the meaning for noun, adverb, adjective via string manipulation for prettier look.
    if (meaning.startsWith("(n.)")) {
        // replace removes every "(n.) " in the text, not only the leading one; the other tags are
        // handled the same way, and at most one branch runs.
        meaning = meaning.replace("(n.) ", "")
    } else if (meaning.startsWith("(adj.)")) {
        meaning = meaning.replace("(adj.) ", "")
    } else if (meaning.startsWith("(adv.)")) {
        meaning = meaning.replace("(adv.) ", "")
    } else if (meaning.startsWith("(v.)")) {
        meaning = meaning.replace("(v.) ", "")
    } else if (meaning.startsWith("(int.)")) {
        meaning = meaning.replace("(int.) ", "")
    }

    //removes the 1:
    meaning = meaning.replace("1: ", "")

    //Capitalise the first letter of the meaning sentence.
    meaning = meaning.substring(0, 1).uppercase(Locale.getDefault()) + meaning.substring(1)

    return meaning
}

///set theme based on preferences
fun applyThemeFromPrefs(activity: BaseActivity) {
    // Access preferences from the provided context
    val sharedPreferences = activity.getSharedPreferences(
        activity.getString(R.string.visualPrefs),
        Context.MODE_PRIVATE
    )

    // Dark theme and its black variant
    val darkTheme = sharedPreferences.getBoolean(activity.getString(R.string.themePref), false)
    val blackTheme = sharedPreferences.getBoolean(activity.getString(R.string.blackThemePref), false)

    // Only apply a theme if the dark theme is enabled
    if (darkTheme) {
        if (blackTheme) {
            // setTheme only takes effect for views inflated after the call, so this has to run
            // before the activity sets its content.
            activity.setTheme(R.style.AmoledDarkTheme)
        } else {
            activity.setTheme(R.style.BaseTheme)
        }
    }
}

fun advanceWordOfTheDay(context: Context?) {
    // Returns early once today's day of year is stored, so repeated calls on the same day leave
    // the index unchanged.
    if (context == null || context.isWordShownToday()) return

    // Count the free words
    val wordsDao = WordsDatabase.getInstance(context).wordsDao()
    // Only words whose is_premium column is 0 are counted, so the rotation runs over free words
    // only.
    val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM words WHERE is_premium = 0", 0)
    val db = wordsDao.database as WordsDatabase_Impl
    db.assertNotSuspendingTransaction()
    val cursor = DBUtil.query(db, query, false)
    val totalWords: Int
    try {
        totalWords = if (cursor.moveToFirst()) cursor.getInt(0) else 0
    } finally {
        // The cursor is closed and the pooled query is released even when reading the count
        // throws.
        cursor.close()
        query.release()
    }

    val prefs = context.getSharedPreferences(context.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE)

    val currentIndex = Integer.parseInt(prefs.getString(context.getString(R.string.todayWordIndex), "-1"))
    val nextIndex = when {
        // With 10 free words, index 8 becomes "9", index 9 becomes "0" through the next branch,
        // and -1 (nothing stored) falls to the day of the year.
        currentIndex in 0 until totalWords - 1 -> (currentIndex + 1).toString()
        currentIndex + 1 >= totalWords -> "0"
        else -> Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toString()
    }

    // commit() writes the index and the date together and synchronously, so isWordShownToday sees
    // the new date as soon as this returns.
    prefs.edit()
        .putString(context.getString(R.string.todayWordIndex), nextIndex)
        .putInt(context.getString(R.string.wotdDateKey), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        .commit()
}

fun scheduleWordOfTheDayWork(context: Context) {
    val nowMillis = Calendar.getInstance()
    val scheduledMillis = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 9)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    // With the time at 10:30 the target moves to 9:00 tomorrow, which gives a 22.5-hour delay; at
    // 8:00 it stays at today's 9:00.
    if (nowMillis.after(scheduledMillis)) {
        scheduledMillis.add(Calendar.DAY_OF_YEAR, 1)
    }
    val initialDelayMillis = scheduledMillis.timeInMillis - nowMillis.timeInMillis
    val builder = OneTimeWorkRequest.Builder(WordOfTheDayWorker::class.java)
    builder.setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
    builder.addTag("obnelia-wotd-work")

    // Linear backoff of 5 minutes; WorkManager keeps it within its allowed range.
    builder.setBackoffCriteria(BackoffPolicy.LINEAR, 5L, TimeUnit.MINUTES)
    val wordOfTheDayWorkRequest = builder.build()

    // REPLACE drops any pending request under this name, so each call leaves a single scheduled
    // run.
    context.applicationContext.getWorkManager().enqueueUniqueWork(
        "wotd_update_work",
        ExistingWorkPolicy.REPLACE,
        wordOfTheDayWorkRequest)
}


fun Context.hasNetworkConnection(): Boolean {
    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
    val cm = getSystemService("connectivity") as ConnectivityManager
    if (cm.getActiveNetwork() == null)
        return false
    // Returns true as soon as the active network has any one of five transports: cellular,
    // ethernet, Wi-Fi, VPN or Wi-Fi Aware. Any other transport returns false.
    if (cm.getNetworkCapabilities(cm.getActiveNetwork())!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
        return true
    } else if (cm.getNetworkCapabilities(cm.getActiveNetwork())!!.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
        return true
    } else if (cm.getNetworkCapabilities(cm.getActiveNetwork())!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        return true
    } else if (cm.getNetworkCapabilities(cm.getActiveNetwork())!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        return true
    } else if (cm.getNetworkCapabilities(cm.getActiveNetwork())!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
        return true
    }
    return false
}


@Suppress("DEPRECATION")
fun copyWordToClipboard(context: Context, word: Words, anchorView: View?){
    var meaning = ""
    // Builds the same numbered text as shareWord, so copied and shared words read alike.
    for (i in (1..word.meaning.size)){
        meaning += i.toString() + ": " + word.meaning[i-1] + "\n"
    }
    val shareMsg =
        word.word + " - " + meaning +
                "\nShared via #Obnelia"

    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Copied Text", shareMsg)

    clipboard.setPrimaryClip(clip)
    // A Snackbar needs a view to attach to, so without an anchor a long Toast is shown instead.
    if (anchorView != null) {
        Snackbar.make(anchorView, "${word.word}${" "}${"and all it's definition copied to clipboard"}", Snackbar.LENGTH_SHORT).show()
        anchorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    } else {
        Toast.makeText(context, "${word.word}${" "}${"and all it's definition copied to clipboard"}", Toast.LENGTH_LONG).show()
    }
}


fun Context.getWorkManager(): WorkManager {
    return WorkManager.getInstance(this)
}

fun buildAdRequest(context: Context): AdRequest {
    val builder = AdRequest.Builder()
        .addKeyword("rare words")
        .addKeyword("vocabulary builder")
        .addKeyword("GRE vocabulary")
        .addKeyword("linguistics")
        .addKeyword("word power")
        .addKeyword("word of the day")
    val extras = Bundle()
    // The "npa" extra asks for non-personalized ads and is sent only while onboarding is not done.
    if (!context.isOnboardingDone()) {
        extras.putString("npa", "1") // Non-Personalized Ads
    }
    return builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
}

/**
 * Defaults to "0", while advanceWordOfTheDay reads the same key with a default of "-1", so before
 * the first advance readers see index 0.
 */
fun Context.getStoredWordIndex() = this.getSharedPreferences(this.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE)
        .getString(this.getString(R.string.todayWordIndex), "0")


/**
 * Load the built-in word list from resources/raw
 */
fun Context.loadBuiltInWords(): List<Words> {
    val words = loadWordsFromResource(R.raw.words)

    for (word in words) {
        // Every built-in word is tagged as free, version 1 of the "builtin" pack, whatever the
        // JSON contains.
        word.packId = "builtin"
        word.packTitle = "Built-in"
        word.setPremium(false)
        word.packVersion = 1
    }

    return words
}

fun Context.readRawResource(resId: Int): ByteArray {
    val inputStream = resources.openRawResource(resId)
    var buffer = ByteArray(0)

    return try {
        // The buffer is sized from available() and filled by one read call, and the stream is
        // closed in the finally block on every path.
        buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        buffer
    } catch (e: IOException) {
        e.printStackTrace()
        // On an IOException the buffer is returned as it stands instead of the error being
        // rethrown.
        buffer
    } finally {
        inputStream.close()
    }
}


@Suppress("UNCHECKED_CAST")
fun Context.loadWordsFromResource(resourceId: Int): List<Words> {
    val mapper = Gson()
    // getParameterized builds the List<Words> type at runtime so Gson knows the element class,
    // which makes the cast below unchecked.
    val listType = TypeToken.getParameterized(List::class.java, Words::class.java)
    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
    val jsonString = String(this.readRawResource(resourceId))
    return mapper.fromJson(
        jsonString,
        listType as TypeToken<List<Words>>
    )
}

