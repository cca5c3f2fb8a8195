/*
 * accept installs an insets listener on the given view. Whenever the window applies insets, the
 * view's padding is replaced with the system-bar sizes, so content never sits under the status or
 * navigation bar.
 */
package quiz;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Kind 0: the edge-to-edge screen keeps its content clear of the system bars by padding the view
 * with their insets.
 */
public final class ViewConsumer implements Consumer<View> {
    public final int kind;

    public ViewConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // The insets are returned unchanged, so they still reach the view's children.
            return insets;
        });
    }
}
