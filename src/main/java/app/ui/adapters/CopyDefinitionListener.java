/*
 * When the definition text of a row gains focus, this listener copies the adapter's word and this
 * row's cleaned definition to the clipboard, shows a short snackbar, and gives haptic feedback.
 * Losing focus does nothing. The adapter supplies the word, and the holder supplies the row
 * number, which is read only at the moment focus arrives.
 */
package app.ui.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class CopyDefinitionListener implements View.OnFocusChangeListener {
    /**
     * The adapter is held for its word, so every definition copied from one adapter carries the
     * same headword.
     */
    public final DefinitionAdapter adapter;
    public final String text;
    public final DefinitionViewHolder holder;

    public CopyDefinitionListener(DefinitionAdapter adapter, String text, DefinitionViewHolder holder) {
        this.adapter = adapter;
        this.text = text;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ClipboardManager systemService = (ClipboardManager) view.getContext().getSystemService("clipboard");
            // The clip is "word - text" plus a tag on a new line, e.g. "run - Move fast\nShared
            // via #Obnelia".
            ClipData clip = ClipData.newPlainText("Copied Text", adapter.word
                    .concat(" - ")
                    .concat(this.text)
                    .concat("\nShared via #Obnelia"));
            systemService.setPrimaryClip(clip);
            // The number is the holder's binding position plus one, read at focus time. A row
            // bound at position 2 reads "definition 3". The -1 argument is Snackbar.LENGTH_SHORT.
            Snackbar.make(view, adapter.word.concat("'s definition ")
                    .concat(String.valueOf(holder.getBindingAdapterPosition() + 1))
                    .concat(" copied to clipboard"), -1)
                    .show();
            view.performHapticFeedback(1);
        }
    }
}
