package app.adapters

import app.helpers.runInBackground
import app.words.ui.WordAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity

/**
 * One callback class for many call sites; [kind] selects which behaviour runs.
 */
class TaggedCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) :
    OnCompleteListener<Any?>,
    OnFailureListener {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                // The activity can be finishing or destroyed by the time the task completes.
                // Reloading the adapter then would update a screen that is already gone.
                val context = target as PremiumPackActivity
                if (context.isFinishing || context.isDestroyed) return
                (argument as WordAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Ignores kind. Every instance used here must hold the suggest-a-word dialog and a
     * MainActivityKotlin. The dialog is dismissed before the message is shown.
     */
    override fun onFailure(e: Exception) {
        val dialog = target as MaterialDialog
        dialog.dismiss()
        (argument as MainActivityKotlin).runInBackground("Failed to submit! Try Later.")
    }
}
