package app.listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import app.words.ui.WordAdapter

/**
 * Both modes call notifyDataSetChanged() on the adapter. The task's success is never checked, so
 * the adapter is notified on failure too.
 */
class TaskCompleteListener(
    val target: WordAdapter,
    val mode: Int
) : OnCompleteListener<Void>
{
    override fun onComplete(task: Task<Void>)
    {
        when (mode)
        {
            0 ->
            {
                target.notifyDataSetChanged()
            }
            else ->
            {
                target.notifyDataSetChanged()
            }
        }
    }
}
