/*
 * Adapts NewWordsActivityKotlin to a no-argument function: mode 0 returns activity.i(), every
 * other mode activity.g().
 */
package app.listeners

import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin

class NewWordsInvoker(
    val activity: NewWordsActivityKotlin,
    val mode: Int
) : () -> Any?
{
    override fun invoke(): Any? = when(mode) {
        0 -> activity.i()
        else -> activity.g()
    }
}
