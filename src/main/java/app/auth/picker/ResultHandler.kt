package app.auth.picker

import app.helpers.runInBackground
import com.afollestad.materialdialogs.MaterialDialog
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin

/**
 * Dispatches on kind, and target, owner and p1 are cast differently in each branch. Every instance
 * must therefore be built with the types its kind expects, or the cast fails at call time.
 */
class ResultHandler(
    val kind: Int,
    val target: Any,
    val owner: Any,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            6 -> {
                val bottomSheet = target as MaterialDialog
                bottomSheet.dismiss()
                (owner as MainActivityKotlin).runInBackground("Word submitted successfully!")
            }
        }
    }
}
