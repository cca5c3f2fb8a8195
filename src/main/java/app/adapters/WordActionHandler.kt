/*
 * Handles taps on word rows by sending each WordAction for a word to the screen that owns the
 * list. The actions open the detail screen, update the word through the screen's view model,
 * share, copy or speak it. The class plugs in both as a WordActionListener and as a three-argument
 * function, and onWordAction forwards to invoke, so both paths run the same code. On every branch
 * except the profile one, each action first asks the screen's database whether the word can be
 * used. A refused detail tap opens the upgrade screen, while any other refused action does
 * nothing.
 */
package app.adapters

import actions.WordActionListener
import android.content.Intent
import app.helpers.copyWordToClipboard
import app.helpers.showShareMenu
import app.words.ui.WordAction
import app.words.ui.WordViewHolder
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
    /**
     * This is the listener entry point; it goes through invoke so there is only one code path, and
     * invoke's Unit result is dropped.
     */
    override fun onWordAction(item: Any, type: WordAction, holder: WordViewHolder) {
        invoke(item, type, holder)
    }

    /**
     * The arguments arrive untyped: p1 must be a Words, p2 a WordAction and p3 a WordViewHolder,
     * or the casts below throw ClassCastException before any action runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (branch) {
            0 -> {
                val word = p1 as Words
                val type = p2 as WordAction
                val holder = p3 as WordViewHolder
                val activity = target as PremiumPackActivity
                when (type) {
                    WordAction.DETAILS -> {
                        // The word id is stored under the key from R.string.intent_word_key, so the
                        // detail screen must read that same key.
                        if (activity.database.canUse(word)) {
                            // The detail screen gets only the word id, not the Words object, so it
                            // has to load the word itself from that id.
                            activity.startActivity(
                                Intent(activity, WordDetailActivity::class.java)
                                    .putExtra(
                                        activity.getString(R.string.intent_word_key),
                                        word.id
                                    )
                            )
                            // This has to follow startActivity directly so that the slide-in
                            // animation applies to this launch instead of the default transition.
                            activity.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.hold_in
                            )
                        } else {
                            // A word the database refuses still gets a response to a detail tap:
                            // the upgrade screen opens with the same slide transition.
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

                    WordAction.LIKE -> {
                        // A like is written only when the word is permitted; on a refusal the tap
                        // is ignored without any feedback.
                        if (activity.database.canUse(word)) {
                            // This screen's viewModel is read through .value, while
                            // MainActivityKotlin and ProfileActivityKotlin call updateWord on
                            // viewModel itself, so the branches can't share this line as written.
                            activity.viewModel.value.updateWord(word)
                        }
                    }

                    WordAction.SHARE -> {
                        // Inside with, wordCard, divider and buttonRow resolve against the
                        // holder's binding.
                        with(holder.binding) {
                            // The check sits inside with only for scoping, so a refused word
                            // touches nothing from the binding.
                            if (activity.database.canUse(word)) {
                                showShareMenu(
                                    activity,
                                    word,
                                    wordCard,
                                    divider,
                                    buttonRow
                                )
                            }
                        }
                    }

                    WordAction.COPY -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                // Copy receives just the row's speakButton, while share takes the
                                // card, divider and button row.
                                copyWordToClipboard(
                                    activity,
                                    word,
                                    speakButton
                                )
                            }
                        }
                    }

                    WordAction.TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                // TTS calls speak and LONG_TTS calls speakDefinition, and both
                                // pass the row's speakButton along with the word.
                                activity.speechManager.speak(speakButton, word)
                            }
                        }
                    }

                    WordAction.LONG_TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speakDefinition(speakButton, word)
                            }
                        }
                    }
                }
            }

            // Main screen branch: the flow is the same as in branch 0, and the only difference in
            // the code is that viewModel is used without .value.
            3 -> {
                val word = p1 as Words
                val type = p2 as WordAction
                val holder = p3 as WordViewHolder
                val activity = target as MainActivityKotlin
                when (type) {
                    WordAction.DETAILS -> {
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

                    WordAction.LIKE -> {
                        if (activity.database.canUse(word)) {
                            // Unlike the premium and new-words branches, viewModel is used
                            // directly here.
                            activity.viewModel.updateWord(word)
                        }
                    }

                    WordAction.SHARE -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                showShareMenu(
                                    activity,
                                    word,
                                    wordCard,
                                    divider,
                                    buttonRow
                                )
                            }
                        }
                    }

                    WordAction.COPY -> {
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

                    WordAction.TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speak(speakButton, word)
                            }
                        }
                    }

                    WordAction.LONG_TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speakDefinition(speakButton, word)
                            }
                        }
                    }
                }
            }

            // New-words screen branch: it matches branch 0 step for step, including reading the
            // view model through .value.
            4 -> {
                val word = p1 as Words
                val type = p2 as WordAction
                val holder = p3 as WordViewHolder
                val activity = target as NewWordsActivityKotlin
                when (type) {
                    WordAction.DETAILS -> {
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

                    WordAction.LIKE -> {
                        if (activity.database.canUse(word)) {
                            activity.viewModel.value.updateWord(word)
                        }
                    }

                    WordAction.SHARE -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                showShareMenu(
                                    activity,
                                    word,
                                    wordCard,
                                    divider,
                                    buttonRow
                                )
                            }
                        }
                    }

                    WordAction.COPY -> {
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

                    WordAction.TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speak(speakButton, word)
                            }
                        }
                    }

                    WordAction.LONG_TTS -> {
                        with(holder.binding) {
                            if (activity.database.canUse(word)) {
                                activity.speechManager.speakDefinition(speakButton, word)
                            }
                        }
                    }
                }
            }

            else -> {
                val word = p1 as Words
                val type = p2 as WordAction
                val holder = p3 as WordViewHolder
                val activity = target as ProfileActivityKotlin
                when (type) {
                    // This branch never calls database.canUse, so every action runs for any word
                    // and this screen never opens the upgrade screen.
                    WordAction.DETAILS -> {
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

                    WordAction.LIKE -> {
                        // The word is updated with no permission check, and viewModel is used
                        // directly, as in the main screen branch.
                        activity.viewModel.updateWord(word)
                    }

                    WordAction.SHARE -> {
                        with(holder.binding) {
                            showShareMenu(
                                activity,
                                word,
                                wordCard,
                                divider,
                                buttonRow
                            )
                        }
                    }

                    WordAction.COPY -> {
                        with(holder.binding) {
                            copyWordToClipboard(
                                activity,
                                word,
                                speakButton
                            )
                        }
                    }

                    WordAction.TTS -> {
                        with(holder.binding) {
                            // Speech runs for every word here, as do copy and share above.
                            activity.speechManager.speak(speakButton, word)
                        }
                    }

                    WordAction.LONG_TTS -> {
                        with(holder.binding) {
                            activity.speechManager.speakDefinition(speakButton, word)
                        }
                    }
                }
            }
        }
        // The function type requires an Any result, so Unit is returned for every branch and
        // action.
        return Unit
    }
}
