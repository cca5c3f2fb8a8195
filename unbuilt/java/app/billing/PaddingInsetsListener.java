package app.billing;

import S.s0_2;

import android.view.View;

/**
 * Takes top and/or bottom padding from the insets; left and right padding are kept.
 */
public final class PaddingInsetsListener implements S.p_2 {
    
    public final boolean padTop;
    public final boolean padBottom;
    
    public PaddingInsetsListener(boolean padTop, boolean padBottom) {
        this.padTop = padTop;
        this.padBottom = padBottom;
    }
    
    @Override
    public final s0_2 i(View v, s0_2 insets) {
        K.c_2 bars = insets.a.f(7);
        // Padding is replaced, not added to, so repeated dispatches don't accumulate.
        v.setPadding(
            v.getPaddingLeft(),
            padTop ? bars.b : v.getPaddingTop(),
            v.getPaddingRight(),
            padBottom ? bars.d : v.getPaddingBottom()
        );
        return insets;
    }
}
