/*
 * Runs a suspending block on a given receiver like RunBlockCoroutine, but as a ContinuationImpl
 * with an explicit coroutine context, so the block's continuation carries that context. The first
 * resume invokes the block, a second returns the block's result for completion, and any later
 * resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RunBlockWithContextCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: suspend Continuation<Any?>.() -> Any?,
    @JvmField val receiver: Continuation<Any?>
) : ContinuationImpl(completion, context) {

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
