/*
 * Handles taps on the main screen's navigation drawer entries, with one listener per entry whose
 * mode number picks the action. Many modes open another screen through the activity's
 * navigateAfterDrawerClose. Others build and start intents directly: share, feedback mail, store
 * pages, sign-in and premium packs. Some modes change sort state in the activity's view model or
 * the amoled flag in shared preferences, and the add-words mode inflates a dialog, checks its
 * views, loads a word list from a raw resource and hands both to WordSubmitListener. Mode 22 and
 * every unmatched mode open confirmation dialogs whose positive button is handled by
 * MainActivityCallbacks.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat

import com.afollestad.materialdialogs.MaterialDialog

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.AboutActivity
import obnelia.eclectik.com.obnelia.activities.ConsentSettingsActivity
import obnelia.eclectik.com.obnelia.activities.LoginActivity
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.SupportDevelopmentActivity
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity
import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.activities.quiz.QuizChooserActivity
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity
import app.databinding.DialogAddWordsBinding
import app.helpers.isDarkThemeEnabled
import app.helpers.readRawResource
import app.helpers.runInBackground
import app.words2.SortOrder
import app.words2.PlayOrder

/**
 * One instance per drawer entry, and mode is fixed at construction. Any int not matched below,
 * including negatives and values above 22, falls to the delete-account dialog.
 */
