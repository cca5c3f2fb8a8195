package app.listeners

import app.words2.PlayOrder
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin

internal class MainUiCallback(
    private val activity: MainActivityKotlin,
    private val kind: Int,
) : (Any?) -> Unit {
    // kind 0: mirror a checked state into checkBoxFirst
    // kind 1: mirror a checked state into checkBoxSecond
    // any other kind: restyle the tabs for the given PlayOrder
    override fun invoke(value: Any?) {
        // Casts depend on kind. Kinds 0 and 1 throw unless value is a Boolean. Other kinds throw
        // unless value is PlayOrder FIRST or SECOND, and null also throws.
        when (kind) {
            0 -> activity.binding.content.checkBoxFirst.isChecked = value as Boolean
            1 -> activity.binding.content.checkBoxSecond.isChecked = value as Boolean
            else -> when (value as PlayOrder?) {
                PlayOrder.FIRST -> {
                    val content = activity.binding.content
                    activity.styleTabs(content.tabFirst, content.tabSecond)
                }
                PlayOrder.SECOND -> {
                    val content = activity.binding.content
                    activity.styleTabs(content.tabSecond, content.tabFirst)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
