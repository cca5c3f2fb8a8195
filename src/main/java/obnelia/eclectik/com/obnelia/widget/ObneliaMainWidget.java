/*
 * Draws every instance of the home-screen widget. onReceive turns an update broadcast without
 * widget ids into a full redraw. onUpdate reads the day's word from Room on the background
 * executor. draw turns that word and the saved preferences into RemoteViews. Every setting falls
 * back to a default when nothing is saved, so a widget that was never configured still draws, and
 * all instances get the same content.
 */
package obnelia.eclectik.com.obnelia.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.executors.AppExecutors;
import app.helpers.AppHelpers;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

/**
 * The home-screen widget: the word of the day drawn with the settings WidgetConfigActivity saves,
 * colour for colour as that screen's preview shows them.
 */
public class ObneliaMainWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The settings screen's save sends APPWIDGET_UPDATE without widget ids: every instance is
        // redrawn.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                && !intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // getAppWidgetIds lists every placed instance of this provider; with none placed, the
            // array is empty and nothing is drawn.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, ObneliaMainWidget.class)));
            return;
        }
        // Everything else, including updates that carry ids, goes through AppWidgetProvider's
        // usual dispatch.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // Only the application context is captured, since the receiver's own context is not meant
        // to outlive onReceive.
        Context app = context.getApplicationContext();
        // The day's word index is also its id; Room is read off the main thread.
        AppExecutors.getInstance().backgroundExecutor.execute(() -> {
            Words word = WordsDatabase.getInstance(app).wordsDao().getWordById(AppHelpers.getStoredWordIndex(app));
            for (int id : appWidgetIds) {
                // draw handles a null word by blanking both texts.
                manager.updateAppWidget(id, draw(app, word));
            }
        });
    }

    static RemoteViews draw(Context context, Words word) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.profile), Context.MODE_PRIVATE);
        // useSystemTheme on means the custom colours; off, the night or day palette of the preview.
        boolean custom = prefs.getBoolean(context.getString(R.string.pref_use_system_theme), false);
        boolean night = prefs.getBoolean(context.getString(R.string.pref_night_mode), false);
        // For example, custom off and night off gives primarydark as the background and
        // widget_title_day as the text colour; custom on with nothing saved gives a white
        // background and #1c2125 text.
        int background = custom ? prefs.getInt(context.getString(R.string.pref_background_color), Color.WHITE)
                : ContextCompat.getColor(context, night ? R.color.secondarydark : R.color.primarydark);
        int accent = custom ? prefs.getInt(context.getString(R.string.pref_label_color), Color.WHITE)
                : ContextCompat.getColor(context, R.color.widget_accent);
        int text = custom ? prefs.getInt(context.getString(R.string.pref_panel_color), Color.parseColor("#1c2125"))
                : ContextCompat.getColor(context, night ? R.color.widget_title_night : R.color.widget_title_day);
        // White stands for the theme text colour, as in the preview.
        int header = prefs.getInt(context.getString(R.string.pref_header_color), Color.WHITE);
        // A saved pure white therefore never shows as white; it always becomes the theme text
        // colour.
        if (header == Color.WHITE) header = ContextCompat.getColor(context, R.color.textColor);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.obnelia_main_widget);
        // A tap on the widget opens its settings.
        views.setOnClickPendingIntent(R.id.panel, PendingIntent.getActivity(context, 0,
                new Intent(context, WidgetConfigActivity.class), PendingIntent.FLAG_IMMUTABLE));
        // The panel's alpha comes from pref_text_opacity (default 255, opaque) and the accent
        // panel's from pref_background_opacity (default 123, about 48%). setAlphaComponent throws
        // for values outside 0 to 255. The tap intent uses request code 0 with no extras, so all
        // instances share it.
        views.setInt(R.id.panel, "setBackgroundColor",
                ColorUtils.setAlphaComponent(background, prefs.getInt(context.getString(R.string.pref_text_opacity), 255)));
        views.setInt(R.id.accent_panel, "setBackgroundColor",
                ColorUtils.setAlphaComponent(accent, prefs.getInt(context.getString(R.string.pref_background_opacity), 123)));
        // The accent panel shows unless pref_auto_brightness is saved as false.
        views.setViewVisibility(R.id.accent_panel, visible(prefs, context, R.string.pref_auto_brightness, true));
        views.setTextColor(R.id.header_text, header);

        views.setTextViewText(R.id.title_text, word == null ? "" : word.getWord());
        // Only the first meaning is shown, capped at pref_max_lines lines (default 3).
        views.setTextViewText(R.id.subtitle_text,
                word == null || word.getMeaning().isEmpty() ? "" : word.getMeaning().get(0));
        views.setTextColor(R.id.title_text, text);
        views.setTextColor(R.id.subtitle_text, text);
        // Sizes are in sp: 22 for the word and 18 for the meaning unless others are saved.
        views.setTextViewTextSize(R.id.title_text, TypedValue.COMPLEX_UNIT_SP,
                prefs.getFloat(context.getString(R.string.pref_text_size), 22f));
        views.setTextViewTextSize(R.id.subtitle_text, TypedValue.COMPLEX_UNIT_SP,
                prefs.getFloat(context.getString(R.string.pref_label_size), 18f));
        views.setInt(R.id.subtitle_text, "setMaxLines", prefs.getInt(context.getString(R.string.pref_max_lines), 3));

        // icons and toggles are paired by index, so both arrays must keep the same order and
        // length.
        int[] icons = {R.id.clock_icon, R.id.date_icon, R.id.weather_icon, R.id.battery_icon, R.id.note_icon};
        int[] toggles = {R.string.pref_show_clock, R.string.pref_show_date, R.string.pref_show_weather,
                R.string.pref_show_battery, R.string.pref_show_note};
        for (int i = 0; i < icons.length; i++) {
            // The note is off unless chosen, the other elements on.
            views.setViewVisibility(icons[i], visible(prefs, context, toggles[i], icons[i] != R.id.note_icon));
            // Every icon is tinted with the header colour.
            views.setInt(icons[i], "setColorFilter", header);
        }
        return views;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden element takes no space.
     */
    private static int visible(SharedPreferences prefs, Context context, int key, boolean fallback) {
        return prefs.getBoolean(context.getString(key), fallback) ? View.VISIBLE : View.GONE;
    }
}
