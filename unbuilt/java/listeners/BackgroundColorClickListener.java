package listeners;

import android.view.View;

import colorpicker.ColorDialogConfig;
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
        ColorDialogConfig config = new ColorDialogConfig();
        config.titleRes = 2131886162;
        config.positiveLabelRes = 2131886199;
        config.negativeLabelRes = 2131886198;
        config.neutralLabelRes = 2131886197;
        config.alphaEnabled = false;
        // This tag is the only thing that separates this dialog from the toolbar picker.
        config.tag = "backgroundColorDialog";
        config.show(activity);
    }
}
