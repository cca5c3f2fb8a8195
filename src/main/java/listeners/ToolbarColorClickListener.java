package listeners;

import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/**
 * Opens the colour picker without alpha. The tag is the only setting that differs from
 * BackgroundColorClickListener.
 */
public final class ToolbarColorClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;

    public ToolbarColorClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ColorChooserDialog.Builder config = new ColorChooserDialog.Builder(activity, 2131886162);
        config.doneButton(2131886199);
        config.cancelButton(2131886198);
        config.backButton(2131886197);
        config.allowUserColorInputAlpha(false);
        // This tag is all that tells this dialog apart from the background picker, whose other
        // settings are identical.
        config.tag("toolbarColorDialog");
        config.show(activity);
    }
}
