package app.adapters

import app.helpers.runInBackground
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.tasks.OnFailureListener
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin

/**
 * One callback class for many call sites; [kind] selects which behaviour runs.
 */
class TaggedCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) :
    OnFailureListener {

    /**
     * Ignores kind. Every instance used here must hold the suggest-a-word dialog and a
     * MainActivityKotlin. The dialog is dismissed before the message is shown.
     */
    override fun onFailure(e: Exception) {
        val outcome = target as MaterialDialog
        outcome.dismiss()
        (argument as MainActivityKotlin).runInBackground("Failed to submit! Try Later.")
    }
}
