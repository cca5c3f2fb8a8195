package app.adapters

import android.content.Intent
import android.widget.LinearLayout
import app.helpers.AppHelpers
import app.words.ui.ScreenType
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
        when (branch) {
            // Every action here is gated on database.isUnlocked(word). A locked word only reacts
            // to HOME, which opens the upgrade screen instead of the detail screen.
            0 -> {
                val word = p1 as Words
                val type = p2 as ScreenType
                val holder = p3 as WordViewHolder
                val activity = target as PremiumPackActivity
                when (type) {
                    ScreenType.HOME -> {
                        // The word id is stored under the key from R.string.TSWORDID, so the
                        // detail screen must read that same key.
                        if (activity.database.isUnlocked(word)) {
                            activity.startActivity(
                                Intent(activity, WordDetailActivity::class.java)
                                    .putExtra(
                                        activity.getString(R.string.TSWORDID),
                                        word.id
                                    )
                            )
                            // Called right after startActivity so the slide animation applies to
                            // this launch.
                            activity.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.hold_in
                            )
                        } else {
                            // A locked word opens the upgrade screen with the same animation as
                            // the detail screen.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    UpgradeAppActivity::class.java
                                )
                            )
                            activity.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.hold_in
                            )
                        }
                    }

                    // A tap on a locked word in practice mode does nothing and gives no feedback.
                    ScreenType.PRACTICE -> {
                        if (activity.database.isUnlocked(word)) {
                            // Here viewModel is read through .value, unlike the branch for
                            // MainActivityKotlin.
                            activity.viewModel.value.updateWord(word)
                        }
                    }

                    ScreenType.SHARE -> {
                        // Inside with, cardView, anchorView, layout and view resolve against the
                        // holder's binding. The casts throw if the layout uses other view types.
                        with(holder.binding) {
                            if (activity.database.isUnlocked(word)) {
                                AppHelpers.showShareMenu(
                                    activity,
                                    word,
                                    cardView as MaterialCardView,
                                    anchorView,
                                    layout as LinearLayout
                                )
                            }
                        }
                    }

                    // Copy is allowed only for unlocked words and is otherwise ignored.
                    ScreenType.COPY -> {
                        with(holder.binding) {
                            if (activity.database.isUnlocked(word)) {
                                AppHelpers.copyWordToClipboard(
                                    activity,
                                    word,
                                    view
                                )
                            }
                        }
                    }

                    // Favorite and learned toggles are also skipped for locked words.
                    ScreenType.FAVORITE -> {
                        with(holder.binding) {
                            if (activity.database.isUnlocked(word)) {
                                activity.dataStore.toggleFavorite(view, word)
                            }
                        }
                    }

                    ScreenType.LEARNED -> {
                        with(holder.binding) {
                            if (activity.database.isUnlocked(word)) {
                                activity.dataStore.toggleLearned(view, word)
                            }
                        }
                    }
                }
            }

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
