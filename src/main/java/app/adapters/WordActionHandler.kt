package app.adapters

import actions.WordActionListener
import android.content.Intent
import android.widget.LinearLayout
import app.helpers.copyWordToClipboard
import app.helpers.showShareMenu
import app.words.ui.ScreenType
import app.words.ui.WordViewHolder
import com.google.android.material.card.MaterialCardView
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.dataStructures.Words

/**
 * One callable serving several screens' word rows, chosen by branch: 0 PremiumPackActivity,
 * 3 MainActivityKotlin, 4 NewWordsActivityKotlin, any other value ProfileActivityKotlin.
 * The target must match the branch or the cast throws ClassCastException.
 */
class WordActionHandler(private val target: Any, private val branch: Int) :
    (Any?, Any?, Any?) -> Any, WordActionListener {
    override fun onWordAction(item: Any, type: ScreenType, holder: WordViewHolder) {
        invoke(item, type, holder)
    }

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
                    ScreenType.DETAILS -> {
                        // The word id is stored under the key from R.string.intent_word_key, so the
                        // detail screen must read that same key.
                        if (activity.database.canUse(word)) {
                            activity.startActivity(
                                Intent(activity, WordDetailActivity::class.java)
                                    .putExtra(
                                        activity.getString(R.string.intent_word_key),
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
                    ScreenType.LIKE -> {
                        if (activity.database.canUse(word)) {
                            // Here viewModel is read through .value, unlike the branch for
                            // MainActivityKotlin.
                            activity.viewModel.value.updateWord(word)
                        }
                    }

                    ScreenType.SHARE -> {
                        // Inside with, cardView, anchorView, layout and view resolve against the
                        // holder's binding. The casts throw if the layout uses other view types.
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                showShareMenu(
                                    activity,
                                    word,
                                    wordCard as MaterialCardView,
                                    divider,
                                    buttonRow as LinearLayout
                                )
                            }
                        }
                    }

                    // Copy is allowed only for unlocked words and is otherwise ignored.
                    ScreenType.COPY -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                copyWordToClipboard(
                                    activity,
                                    word,
                                    speakButton
                                )
                            }
                        }
                    }

                    // Favorite and learned toggles are also skipped for locked words.
                    ScreenType.TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speak(speakButton, word)
                            }
                        }
                    }

                    ScreenType.LONG_TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speakDefinition(speakButton, word)
                            }
                        }
                    }
                }
            }

            // Same rules as branch 0, with MainActivityKotlin as the target.
            3 -> {
                val word = p1 as Words
                val type = p2 as ScreenType
                val holder = p3 as WordViewHolder
                val activity = target as MainActivityKotlin
                when (type) {
                    ScreenType.DETAILS -> {
                        if (activity.database.canUse(word)) {
                            activity.startActivity(
                                Intent(activity, WordDetailActivity::class.java)
                                    .putExtra(
                                        activity.getString(R.string.intent_word_key),
                                        word.id
                                    )
                            )
                            activity.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.hold_in
                            )
                        } else {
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

                    ScreenType.LIKE -> {
                        if (activity.database.canUse(word)) {
                            // This activity exposes viewModel directly, with no .value.
                            activity.viewModel.updateWord(word)
                        }
                    }

                    ScreenType.SHARE -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                showShareMenu(
                                    activity,
                                    word,
                                    wordCard as MaterialCardView,
                                    divider,
                                    buttonRow as LinearLayout
                                )
                            }
                        }
                    }

                    ScreenType.COPY -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                copyWordToClipboard(
                                    activity,
                                    word,
                                    speakButton
                                )
                            }
                        }
                    }

                    ScreenType.TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speak(speakButton, word)
                            }
                        }
                    }

                    ScreenType.LONG_TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speakDefinition(speakButton, word)
                            }
                        }
                    }
                }
            }

            // Same rules as branch 0, with NewWordsActivityKotlin as the target.
            4 -> {
                val word = p1 as Words
                val type = p2 as ScreenType
                val holder = p3 as WordViewHolder
                val activity = target as NewWordsActivityKotlin
                when (type) {
                    ScreenType.DETAILS -> {
                        if (activity.database.canUse(word)) {
                            activity.startActivity(
                                Intent(activity, WordDetailActivity::class.java)
                                    .putExtra(
                                        activity.getString(R.string.intent_word_key),
                                        word.id
                                    )
                            )
                            activity.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.hold_in
                            )
                        } else {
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

                    ScreenType.LIKE -> {
                        if (activity.database.canUse(word)) {
                            activity.viewModel.value.updateWord(word)
                        }
                    }

                    ScreenType.SHARE -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                showShareMenu(
                                    activity,
                                    word,
                                    wordCard as MaterialCardView,
                                    divider,
                                    buttonRow as LinearLayout
                                )
                            }
                        }
                    }

                    ScreenType.COPY -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                copyWordToClipboard(
                                    activity,
                                    word,
                                    speakButton
                                )
                            }
                        }
                    }

                    ScreenType.TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speak(speakButton, word)
                            }
                        }
                    }

                    ScreenType.LONG_TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speakDefinition(speakButton, word)
                            }
                        }
                    }
                }
            }

            else -> {
                // This branch has no isUnlocked checks, so every word can be opened, practised,
                // shared, copied and toggled. HOME never leads to the upgrade screen.
                val word = p1 as Words
                val type = p2 as ScreenType
                val holder = p3 as WordViewHolder
                val activity = target as ProfileActivityKotlin
                when (type) {
                    ScreenType.DETAILS -> {
                        activity.startActivity(
                            Intent(activity, WordDetailActivity::class.java)
                                .putExtra(
                                    activity.getString(R.string.intent_word_key),
                                    word.id
                                )
                        )
                        activity.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.hold_in
                        )
                    }

                    ScreenType.LIKE -> {
                        activity.viewModel.updateWord(word)
                    }

                    ScreenType.SHARE -> {
                        with(holder.binding) {
                            showShareMenu(
                                activity,
                                word,
                                wordCard as MaterialCardView,
                                divider,
                                buttonRow as LinearLayout
                            )
                        }
                    }

                    ScreenType.COPY -> {
                        with(holder.binding) {
                            copyWordToClipboard(
                                activity,
                                word,
                                speakButton
                            )
                        }
                    }

                    ScreenType.TTS -> {
                        with(holder.binding) {
                            activity.speechManager.speak(speakButton, word)
                        }
                    }

                    ScreenType.LONG_TTS -> {
                        with(holder.binding) {
                            activity.speechManager.speakDefinition(speakButton, word)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
