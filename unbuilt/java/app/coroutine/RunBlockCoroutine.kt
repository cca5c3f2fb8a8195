/*
 * A continuation that runs a suspending block on a given receiver, with itself as the block's
 * continuation. The first resume invokes the block. If the block suspends, the next resume returns
 * its result, which the base class passes to completion. Any later resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

class RunBlockCoroutine(
    completion: Continuation<Any?>,
    @JvmField val receiver: Continuation<Any?>,
    @JvmField val block: suspend Continuation<Any?>.() -> Any?
) : RestrictedContinuationImpl(completion) {

    // 0: block not started yet, 1: block invoked, 2: completed
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            result.getOrThrow()
            (block as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(receiver, this)
        }
        1 -> {
            label = 2
            result.getOrThrow()
        }
        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
