/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value to it.
 */
package app.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(val `function`: kotlin.Function1<in Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?): Unit = `function`.invoke(t)

    override fun equals(other: Any?): Boolean {
        // This is equal to any observer whose function delegate is the same function, which
        // matches the hashCode below.
        return if (other is Observer<*> && other is FunctionAdapter) {
            `function` == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return `function`.hashCode()
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = `function`
}
