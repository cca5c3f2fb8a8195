/*
 * Wraps a function as a LiveData Observer that passes each onChanged value straight to it, and
 * bases equality and hashing on the wrapped function, so two wrappers of the same function compare
 * equal. Both branch values behave the same.
 */
package app.adapters

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val target: (Any?) -> Unit, private val branch: Int) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate() = when (branch) {
        0 -> this@FunctionObserver.target
        else -> this@FunctionObserver.target
    }

    override fun equals(other: Any?): Boolean {
        return when (branch) {
            // Any Observer that is also a FunctionAdapter compares equal when it delegates to the
            // same function, not only another FunctionObserver.
            0 -> if (other is Observer<*> && other is FunctionAdapter) this@FunctionObserver.target == other.getFunctionDelegate() else false
            else -> if (other is Observer<*> && other is FunctionAdapter) this@FunctionObserver.target == other.getFunctionDelegate() else false
        }
    }

    override fun hashCode(): Int = when (branch) {
        0 -> this@FunctionObserver.target.hashCode()
        else -> this@FunctionObserver.target.hashCode()
    }

    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> this@FunctionObserver.target(value)
            else -> this@FunctionObserver.target(value)
        }
    }
}
