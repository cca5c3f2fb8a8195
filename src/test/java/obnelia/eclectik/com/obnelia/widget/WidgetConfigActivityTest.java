/*
 * Checks WidgetConfigActivity and the ObneliaMainWidget it configures. Every test seeds two words
 * and stores "7" as the day's index, so a drawn widget's title reads "zephyr". Save writes every
 * setting to the profile prefs and redraws existing widgets. Back asks before leaving and then
 * saves nothing. The note switch and the interstitial depend on the purchase set before the screen
 * opens. Widgets come from ShadowAppWidgetManager and are drawn on the app's background executor,
 * so tests wait with Waits.until and drawn before reading views. After each test the database,
 * billing singleton, purchases and static ad state are cleared.
 */
package obnelia.eclectik.com.obnelia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.billing.BillingManager2;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TestDatabases;
import obnelia.eclectik.com.obnelia.Waits;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import app.executors.AppExecutors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigActivityTest {
    /**
     * The application supplies resources, prefs and the widget manager for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seedWords() throws Exception {
        // Cleared before seeding as well as in reset, so only ad requests made by this test are
        // seen.
        MobileAds.requestedAdUnits.clear();
        ArrayList<Words> words = new ArrayList<>();
        // Id "7" matches the index stored below, so "zephyr" is the day's word. The other word
        // lets the title checks tell which word was chosen.
        for (String[] w : new String[][] {{"0", "apricity", "the warmth of the sun in winter"}, {"7", "zephyr", "a soft gentle breeze"}}) {
            Words word = new Words();
            word.setId(w[0]);
            word.setWord(w[1]);
            word.setMeaning(new ArrayList<>(Arrays.asList(w[2])));
            word.setSynonyms(new ArrayList<>());
            word.setExample(new ArrayList<>());
            word.setPackId("builtin");
            words.add(word);
        }
        // The insert runs through Waits.io, away from the main thread.
        Waits.io(() -> { WordsDatabase.getInstance(app).wordsDao().insertAll(words); return null; });
        // The day's word as advanceWordOfTheDay stores it.
        app.getSharedPreferences(app.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.todayWordIndex), "7").commit();
    }

    @After
    public void reset() throws Exception {
        TestDatabases.reset();
        BillingManager2.instance = null;
        z1.b_2.clearForTest();
        MobileAds.requestedAdUnits.clear();
        MobileAds.fill = false;
    }

    private WidgetConfigActivity open() {
        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the paused main looper by 700 ms of clock time, so posts delayed up to that
        // long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The widget is drawn on the app's background thread: waits until that thread is done. */
    private static void drawn() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued on the same background executor after any drawing already posted
        // there, so the latch opening marks that work as taken off the queue.
        AppExecutors.getInstance().backgroundExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private SharedPreferences prefs() {
        // The profile prefs file is where Save writes the widget settings; back-out leaves it
        // empty.
        return app.getSharedPreferences(app.getString(R.string.profile), Context.MODE_PRIVATE);
    }

    @Test
    public void savingStoresEveryKeyAndRedrawsTheWidget() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget triggers its first draw. The wait on "zephyr" makes sure that draw
        // is done before the settings change.
        int widgetId = widgets.createWidget(ObneliaMainWidget.class, R.layout.obnelia_main_widget);
        Waits.until(() -> "zephyr".equals(((TextView) widgets.getViewFor(widgetId).findViewById(R.id.title_text)).getText().toString()));

        WidgetConfigActivity activity = open();
        // Each click flips a switch from its default. The assertions below show use system theme
        // becomes true, auto brightness false, weather false, date false, and night mode true.
        activity.useSystemThemeSwitch.performClick();
        activity.autoBrightnessSwitch.performClick();
        activity.findViewById(R.id.weather_switch).performClick();
        activity.findViewById(R.id.date_switch).performClick();
        // Opacity progress values are stored unchanged: text opacity 200, background opacity 100.
        activity.textOpacitySeekBar.setProgress(200);
        activity.backgroundOpacitySeekBar.setProgress(100);
        // Sizes are stored as progress plus 12: progress 18 saves 30 and progress 2 saves 14, as
        // asserted below.
        activity.textSizeSeekBar.setProgress(18);
        activity.labelSizeSeekBar.setProgress(2);
        activity.maxLinesInput.setText("5");
        activity.dayNightSwitch.performClick();
        // Each colour row opens its picker; the chosen colour comes back by the picker's tag.
        int[] rows = {R.id.size_layout, R.id.font_layout, R.id.color_layout, R.id.theme_layout};
        // Tags in row order. By the assertions below, the colours go to background, label, panel
        // and header colour in that order.
        String[] tags = {"backgroundColorDialog", "toolbarColorDialog", "textColorDialog", "buttonColorDialog"};
        int[] colors = {Color.rgb(10, 20, 30), Color.rgb(40, 50, 60), Color.rgb(70, 80, 90), Color.rgb(100, 110, 120)};
        for (int i = 0; i < rows.length; i++) {
            // The row opens its colour picker; idle lets the dialog fragment be added before it is
            // looked up.
            activity.findViewById(rows[i]).performClick();
            idle();
            // Every picker shares the fixed "[MD_COLOR_CHOOSER]" tag, so its own tag() tells which
            // row opened it.
            ColorChooserDialog picker = ColorChooserDialog.findVisible(activity.getSupportFragmentManager(), "[MD_COLOR_CHOOSER]");
            assertEquals(tags[i], picker.tag());
            // The chosen colour is delivered by calling the activity's selection callback directly
            // with the picker.
            activity.onColorSelection(picker, colors[i]);
            // Dismissing leaves only one visible picker for the next row's lookup.
            picker.dismiss();
            idle();
        }
        activity.applyButton.performClick();
        idle();

        SharedPreferences prefs = prefs();
        // Save writes exactly seventeen keys.
        assertEquals(17, prefs.getAll().size());
        assertEquals(100, prefs.getInt(app.getString(R.string.pref_background_opacity), -1));
        assertEquals(200, prefs.getInt(app.getString(R.string.pref_text_opacity), -1));
        assertEquals(5, prefs.getInt(app.getString(R.string.pref_max_lines), -1));
        assertEquals(colors[3], prefs.getInt(app.getString(R.string.pref_header_color), -1));
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_auto_brightness), true));
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_night_mode), false));
        // Clock and battery were never clicked yet are stored as true, so true is their default.
        // Note stays false for an unpaid user.
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_show_clock), false));
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_show_date), true));
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_show_weather), true));
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_show_battery), false));
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_show_note), true));
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_use_system_theme), false));
        assertEquals(colors[2], prefs.getInt(app.getString(R.string.pref_panel_color), -1));
        assertEquals(colors[0], prefs.getInt(app.getString(R.string.pref_background_color), -1));
        assertEquals(colors[1], prefs.getInt(app.getString(R.string.pref_label_color), -1));
        assertEquals(30f, prefs.getFloat(app.getString(R.string.pref_text_size), -1), 0f);
        assertEquals(14f, prefs.getFloat(app.getString(R.string.pref_label_size), -1), 0f);
        // Unpaid, with no interstitial loaded: the screen closes after saving.
        assertTrue(activity.isFinishing());

        // The update broadcast carries no widget ids, yet the widget is drawn again with them.
        Waits.until(() -> widgets.getViewFor(widgetId).findViewById(R.id.accent_panel).getVisibility() == View.GONE);
        // The redraw is posted to the background executor, so drawn waits for any part still
        // queued there before the views are read.
        drawn();
        View widget = widgets.getViewFor(widgetId);
        TextView title = widget.findViewById(R.id.title_text);
        TextView meaning = widget.findViewById(R.id.subtitle_text);
        assertEquals("zephyr", title.getText().toString());
        assertEquals("a soft gentle breeze", meaning.getText().toString());
        // The main panel takes the background colour with alpha 200, the text opacity value. The
        // accent panel takes the label colour with alpha 100, the background opacity value.
        assertEquals(ColorUtils.setAlphaComponent(colors[0], 200), ((ColorDrawable) widget.findViewById(R.id.panel).getBackground()).getColor());
        assertEquals(ColorUtils.setAlphaComponent(colors[1], 100), ((ColorDrawable) widget.findViewById(R.id.accent_panel).getBackground()).getColor());
        assertEquals(colors[2], title.getCurrentTextColor());
        assertEquals(colors[3], ((TextView) widget.findViewById(R.id.header_text)).getCurrentTextColor());
        // Pixels per sp. For example, with density 2 and font scale 1, 30 sp is 60 px.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, app.getResources().getDisplayMetrics());
        assertEquals(30 * sp, title.getTextSize(), 0.01f);
        assertEquals(14 * sp, meaning.getTextSize(), 0.01f);
        assertEquals(5, meaning.getMaxLines());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.clock_icon).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.date_icon).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.weather_icon).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.battery_icon).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.note_icon).getVisibility());
    }

    @Test
    public void togglesHideAndShowThePreviewIcons() {
        WidgetConfigActivity activity = open();
        int[][] rows = {{R.id.weather_switch, R.id.weather_value}, {R.id.battery_switch, R.id.battery_value},
                {R.id.date_switch, R.id.date_value}, {R.id.clock_switch, R.id.clock_value}};
        // Icons are listed in the same order as rows, so icons[i] belongs to switch rows[i][0].
        View[] icons = {activity.weatherIcon, activity.batteryIcon, activity.dateIcon, activity.clockIcon};
        for (int i = 0; i < rows.length; i++) {
            TextView value = activity.findViewById(rows[i][1]);
            assertEquals(View.VISIBLE, icons[i].getVisibility());
            // Every toggle starts on and shows "Yes".
            assertEquals("Yes", value.getText().toString());
            activity.findViewById(rows[i][0]).performClick();
            assertEquals(View.GONE, icons[i].getVisibility());
            assertEquals("No", value.getText().toString());
            // The second click restores the row, so each row starts from the default state.
            activity.findViewById(rows[i][0]).performClick();
            assertEquals(View.VISIBLE, icons[i].getVisibility());
            assertEquals("Yes", value.getText().toString());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        WidgetConfigActivity activity = open();
        // The first back press only shows the dialog and doesn't finish the screen.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The negative button dismisses the dialog and keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button closes the screen.
        idle();
        assertTrue(activity.isFinishing());
        // Leaving through back stores nothing, not even defaults.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void theNoteToggleStaysOffForAnUnpaidUser() {
        // The note is stored as on beforehand, to show that an unpaid user still sees it off and
        // disabled.
        prefs().edit().putBoolean(app.getString(R.string.pref_show_note), true).commit();
        WidgetConfigActivity activity = open();
        SwitchMaterial note = activity.findViewById(R.id.note_switch);
        assertFalse(note.isEnabled());
        assertFalse(note.isChecked());
        assertEquals(View.GONE, activity.noteIcon.getVisibility());
        // Opening the screen already requested the interstitial for the unpaid user.
        assertTrue(MobileAds.requestedAdUnits.contains(app.getString(R.string.widget_interstitial_id)));

        // Saving writes false over the stored true.
        activity.applyButton.performClick();
        assertFalse(prefs().getBoolean(app.getString(R.string.pref_show_note), true));
    }

    @Test
    public void anAdFreePurchaseTurnsTheNoteToggleOnAndLoadsNoInterstitial() {
        // The purchase is set before opening, so the screen reads it at startup.
        z1.b_2.setPurchasesForTest("obnelia_pro");
        WidgetConfigActivity activity = open();
        SwitchMaterial note = activity.findViewById(R.id.note_switch);
        assertTrue(note.isEnabled());
        // The purchase field is set for this product, and no interstitial is requested.
        assertNotNull(activity.purchase);
        assertFalse(MobileAds.requestedAdUnits.contains(app.getString(R.string.widget_interstitial_id)));

        note.performClick();
        assertEquals(View.VISIBLE, activity.noteIcon.getVisibility());
        // A tap at the centre of Save, through the window as the screen delivers it.
        int[] at = new int[2];
        // getLocationInWindow gives the top-left corner; half the width and height added give the
        // centre. For example, a 200×48 button at (20, 600) is tapped at (120, 624).
        activity.applyButton.getLocationInWindow(at);
        float x = at[0] + activity.applyButton.getWidth() / 2f, y = at[1] + activity.applyButton.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // A DOWN at time 0 and an UP at 50 ms on the decor view form a short tap that goes through
        // the window's touch dispatch.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // Saving after a real tap keeps the note on for this purchase and closes the screen.
        assertTrue(prefs().getBoolean(app.getString(R.string.pref_show_note), false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPackPurchaseLeavesTheNoteToggleOff() {
        z1.b_2.setPurchasesForTest("pack_writers_lexicon");
        WidgetConfigActivity activity = open();
        // A pack purchase leaves the note disabled and purchase null, unlike the "obnelia_pro"
        // product above.
        assertFalse(((SwitchMaterial) activity.findViewById(R.id.note_switch)).isEnabled());
        assertNull(activity.purchase);
    }

    @Test
    public void anUnpaidUserSeesTheInterstitialAfterSavingThenTheScreenCloses() {
        // With fill set, the interstitial loads when the screen opens; reset sets fill back to
        // false.
        MobileAds.fill = true;
        WidgetConfigActivity activity = open();
        assertNotNull(activity.interstitialAd);

        activity.applyButton.performClick();
        // Right after Save the screen stays open while the interstitial is shown.
        assertFalse(activity.isFinishing());
        idle();
        // Once the looper runs, the ad reference is cleared and only then does the screen finish.
        assertNull(activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customColoursShowTheirSectionsAndTheDayNightSwitchLeavesThemAlone() {
        WidgetConfigActivity activity = open();
        // By default the colour section is hidden and first_layout_hide is shown.
        assertEquals(View.GONE, activity.colorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_layout_hide).getVisibility());

        // One click shows the custom colour sections. The saving test shows the same click stores
        // pref_use_system_theme as true.
        activity.useSystemThemeSwitch.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.colorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.fontLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.sizeLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.previewContainer.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.first_layout_hide).getVisibility());
        int background = ((ColorDrawable) activity.backgroundPanel.getBackground()).getColor();
        // The custom background starts as fully opaque white.
        assertEquals(ColorUtils.setAlphaComponent(Color.WHITE, 255), background);

        activity.dayNightSwitch.performClick();
        idle();
        assertTrue(activity.isNightMode);
        // With custom colours shown, the day/night switch sets isNightMode but leaves the
        // background colour unchanged.
        assertEquals(background, ((ColorDrawable) activity.backgroundPanel.getBackground()).getColor());

        activity.useSystemThemeSwitch.performClick();
        idle();
        // Turning custom colours off again applies the theme background, which with night mode now
        // on is secondarydark at full opacity.
        assertEquals(ColorUtils.setAlphaComponent(app.getColor(R.color.secondarydark), 255),
                ((ColorDrawable) activity.backgroundPanel.getBackground()).getColor());
    }

    @Test
    public void withoutCustomColoursTheWidgetTakesTheNightPalette() throws Exception {
        // Night mode is on and a red background is stored, but custom colours are off, so the
        // widget is expected to ignore the red.
        prefs().edit().putBoolean(app.getString(R.string.pref_night_mode), true)
                .putInt(app.getString(R.string.pref_background_color), Color.RED).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(ObneliaMainWidget.class, R.layout.obnelia_main_widget);
        Waits.until(() -> "zephyr".equals(((TextView) widgets.getViewFor(widgetId).findViewById(R.id.title_text)).getText().toString()));
        drawn();
        View widget = widgets.getViewFor(widgetId);
        // The panel takes the night colour secondarydark instead of the stored red.
        assertEquals(app.getColor(R.color.secondarydark), ((ColorDrawable) widget.findViewById(R.id.panel).getBackground()).getColor());
        assertEquals(app.getColor(R.color.widget_title_night), ((TextView) widget.findViewById(R.id.title_text)).getCurrentTextColor());
        // A white header stands for the theme text colour.
        assertEquals(app.getColor(R.color.textColor), ((TextView) widget.findViewById(R.id.header_text)).getCurrentTextColor());
        // Clock shows by default; note stays hidden for an unpaid user.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.clock_icon).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.note_icon).getVisibility());
    }

    @Test
    public void tappingTheWidgetOpensItsSettings() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(ObneliaMainWidget.class, R.layout.obnelia_main_widget);
        Waits.until(() -> "zephyr".equals(((TextView) widgets.getViewFor(widgetId).findViewById(R.id.title_text)).getText().toString()));
        // The tap goes to the drawn panel, and the started activity is read back from the
        // application's shadow.
        widgets.getViewFor(widgetId).findViewById(R.id.panel).performClick();
        assertEquals(WidgetConfigActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
