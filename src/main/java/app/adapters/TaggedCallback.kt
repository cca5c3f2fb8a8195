package app.adapters

import app.words.ui.WordAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity

/**
 * One callback class for many call sites; [kind] selects which behaviour runs.
 */
class TaggedCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) :
    OnCompleteListener<Any?> {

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
}
