/*
 * Adapts a three-argument function call to one action chosen by branch, which is fixed at
 * construction. Branch 1 treats target as a Throwable callback and hands it p1, and branch 2
 * treats target as h_2 and calls b(). Any other branch value goes straight to the return, and
 * every call yields Unit.
 */
package app.adapters

import android.content.Intent
import android.widget.LinearLayout
import app.helpers.AppHelpers
import app.words.ui.WordAction
import app.words.ui.WordViewHolder
import com.google.android.material.card.MaterialCardView
import l6.h_2
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.dataStructures.Words

/**
 * One callable serving several screens, chosen by branch: 0 PremiumPackActivity, 1 error callback,
 * 2 h_2, 3 MainActivityKotlin, 4 NewWordsActivityKotlin, any other value ProfileActivityKotlin.
 * The target must match the branch or the cast throws ClassCastException.
 */
class WordActionHandler(private val target: Any, private val branch: Int) :
    (Any?, Any?, Any?) -> Any {
    /**
     * For word branches p1, p2 and p3 must be the word, the screen type and the view holder.
     * Branch 1 reads only p1 and branch 2 reads none. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Because branch never changes after construction, an instance always takes the same path.
        // target is cast only when its branch runs, so a mismatched target fails on the first call
        // rather than when the handler is built.
        when (branch) {
            // p1 must be a non-null Throwable, or the cast throws before the callback runs.
            1 -> {
                (target as (Throwable) -> Unit)(p1 as Throwable)
            }

            // All three arguments are ignored here.
            2 -> {
                (target as h_2).b()
            }
        }
        // The function type declares Any, so Unit is returned explicitly.
        return Unit
    }
}
