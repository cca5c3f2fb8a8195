/*
 * Bundles several Android and Firebase callback roles for MainActivityKotlin into one class, with
 * mode choosing the behaviour where it matters. The dialog callback starts account deletion or
 * sign-out through FirebaseUI. It registers a new instance with mode 6 or 5 as the task listener,
 * so onComplete knows which result it is reporting. On success a reload coroutine is launched in
 * the activity's lifecycleScope on the IO dispatcher. The insets listener and the result callback
 * ignore mode.
 */
package app.listeners

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import app.helpers.runInBackground

/**
 * Mode selects the branch. In onClick(), mode 2 deletes the account and other modes sign out. In
 * onComplete(), mode 5 reports the sign-out result and every other mode reports the delete result.
 */
class MainActivityCallbacks(
    val activity: MainActivityKotlin,
    val mode: Int
) :
    ActivityResultCallback<Any?>, MaterialDialog.SingleButtonCallback,
    OnApplyWindowInsetsListener, OnCompleteListener<Void>
{
    /**
     * The argument must be a non-null Boolean, or the cast throws. Both branches commit
     * synchronously to the preferences from getAppPreferences().
     */
    override fun onActivityResult(granted: Any?)
    {
        if (granted as Boolean)
        {
            val prefEdit = activity.getAppPreferences().edit()
            prefEdit.putBoolean(activity.getString(R.string.saved_word_of_the_day_state), true)
            prefEdit.commit()
        } else
        {
            val prefEdit = activity.getAppPreferences().edit()
            prefEdit.putBoolean(activity.getString(R.string.saved_word_of_the_day_state), false)
            // Example: a refusal at time T stores T plus 172,800,000 ms, two days later.
            prefEdit.putLong(activity.getString(R.string.saved_word_of_the_day_time), System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2))
            prefEdit.commit()
        }
    }

    /**
     * Writes pref_enable_amoled_theme_key, then recreates the activity so the theme is read again;
     * commit completes before recreate runs.
     */
    fun setAmoledTheme(enabled: Boolean)
    {
        val prefs: SharedPreferences = activity.getSharedPreferences(activity.getString(R.string.obnelia_prefs), Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(activity.getString(R.string.pref_enable_amoled_theme_key), enabled)
        editor.commit()
        activity.recreate()
    }

    override fun onClick(dialog: MaterialDialog, action: DialogAction)
    {
        when (mode)
        {
            2 ->
            {
                // The uid addresses the "fv" entry cleared on the next line, before the delete
                // starts; with no user signed in there is none to clear.
                val uid = FirebaseAuth.getInstance().currentUser?.uid
                if (uid != null) FirebaseDatabase.getInstance().getReference().child("fv").child(uid).setValue(null)
                // A listener with mode 6 sends the result to onComplete's delete branch.
                val deleteTask: Task<Void> = AuthUI.getInstance().delete(activity)
                deleteTask.addOnCompleteListener(MainActivityCallbacks(activity, 6))
            }
            else ->
            {
                AuthUI.getInstance().signOut(activity).addOnCompleteListener(MainActivityCallbacks(activity, 5))
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
    {
        // Header and toolbar get top padding equal to the inset's top value. The same insets object
        // is returned unchanged.
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.navViewHeaderBinding.root.setPadding(0, inset.top, 0, 0)
        activity.binding.appBarMain.toolbar.setPadding(0, inset.top, 0, 0)
        return insets
    }

    override fun onComplete(task: Task<Void>)
    {
        when (mode)
        {
            5 ->
            {
                if (task.isSuccessful)
                {
                    // The coroutine runs inside lifecycleScope, so it is cancelled if the
                    // activity's lifecycle ends first. On failure only a message goes to
                    // runInBackground on the application context.
                    activity.lifecycleScope.launch(Dispatchers.IO, block = SignOutReloadCoroutine(activity))
                } else
                    activity.applicationContext.runInBackground("Sign out unsuccessful. Try again later. ")
            }
            else ->
            {
                if (task.isSuccessful)
                {
                    activity.lifecycleScope.launch(Dispatchers.IO, block = DeleteAccountReloadCoroutine(activity))
                } else
                    activity.applicationContext.runInBackground("Delete unsuccessful. Sign out and sign in again and try deleting account. ")
            }
        }
    }
}
