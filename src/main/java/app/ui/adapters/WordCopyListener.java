/*
 * When a synonym's view gains focus, this listener copies that single word to the clipboard, shows
 * a short snackbar naming it, and gives haptic feedback. The adapter is kept only for its context.
 */
package app.ui.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class WordCopyListener implements View.OnFocusChangeListener {
    public final SynonymAdapter owner;
    public final String word;

    public WordCopyListener(SynonymAdapter adapter, String word) {
        this.owner = adapter;
        this.word = word;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SynonymAdapter adapter = this.owner;
        if (hasFocus) {
            ClipboardManager systemService = (ClipboardManager) adapter.context.getSystemService("clipboard");
            // Only the bare word is copied, with no sharing tag, unlike the definition and example
            // listeners.
            ClipData clip = ClipData.newPlainText("Copied Text", this.word);
            systemService.setPrimaryClip(clip);
            Snackbar.make(view, this.word.concat(" copied to clipboard"), -1)
                    .show();
            view.performHapticFeedback(1);
        } else {
            adapter.getClass();
        }
    }
}