class DrawerClickListener(
    val activity: MainActivityKotlin,
    val mode: Int
) : View.OnClickListener
{
    // The clicked view is unused; every action takes its context and state from activity.
    override fun onClick(view: View)
    {
        when (mode)
        {
            0 ->
            {
                // Modes 5 to 7, 15, 17, 18 and 21 open their screens through the same activity
                // helper.
                activity.navigateAfterDrawerClose(NewWordsActivityKotlin::class.java)
            }
            1 ->
            {
                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app
                // each time. The link is built from the running package name, so it follows the
                // installed application id.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you Obnelia, an awesome rare words app\n\nhttp://play.google.com/store/apps/details?id=${activity.packageName}")
                activity.startActivity(Intent.createChooser(share, "Choose one"))
            }
            2 ->
            {
                // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. Each part goes
                // through Uri.encode, so spaces and the body's newlines arrive as percent escapes.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:" + Uri.encode("app_feedback@developer.example") + "?subject=" + Uri.encode("Obnelia (2.9.1) Feedback") + "&body=" + Uri.encode("Hello Sam, \n\n"))
                activity.startActivity(Intent.createChooser(intent, "Send mail..."))
            }
            3 ->
            {
                // Opens the store's developer page with a plain ACTION_VIEW on an https link.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en_IN&gl=US")))
            }
            4 ->
            {
                val appPackageName = activity.packageName
                // The market scheme targets an installed store app. NO_HISTORY keeps the store
                // screen off the back stack once it is left, and NEW_DOCUMENT with MULTIPLE_TASK
                // start it in its own task rather than on top of this one.
                val uri = Uri.parse("market://details?id=$appPackageName")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try
                {
                    activity.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException)
                {
                    // Reached when no activity handles the market scheme; the same details page
                    // then opens over http, usually in a browser.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
                }
            }
            5 ->
            {
                activity.navigateAfterDrawerClose(AboutActivity::class.java)
            }
            6 ->
            {
                activity.navigateAfterDrawerClose(UpgradeAppActivity::class.java)
            }
            7 ->
            {
                activity.navigateAfterDrawerClose(SupportDevelopmentActivity::class.java)
            }
            8 ->
            {
                // The drawer closes without animation because this activity finishes right after.
                // The login start carries the boolean extra set to true, and finish() removes the
                // main screen so back does not return to it.
                activity.binding.drawerLayout.closeDrawer(GravityCompat.START, false)
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("user_sign_in_from_inside_app_intent_extra", true)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
                activity.finish()
            }
            9 ->
            {
                // The pack opens if either the pack or the "obnelia_pro" product is owned.
                // Otherwise the upgrade screen opens.
                if (!activity.database.ownsPack("professional_writing") && !activity.database.hasPurchase("obnelia_pro"))
                {
                    activity.navigateAfterDrawerClose(UpgradeAppActivity::class.java)
                } else
                {
                    val packIntent = Intent(activity, PremiumPackActivity::class.java)
                    packIntent.putExtra("extra_pack_id", "professional_writing")
                    packIntent.putExtra("extra_pack_title", "Professional Writing")
                    activity.startActivity(packIntent)
                    // overridePendingTransition must directly follow startActivity to apply to it.
                    // The drawer is closed afterwards so it is shut when the user comes back.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.hold)
                    activity.binding.drawerLayout.closeDrawers()
                }
            }
            10 ->
            {
                // Same ownership rule as mode 9, here for the writers_lexicon pack; pack id and
                // title travel to PremiumPackActivity as extras.
                if (!activity.database.ownsPack("writers_lexicon") && !activity.database.hasPurchase("obnelia_pro"))
                {
                    activity.navigateAfterDrawerClose(UpgradeAppActivity::class.java)
                } else
                {
                    val packIntent = Intent(activity, PremiumPackActivity::class.java)
                    packIntent.putExtra("extra_pack_id", "writers_lexicon")
                    packIntent.putExtra("extra_pack_title", "Writer's Lexicon")
                    activity.startActivity(packIntent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.hold)
                    activity.binding.drawerLayout.closeDrawers()
                }
            }
            11 ->
            {
                // setValue updates the LiveData at once, which is allowed because click callbacks
                // run on the main thread.
                activity.viewModel.sortDirection.setValue(SortOrder.ASCENDING)
            }
            12 ->
            {
                activity.viewModel.sortDirection.setValue(SortOrder.DESCENDING)
            }
            13 ->
            {
                // Modes 13 and 14 reorder the words through the view model, alphabetically or
                // shuffled.
                activity.viewModel.sortWords(PlayOrder.ALPHABETIC)
            }
            14 ->
            {
                activity.viewModel.sortWords(PlayOrder.SHUFFLED)
            }
            15 ->
            {
                activity.navigateAfterDrawerClose(WordOfTheDayActivity::class.java)
            }
            16 ->
            {
                // Closed without animation before the dialog appears over the activity.
                activity.binding.drawerLayout.closeDrawer(GravityCompat.START, false)

                // Inflated with no parent because the view becomes the dialog's custom view; with
                // a null root the layout's own root layout params are not applied.
                val addWordsDialogContents = activity.layoutInflater.inflate(R.layout.dialog_add_words, null, false)
                // Binds the dialog views; yields the id of the first required view that is missing
                val missingId = run {
                    // Views that are only checked, not kept, still count as required. The order of
                    // the checks decides which id is reported when several views are missing.
                    if (addWordsDialogContents.findViewById<TextInputLayout>(R.id.definition_input_layout) == null) return@run R.id.definition_input_layout
                    if (addWordsDialogContents.findViewById<CardView>(R.id.dialog_card) == null) return@run R.id.dialog_card
                    if (addWordsDialogContents.findViewById<TextInputLayout>(R.id.input_type_layout) == null) return@run R.id.input_type_layout
                    // The ?: with return@run leaves the block with that id, so each later lookup
                    // runs only when all earlier views exist.
                    val definitionText: TextInputEditText = addWordsDialogContents.findViewById(R.id.new_word_definition) ?: return@run R.id.new_word_definition
                    val progressBar: ProgressBar = addWordsDialogContents.findViewById(R.id.new_word_progress) ?: return@run R.id.new_word_progress
                    val submitButton: Button = addWordsDialogContents.findViewById(R.id.new_word_submit) ?: return@run R.id.new_word_submit
                    val typeText: TextInputEditText = addWordsDialogContents.findViewById(R.id.new_word_type) ?: return@run R.id.new_word_type
                    val wordText: TextInputEditText = addWordsDialogContents.findViewById(R.id.new_word_text) ?: return@run R.id.new_word_text
                    if (addWordsDialogContents.findViewById<TextInputLayout>(R.id.word_input_layout) == null) return@run R.id.word_input_layout

                    // An unchecked cast: a layout whose root is not a RelativeLayout throws
                    // ClassCastException here.
                    val root = addWordsDialogContents as RelativeLayout
                    val addWordsDialogBinding = DialogAddWordsBinding(root, definitionText, progressBar, submitButton, typeText, wordText)
                    val wordsDialogBuilder = MaterialDialog.Builder(activity)
                    // The true flag wraps the custom view in a scroll view.
                    wordsDialogBuilder.customView(root, true)
                    wordsDialogBuilder.backgroundColor(ContextCompat.getColor(activity, R.color.purple_200))
                    val dialog = wordsDialogBuilder.build()
                    dialog.show()

                    // The word list is read and split again each time the dialog opens. trim acts
                    // on the whole text only, lowercase uses Locale.ROOT so the result does not
                    // vary with device language, and lines() splits on \n, \r\n or \r. For example
                    // "Apple\nBanana\n" becomes ["apple", "banana"].
                    val wordsArray = activity.readRawResource(R.raw.lexi_console_valid_words)
                    val s = String(wordsArray, Charsets.UTF_8).trim().lowercase(Locale.ROOT)
                    val list = s.lines()

                    // The submit button gets WordSubmitListener with the binding, the word list
                    // and the dialog, so validation against the list happens there.
                    submitButton.setOnClickListener(WordSubmitListener(addWordsDialogBinding, list, activity, dialog))
                    // A non-local return out of onClick, so on success the throw below is never
                    // reached.
                    return
                }
                // Reached only when a view is missing. getResourceName gives a package:type/entry
                // name, which makes the error message readable.
                val resourceName = addWordsDialogContents.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            17 ->
            {
                activity.navigateAfterDrawerClose(WidgetConfigActivity::class.java)
            }
            18 ->
            {
                activity.navigateAfterDrawerClose(ConsentSettingsActivity::class.java)
            }
            19 ->
            {
                // Amoled applies only on top of the dark theme. Without it the preference stays
                // unchanged, and only the message is passed to runInBackground.
                if (!activity.isDarkThemeEnabled())
                {
                    activity.runInBackground("Select night mode to apply amoled theme.")
                } else
                {
                    val prefs: SharedPreferences = activity.getSharedPreferences(activity.getString(R.string.obnelia_prefs), Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean(activity.getString(R.string.pref_enable_amoled_key), true)
                    // commit writes synchronously, so the activity rebuilt by recreate() already
                    // reads the new value.
                    editor.commit()
                    activity.recreate()
                }
            }
            20 ->
            {
                // Turning amoled off needs no dark-theme check and always recreates the activity.
                val prefs: SharedPreferences = activity.getSharedPreferences(activity.getString(R.string.obnelia_prefs), Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putBoolean(activity.getString(R.string.pref_enable_amoled_key), false)
                editor.commit()
                activity.recreate()
            }
            21 ->
            {
                activity.navigateAfterDrawerClose(QuizChooserActivity::class.java)
            }
            22 ->
            {
                val signOutDialogBuilder = MaterialDialog.Builder(activity)
                signOutDialogBuilder.title("Sign Out")
                val korolevBold = ResourcesCompat.getFont(activity, R.font.korolev_bold)
                val korolevMedium = ResourcesCompat.getFont(activity, R.font.korolev_medium)
                signOutDialogBuilder.typeface(korolevBold, korolevMedium)
                signOutDialogBuilder.content("Are you sure you want to sign out from this account?\n\nNote: This will not delete locally saved favourites.")
                signOutDialogBuilder.positiveText("Sign out")
                signOutDialogBuilder.negativeText("Cancel")
                // Mode 4 reaches the sign-out path of MainActivityCallbacks.onClick(), since every mode
                // except 2 signs out.
                signOutDialogBuilder.onPositive(MainActivityCallbacks(activity, 4))
                // Cancel only dismisses; no callback instance is created.
                signOutDialogBuilder.onNegative { negativeDialog, _ -> negativeDialog.dismiss() }
                val signOutDialog = signOutDialogBuilder.build()
                signOutDialog.show()
            }
            else ->
            {
                // Same dialog pattern as mode 22, with a delete-account message and its own
                // handler mode.
                val deleteDialogBuilder = MaterialDialog.Builder(activity)
                deleteDialogBuilder.title("Delete Account!")
                deleteDialogBuilder.content("Are you sure you want to delete the account? This will delete all your favourites and your account.")
                val korolevBold = ResourcesCompat.getFont(activity, R.font.korolev_bold)
                val korolevMedium = ResourcesCompat.getFont(activity, R.font.korolev_medium)
                deleteDialogBuilder.typeface(korolevBold, korolevMedium)
                deleteDialogBuilder.positiveText("Delete")
                deleteDialogBuilder.negativeText("Cancel")
                // Mode 2 is the only mode that reaches the delete-account path of
                // MainActivityCallbacks.onClick().
                deleteDialogBuilder.onPositive(MainActivityCallbacks(activity, 2))
                deleteDialogBuilder.onNegative { negativeDialog, _ -> negativeDialog.dismiss() }
                val deleteDialog = deleteDialogBuilder.build()
                deleteDialog.show()
            }
        }
    }
}
