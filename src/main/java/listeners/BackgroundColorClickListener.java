/*
 * Opens the colour chooser dialog for the widget background when its view is clicked, with
 * RGB-only input and a tag that marks which picker is open.
 */
package listeners;

import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

public final class BackgroundColorClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;

    public BackgroundColorClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ColorChooserDialog.Builder config = new ColorChooserDialog.Builder(activity, R.string.color_chooser_title);
        config.doneButton(R.string.color_done);
        config.cancelButton(R.string.color_cancel);
        config.backButton(R.string.color_back);
        // Custom colour entry offers no alpha channel; opacity is set by the seek bars instead.
        config.allowUserColorInputAlpha(false);
        // The tag is the only setting that differs from the dialog opened with
        // "toolbarColorDialog".
        config.tag("backgroundColorDialog");
        config.show(activity);
    }
}
