/*
 * When an example sentence gains focus, this listener copies the sentence's current text plus a
 * sharing tag to the clipboard, shows a short fixed snackbar, and gives haptic feedback. The
 * adapter supplies the Context and the holder supplies the text.
 */
package app.ui.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class ExampleCopyListener implements View.OnFocusChangeListener {
    public final ExampleAdapter adapter;
    public final ExampleViewHolder holder;

    public ExampleCopyListener(ExampleAdapter adapter, ExampleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The adapter's owner must be a Context, because it is cast here to reach the
            // clipboard service.
            ClipboardManager systemService = (ClipboardManager) ((Context) adapter.owner).getSystemService("clipboard");
            // Reads the view at copy time, so the added quotes are included, e.g. "\"To
            // be\"\nShared via #Obnelia".
            ClipData clip = ClipData.newPlainText("Copied Text",
                    holder.sentenceText.getText() + "\nShared via #Obnelia");
            systemService.setPrimaryClip(clip);
            Snackbar.make(view, "Example sentence copied.", -1).show();
            view.performHapticFeedback(1);
        }
    }
}
