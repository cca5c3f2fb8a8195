/*
 * Adapts MainActivityKotlin to a no-argument function: mode 0 returns activity.i(), every other
 * mode activity.g().
 */
package app.listeners

import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin

class ActivityInvoker(
    val activity: MainActivityKotlin,
    val mode: Int
) : () -> Any?
{
    override fun invoke(): Any? = when (mode)
    {
        0 -> activity.i()
        else -> activity.g()
    }
}
