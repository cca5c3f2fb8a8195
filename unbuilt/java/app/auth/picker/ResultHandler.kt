/*
 * Routes one callback result to one of six handlers, chosen by kind, when invoke is called. Kinds
 * 0 and 1 pass a TaskResult to KickoffActivity.Q.j and then finish the picker activity: kind 0
 * passes a ready ResultFactory, and kind 1 passes a response built from Google account data. Kind
 * 2 cancels a pending runnable on a dispatcher's handler, and kind 3 completes a PendingSignal.
 * Kind 4 animates the main screen's input panel and submits a list to an ItemAdapter, and kind 5
 * applies a SortOrder to a LinearLayoutManager and the main screen's tabs. A kind outside 0–5 does
 * nothing.
 */
package app.auth.picker

import adapters.ItemAdapter
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import animation.PanelAnimatorListener
import authcore.ResponseBuilder
import authcore.ResultFactory
import authdata.AuthUser
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import com.google.common.util.concurrent.N
import dialogs.SubmitDialog
import dispatch.HandlerDispatcher
import googleauth.GoogleAccountData
import messages.Toasts
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import signals.PendingSignal
import app.words2.SortOrder
import tasks.TaskResult

/**
 * Dispatches on kind, and target, owner and p1 are cast differently in each branch. Every instance
 * must therefore be built with the types its kind expects, or the cast fails at call time.
 */
class ResultHandler(
    val kind: Int,
    val target: Any,
    val owner: Any,
) : Function1<Any?, Unit> {
    /**
     * Kinds 2 and 3 never read p1. Every other kind casts it to a non-null type, so a null p1
     * there throws before any side effect.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val task = p1 as TaskResult
                // The result is handed to KickoffActivity.Q.j before the picker activity finishes.
                KickoffActivity.Q.j(target as ResultFactory, task)
                (owner as AuthMethodPickerActivity).finish()
            }
            1 -> {
                val task = p1 as TaskResult
                val gmailAccount = target as GoogleAccountData
                // Bundle.getString yields null when the email key is absent, and that null goes
                // into the AuthUser unchanged.
                val email = (gmailAccount.data as Bundle).getString("email")
                // Builds a google.com response carrying only the account email, then attaches the
                // account token before building.
                val user = AuthUser("google.com", email, null, null, null)
                val builder = ResponseBuilder(user)
                builder.token = gmailAccount.token
                val idpResponse = builder.build()
                // Unlike kind 0, the response here is built from target's account data instead of
                // arriving ready-made in target.
                KickoffActivity.Q.j(idpResponse, task)
                (owner as AuthMethodPickerActivity).finish()
            }
            2 -> {
                // When the result arrives, the pending timeout runnable is removed so it never
                // fires.
                val timeoutTask = owner as N
                (target as HandlerDispatcher).handler.removeCallbacks(timeoutTask)
            }
            // p1 is ignored here, and the signal is completed with null.
            3 -> {
                (target as PendingSignal).complete(null)
            }
            4 -> {
                // Only the List type is checked at runtime and the element type is not, so a list
                // with any contents passes this cast.
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<Nothing>
                val mainActivity = target as MainActivityKotlin
                // Slides the input panel down by its own height while the new list is submitted.
                val mainContentLayout: FrameLayout = mainActivity.binding.content.inputPanel
                // animate() runs asynchronously, so submitList below is called right away while
                // the panel is still moving.
                mainContentLayout.animate()
                    .translationY(
                        mainActivity.binding.content.inputPanel.height.toFloat()
                    )
                    .setListener(PanelAnimatorListener(mainActivity, 8))
                    .start()
                (owner as ItemAdapter).submitList(list)
            }
            // target must be the list's LinearLayoutManager and owner the main activity, and p1
            // picks one of the two directions.
            5 -> {
                val sort = p1 as SortOrder
                val layoutManager = target as LinearLayoutManager
                val mainActivity = owner as MainActivityKotlin
                // Both layout manager flags always take the same value. The order of the two tabs
                // passed to styleTabs swaps with the sort direction.
                when (sort) {
                    SortOrder.FORWARD -> {
                        layoutManager.X0(false)
                        layoutManager.W0(false)
                        val mainContentLayout = mainActivity.binding.content
                        mainActivity.styleTabs(
                            mainContentLayout.firstTab,
                            mainContentLayout.secondTab
                        )
                    }
                    SortOrder.REVERSED -> {
                        layoutManager.X0(true)
                        layoutManager.W0(true)
                        val mainContentLayout = mainActivity.binding.content
                        mainActivity.styleTabs(
                            mainContentLayout.secondTab,
                            mainContentLayout.firstTab
                        )
                    }
                }
            }
        }
    }
}
