/*
 * Handles the submit button of the add-word dialog. It checks the trimmed word, rejects words that
 * are too short or already known, and writes the suggestion under a new generated key in the
 * database's sugg path. While this runs, the progress bar takes the place of the button, and this
 * code swaps the button back only when it rejects the word.
 */
package app.listeners

import android.view.View
import app.adapters.TaggedCallback
import app.auth.picker.ResultHandler
import app.databinding.DialogAddWordsBinding
import app.helpers.runInBackground
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.database.FirebaseDatabase
import java.util.Locale
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.dataStructures.Words

internal class WordSubmitListener(
    private val binding: DialogAddWordsBinding,
    private val existingWords: List<String>,
    private val activity: MainActivityKotlin,
    private val feedback: MaterialDialog,
) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.progressBar.visibility = View.VISIBLE
        binding.submitButton.visibility = View.GONE
        val word = binding.wordInput.text.toString().trim()
        val definition = binding.definitionInput.text.toString().trim()
        val link = binding.linkInput.text.toString().trim()
        val canSubmit: Boolean
        // A word of two characters or fewer is rejected; otherwise its lowercased form must be
        // absent from existingWords, so "Apple" passes only if "apple" is not listed.
        canSubmit = if (word.length > 2) {
            val lowerWord = word.lowercase(Locale.getDefault())
            !existingWords.contains(lowerWord)
        } else false
        if (canSubmit) {
            val wordObj = Words().apply { this.word = word }
            val currentWords = activity.viewModel.filteredWords.value
            // This second check uses Words equality against the currently filtered words; a match
            // restores the button and stops.
            if (currentWords != null && currentWords.contains(wordObj)) {
                activity.runInBackground("Word already exists!")
                binding.progressBar.visibility = View.INVISIBLE
                binding.submitButton.visibility = View.VISIBLE
                return
            }
            val db = FirebaseDatabase.getInstance().reference
            val suggPathRef = db.child("sugg")
            // Each suggestion goes under its own generated key
            val newEntry = suggPathRef.push()
            // Only the word write reports success or failure to the dialog; def and link are
            // written without listeners, and only when they are non-empty.
            newEntry.child("word").setValue(word)
                .addOnSuccessListener { ResultHandler(6, feedback, activity).invoke(it) }
                .addOnFailureListener(TaggedCallback(3, feedback, activity))
            if (definition.length > 0) {
                newEntry.child("def").setValue(definition)
            }
            if (link.length > 0) {
                newEntry.child("link").setValue(link)
            }
        } else {
            activity.runInBackground("Kindly enter a valid word!")
            binding.progressBar.visibility = View.INVISIBLE
            binding.submitButton.visibility = View.VISIBLE
        }
    }
}
