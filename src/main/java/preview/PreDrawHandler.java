/*
 * Holds the settings activity and a mode number, but onPreDraw reads neither and returns true each
 * time, so no pending frame is ever cancelled.
 */
package preview;

import android.view.ViewTreeObserver;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/**
 * The pre-draw listener of the widget settings' preview container. Nothing in the tree says what
 * it changed before a draw; it lets every draw go ahead.
 */
public final class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {
    public final WidgetConfigActivity activity;
    public final int mode;

    public PreDrawHandler(WidgetConfigActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onPreDraw() {
        // Returning false here would cancel the frame about to be drawn.
        return true;
    }
}
