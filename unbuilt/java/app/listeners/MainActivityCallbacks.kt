package app.listeners

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import app.helpers.AppHelpers

/**
 * Mode selects the branch. In e(), mode 2 deletes the account and other modes sign out. In
 * onComplete(), mode 5 reports the sign-out result and every other mode reports the delete result.
 */
class MainActivityCallbacks(
    val activity: MainActivityKotlin,
    val mode: Int
) :
    g.b_2, F5.d_2, v1.f_2,
    S.p_2, OnCompleteListener<Void>
{
    override fun c(o: Any?)
    {
        if (o as Boolean)
        {
            val prefEdit = activity.appPreferences.edit()
            prefEdit.putBoolean(activity.getString(R.string.saved_word_of_the_day_state), true)
            prefEdit.commit()
        } else
        {
            val prefEdit = activity.appPreferences.edit()
            prefEdit.putBoolean(activity.getString(R.string.saved_word_of_the_day_state), false)
            // On false, the stored time is two days ahead, for example now + 172,800,000 ms.
            prefEdit.putLong(activity.getString(R.string.saved_word_of_the_day_time), System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2))
            prefEdit.commit()
        }
    }

    override fun d(enabled: Boolean)
    {
        val prefs: SharedPreferences = activity.getSharedPreferences(activity.getString(R.string.obnelia_prefs), Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(activity.getString(R.string.pref_enable_amoled_theme_key), enabled)
        editor.commit()
        // recreate() rebuilds the activity so the stored theme value is read again.
        activity.recreate()
    }

    override fun e(dialog: v1.g_2, action: v1.b_2)
    {
        when (mode)
        {
            2 ->
            {
                // Throws if no user is signed in. The uid addresses the "fv" entry cleared on the
                // next line, before the delete starts.
                val user = FirebaseAuth.getInstance().currentUser!!
                val uid = user.uid
                K4.f_2.a().b().b("fv").b(uid).d(null)
                val signedInUser = C1.e_2.b(m4.h_2.e()).b.currentUser
                val deleteTask: Task<Void>
                // With no signed-in user, the task fails at once, so the mode-6 listener still
                // runs and shows the delete-failed message.
                if (signedInUser == null)
                {
                    deleteTask = Tasks.forException(s4.k(4.toString(), "No currently signed in user."))
                } else
                {
                    C1.e_2.c()
                    deleteTask = C1.e_2.a(activity, Executors.newSingleThreadExecutor()).continueWithTask(A4.E_2(signedInUser, 7))
                }
                // Mode 6 routes the result to the delete branch of onComplete().
                deleteTask.addOnCompleteListener(MainActivityCallbacks(activity, 6))
            }
            else ->
            {
                val helper = C1.e_2.b(m4.h_2.e())
                val googleApi = P2.e_2.e
                val code = googleApi.d(activity, P2.f_2.a_2)
                // This only logs, and sign-out continues even without Google Play services.
                if (code != ConnectionResult.SUCCESS) Log.w("AuthUI", "Google Play services not available during signOut")
                C1.e_2.c()
                // Mode 5 routes the result to the sign-out branch of onComplete().
                C1.e_2.a(activity, Executors.newSingleThreadExecutor()).continueWith(A4.E_2(helper, 6)).addOnCompleteListener(MainActivityCallbacks(activity, 5))
            }
        }
    }

    override fun i(view: View, s0: S.s0_2): S.s0_2
    {
        // Header and toolbar get top padding equal to the inset's b value. The same insets object
        // is returned unchanged.
        val inset = s0.a.f(7)
        activity.navViewHeaderBinding.header.setPadding(0, inset.b, 0, 0)
        activity.binding.content.toolbar.setPadding(0, inset.b, 0, 0)
        return s0
    }

    override fun onComplete(task: Task<Void>)
    {
        when (mode)
        {
            5 ->
            {
                if (task.isSuccessful)
                {
                    // The reload runs only after a successful sign-out. A failure shows a message
                    // instead.
                    c6.B_2.q(androidx.lifecycle.O_2.e(activity), j6.d_2.c, null, DataLoadCoroutine(activity, null), 2)
                } else
                    AppHelpers.runInBackground(activity.applicationContext, "Sign out unsuccessful. Try again later. ")
            }
            else ->
            {
                if (task.isSuccessful)
                {
                    c6.B_2.q(androidx.lifecycle.O_2.e(activity), j6.d_2.c, null, WordsLoadCoroutine(activity, null), 2)
                } else
                    AppHelpers.runInBackground(activity.applicationContext, "Delete unsuccessful. Sign out and sign in again and try deleting account. ")
            }
        }
    }
}
