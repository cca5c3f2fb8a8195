/*
 * Each tap builds and shows a new colour chooser dialog, hosted by the given WidgetConfigActivity.
 * Alpha input is turned off, so the custom-colour entry offers no transparency field.
 */
package config;

import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/** Opens the colour picker for the widget's text colour; app.compat.BillingState applies the choice by tag. */
public final class ColorClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;

    public ColorClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ColorChooserDialog.Builder(activity, R.string.color_chooser_title)
                .doneButton(R.string.color_done)
                .cancelButton(R.string.color_cancel)
                .backButton(R.string.color_back)
                .allowUserColorInputAlpha(false)
                .tag("textColorDialog")
                .show(activity);
    }
}
