/*
 * Applies system bar insets as view padding: on each inset pass it replaces the top and/or bottom
 * padding with the bar sizes, as chosen at construction, and keeps the left and right padding.
 */
package app.billing;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    
    public final boolean padTop;
    public final boolean padBottom;
    
    public PaddingInsetsListener(boolean padTop, boolean padBottom) {
        this.padTop = padTop;
        this.padBottom = padBottom;
    }
    
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Padding is set, not added, so repeated inset passes don't build up.
        v.setPadding(
            v.getPaddingLeft(),
            padTop ? bars.top : v.getPaddingTop(),
            v.getPaddingRight(),
            padBottom ? bars.bottom : v.getPaddingBottom()
        );
        // The insets are returned unconsumed.
        return insets;
    }
}
