/*
 * On click, copies every setting held in WidgetConfigActivity fields into its SharedPreferences,
 * then broadcasts an update to the ObneliaMainWidget provider, and finally either shows the loaded
 * interstitial ad or finishes the activity. Keys come from string resources, so readers must
 * resolve the same resources to find the values.
 */
package listeners;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.widget.ObneliaMainWidget;
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

public final class SaveWidgetClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;

    public SaveWidgetClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt(activity.getString(R.string.pref_background_opacity), activity.backgroundOpacity);
        editor.putInt(activity.getString(R.string.pref_text_opacity), activity.textOpacity);
        editor.putInt(activity.getString(R.string.pref_max_lines), activity.maxLines);
        editor.putInt(activity.getString(R.string.pref_header_color), activity.headerColor);
        editor.putBoolean(activity.getString(R.string.pref_auto_brightness), activity.autoBrightness);
        editor.putBoolean(activity.getString(R.string.pref_night_mode), activity.isNightMode);
        editor.putBoolean(activity.getString(R.string.pref_show_clock), activity.showClock);
        editor.putBoolean(activity.getString(R.string.pref_show_date), activity.showDate);
        editor.putBoolean(activity.getString(R.string.pref_show_weather), activity.showWeather);
        editor.putBoolean(activity.getString(R.string.pref_show_battery), activity.showBattery);
        editor.putBoolean(activity.getString(R.string.pref_show_note), activity.showNote);
        editor.putBoolean(activity.getString(R.string.pref_use_system_theme), activity.useSystemTheme);
        editor.putInt(activity.getString(R.string.pref_panel_color), activity.panelColor);
        editor.putInt(activity.getString(R.string.pref_background_color), activity.backgroundColor);
        editor.putInt(activity.getString(R.string.pref_label_color), activity.labelColor);
        // Sizes are stored with putFloat, so they must be read with getFloat; reading a float key
        // with another getter throws ClassCastException.
        editor.putFloat(activity.getString(R.string.pref_text_size), activity.titleTextSize);
        editor.putFloat(activity.getString(R.string.pref_label_size), activity.subtitleTextSize);
        // commit() writes synchronously and its boolean result is ignored; it finishes before the
        // broadcast below, so the values are on disk when the update is sent.
        editor.commit();
        // Ask the widget provider to redraw with the saved settings
        try {
            // An explicit intent aimed at the provider class, carrying the standard
            // APPWIDGET_UPDATE action string.
            Intent intent = new Intent(activity, ObneliaMainWidget.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            // If the PendingIntent was cancelled the exception is swallowed, so saving still
            // completes and the screen still closes.
            PendingIntent.getBroadcast(activity, 0, intent, 335544320).send();
        } catch (PendingIntent.CanceledException e) {
        }
        // The interstitial is shown only while one is loaded and no purchase exists, otherwise
        // the screen closes here. On the dialog path, FullScreenAdCallback mode 0 finishes the activity
        // on dismiss or failure.
        InterstitialAd dialog = activity.interstitialAd;
        if (dialog != null && activity.purchase == null) {
            dialog.show(activity);
        } else {
            activity.finish();
        }

    }
}
