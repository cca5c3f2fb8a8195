package listeners;

import android.view.View;

import colorpicker.ColorDialogConfig;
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
        ColorDialogConfig config = new ColorDialogConfig();
        config.titleRes = 2131886162;
        config.positiveLabelRes = 2131886199;
        config.negativeLabelRes = 2131886198;
        config.neutralLabelRes = 2131886197;
        config.alphaEnabled = false;
        // This tag is all that tells this dialog apart from the background picker, whose other
        // settings are identical.
        config.tag = "toolbarColorDialog";
        config.show(activity);
    }
}
