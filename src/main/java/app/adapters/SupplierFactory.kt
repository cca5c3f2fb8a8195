/*
 * Builds the view model factory for a word list screen, as a no-argument function that returns it.
 * Each branch opens the same words database through the activity's application context, takes its
 * words DAO and varies only the WordSource and the third argument. Only the premium pack branch
 * passes an id there; the others pass null.
 */
package app.adapters

import androidx.lifecycle.ViewModelProvider
import app.words2.WordSource
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase
import wordlist.WordViewModelFactory

/**
 * Producer of a screen's word list view model factory; invoke picks a branch by type and casts
 * any to match. Any type other than 0, 5 and 6 builds the favorites factory from a
 * ProfileActivityKotlin.
 */
class SupplierFactory(
    val any: Any?,
    val type: Int
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each cast throws when any is null or of another type, so type and any must be chosen
        // together; for example, type 5 with a ProfileActivityKotlin fails.
        when(type) {
            0 -> {
                val it: PremiumPackActivity = any as PremiumPackActivity
                return WordViewModelFactory(
                    WordsDatabase.getInstance(it.applicationContext).wordsDao(),
                    WordSource.SIMILAR_PACK,
                    it.packId
                )
            }
            5 -> {
                val it: MainActivityKotlin = any as MainActivityKotlin
                return WordViewModelFactory(
                    WordsDatabase.getInstance(it.applicationContext).wordsDao(),
                    WordSource.ALL,
                    null
                )
            }
            6 -> {
                val it: NewWordsActivityKotlin = any as NewWordsActivityKotlin
                return WordViewModelFactory(
                    WordsDatabase.getInstance(it.applicationContext).wordsDao(),
                    WordSource.NEW_WORDS,
                    null
                )
            }
            else -> {
                // Any unlisted code, such as 1 or -3, lands here, so a wrong code shows up as a
                // failed cast.
                val it: ProfileActivityKotlin = any as ProfileActivityKotlin
                return WordViewModelFactory(
                    WordsDatabase.getInstance(it.applicationContext).wordsDao(),
                    WordSource.COLLECTION,
                    null
                )
            }
        }
    }
}
