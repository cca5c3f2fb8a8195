/*
 * Gives default implementations to any class that implements the interface. Each method takes the
 * Activity it works on as an argument and keeps no state of its own. The three sharing methods
 * build the same text from the recommendation string with the package name filled in, then hand it
 * to another app through an Intent or put it on the clipboard. The two dialog methods write a
 * boolean to the app_preference SharedPreferences only when the positive button is pressed; Cancel
 * leaves the stored value as it was.
 */
package callbacks

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import obnelia.eclectik.com.obnelia.R

/** The drawer's tools: tweet, e-mail or copy the app's recommendation, and the data dialogs. */
interface ActivityCallbacks {

    fun tweetWordStr(activity: Activity, anchor: View, root: View, sdk: Int) {
        val text = activity.getString(R.string.recommendation, activity.packageName)
        // Uri.encode percent-escapes the text so that spaces and symbols survive as one query
        // parameter of the tweet-compose address.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))))
    }

    fun emailWordTitleAndDescription(activity: Activity, anchor: View, sdk: Int) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle e-mail.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommendation, activity.packageName))
        activity.startActivity(Intent.createChooser(intent, "Send mail..."))
    }

    fun copyToClipBoard(activity: Activity, anchor: View, sdk: Int) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Shows a short Snackbar on the anchor view once the text is on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("Obnelia", activity.getString(R.string.recommendation, activity.packageName)))
        Snackbar.make(anchor, R.string.copied, Snackbar.LENGTH_SHORT).show()
    }

    /** Asks before turning analytics and crash reports on (action "Enable") or off. */
    fun crashlyticsPluralDialog(activity: Activity, pluralAction: String) {
        // For example, pluralAction "Enable" gives the title "Enable data collection", puts Enable
        // on the positive button and, if pressed, stores true.
        MaterialDialog.Builder(activity)
            .title("$pluralAction data collection")
            .content(R.string.data_collection_explanation)
            .positiveText(pluralAction)
            .negativeText("Cancel")
            .onPositive { _, _ ->
                activity.getSharedPreferences(activity.getString(R.string.app_preference), Context.MODE_PRIVATE).edit()
                    .putBoolean(activity.getString(R.string.data_collection_pref), pluralAction == "Enable").apply()
            }
            .show()
    }

    fun disableFacebookTrackingDialog(activity: Activity) {
        MaterialDialog.Builder(activity)
            .title("Ad tracking")
            .content(R.string.tracking_explanation)
            .positiveText("Disable")
            .negativeText("Cancel")
            .onPositive { _, _ ->
                activity.getSharedPreferences(activity.getString(R.string.app_preference), Context.MODE_PRIVATE).edit()
                    .putBoolean(activity.getString(R.string.tracking_disabled_pref), true).apply()
            }
            .show()
    }
}
