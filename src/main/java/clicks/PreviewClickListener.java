/*
 * A click handler that works on its activity's expandableLayout field: every tap flips that layout
 * between expanded and collapsed, whichever view was tapped.
 */
package clicks;

import android.view.View;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/**
 * A tap on the preview container opens or closes the widget's element toggles (exp_layout), which
 * hiding the container collapses.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;
    public final int mode;

    public PreviewClickListener(WidgetConfigActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.expandableLayout.toggle();
    }
}
