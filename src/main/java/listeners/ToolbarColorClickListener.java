/*
 * Opens the colour chooser dialog tagged "toolbarColorDialog" when clicked, with the same title,
 * buttons and RGB-only input as the background picker.
 */
package listeners;

import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

public final class ToolbarColorClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;

    public ToolbarColorClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ColorChooserDialog.Builder config = new ColorChooserDialog.Builder(activity, R.string.color_chooser_title);
        config.doneButton(R.string.color_done);
        config.cancelButton(R.string.color_cancel);
        config.backButton(R.string.color_back);
        config.allowUserColorInputAlpha(false);
        // The tag is the only setting that differs from BackgroundColorClickListener's dialog.
        config.tag("toolbarColorDialog");
        config.show(activity);
    }
}
