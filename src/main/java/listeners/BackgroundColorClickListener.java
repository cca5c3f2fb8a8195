package listeners;

import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/**
 * Opens the colour picker for the background without alpha. Apart from the tag, the configuration
 * matches ToolbarColorClickListener.
 */
public final class BackgroundColorClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;

    public BackgroundColorClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ColorChooserDialog.Builder config = new ColorChooserDialog.Builder(activity, 2131886162);
        config.doneButton(2131886199);
        config.cancelButton(2131886198);
        config.backButton(2131886197);
        config.allowUserColorInputAlpha(false);
        // This tag is the only thing that separates this dialog from the toolbar picker.
        config.tag("backgroundColorDialog");
        config.show(activity);
    }
}
