/*
 * Runs a settings screen that previews a widget over the device's built-in wallpaper and lets the
 * user change its colours, opacities, text sizes, line limit and which of five icons show.
 * onCreate loads every value from a private SharedPreferences file into the public fields, binds
 * the views, and attaches listener objects built with this activity, so the preference fields and
 * views are state those listeners share with it. Colour changes reach the preview through 600 ms
 * ArgbEvaluator animations whose update listeners are indexed per target. A billing client is
 * built and connected in onCreate and disconnected in onDestroy, and purchase results arrive in h.
 */
package obnelia.eclectik.com.obnelia.widget;

import obnelia.eclectik.com.obnelia.R;

import androidx.appcompat.app.AlertDialog;

import preview.PreDrawHandler;

import androidx.core.content.ContextCompat;

import listeners.CheckedVisibilityListener;
import listeners.BackgroundColorAnimator;
import listeners.SaveWidgetClickListener;
import config.ConfirmClickListener;
import config.InputTextWatcher;
import config.ThemeClickListener;
import config.ColorClickListener;
import listeners.ToolbarColorClickListener;
import listeners.BackgroundColorClickListener;
import listeners.ToggleLabelListener;
import listeners.OpacitySeekBarListener;
import listeners.SwitchCheckListener;

import androidx.core.view.ViewCompat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.mahfa.dnswitch.DayNightSwitch;

import app.helpers.AppHelpers;
import app.listeners.BaseActivity;

import androidx.core.graphics.ColorUtils;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import params.BuilderParams;

import handlers.ConnectionHandler;

import app.compat.BillingState;
import adcallbacks.WidgetInterstitialLoadCallback;
import androidx.viewbinding.ViewBindings;

import layouts.ToggleLayoutBinding;

import clicks.PreviewClickListener;

import switches.DayNightListener;


/**
 * The fields are public because the listener classes constructed with this activity read and
 * change them. Most initial values here are replaced in onCreate by preference values with
 * different defaults.
 */
@SuppressLint({"ApplySharedPref", "WrongViewCast"})
public class WidgetConfigActivity extends BaseActivity implements z1.g_2, ColorChooserDialog.ColorCallback {
    public ImageView wallpaperPreview;
    public ExpandableLayout expandableLayout;
    // The same final instance is added to the preview container's tree observer in onCreate and
    // removed in onDestroy; a new instance would not match on removal.
    public final PreDrawHandler preDrawListener = new PreDrawHandler(this, 1);
    // An alpha value from 0 to 255, driven by the first opacity seek bar. animatePanelColor
    // applies it to the accent panel.
    public int backgroundOpacity = 123;
    public int maxLines = 0;
    // Also an alpha value from 0 to 255. The 0 here never shows, because onCreate loads it with a
    // default of 255. animateBackgroundColor uses it as the target alpha of the background panel.
    public int textOpacity = 0;
    // These four colours are overwritten in onCreate. headerColor, labelColor and backgroundColor
    // then default to Color.WHITE instead, and panelColor defaults to the colour that
    // backgroundColor starts with here.
    public int headerColor = Color.parseColor("#4cb6ab");
    public int backgroundColor = Color.parseColor("#1c2125");
    public int labelColor = Color.parseColor("#4cb6ab");
    public int panelColor = Color.parseColor("#4cb6ab");
    // The five visibility flags mirror the toggle switches. updateIconVisibility maps them onto
    // the five preview icons.
    public boolean showClock = true;
    public boolean showDate = true;
    public boolean showWeather = true;
    public boolean showBattery = true;
    public boolean showNote = true;
    public boolean autoBrightness = true;
    public boolean isNightMode = false;
    // When true, onCreate skips both built-in palettes and leaves the preview colours as they are.
    public boolean useSystemTheme = false;
    public SharedPreferences prefs;
    public int selectedIndex = 0;
    public static final int DEFAULT_OPTION = 0;
    public SeekBar backgroundOpacitySeekBar, textOpacitySeekBar, textSizeSeekBar, labelSizeSeekBar;
    // Sizes are in SP. Their seek bars store the size minus 12, so 22 SP is progress 10.
    public float titleTextSize = 22f, subtitleTextSize = 18f;
    public TextView backgroundOpacityLabel, textOpacityLabel, textSizeLabel, labelSizeLabel;
    public SwitchCompat autoBrightnessSwitch, useSystemThemeSwitch;
    public LinearLayout themeLayout, colorLayout, fontLayout, sizeLayout, previewContainer;
    public DayNightSwitch dayNightSwitch;
    public LinearLayout accentPanel;
    public RelativeLayout backgroundPanel;
    public TextView headerText, titleText, subtitleText;
    public ImageView clockIcon, weatherIcon, dateIcon, batteryIcon, noteIcon;
    public MaterialButton applyButton;
    public TextInputEditText maxLinesInput;
    public InputTextWatcher maxLinesWatcher;
    public z1.b_2 billingClient;
    // Stays null until h finds a qualifying purchase. The note toggle and the note icon are gated
    // on it being non-null.
    public Purchase purchase;
    public InterstitialAd interstitialAd;

    @Override
    public final void onBackPressed() {
        // Back never finishes the activity directly. It shows a dialog whose positive button hands
        // off to ConfirmClickListener, while the negative button has no listener and only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Uh oh! Wait");
        builder.setMessage(builder.getContext().getText(R.string.save_widget_settings));
        ConfirmClickListener confirmListener = new ConfirmClickListener(this, 0);
        builder.setPositiveButton(builder.getContext().getText(R.string.widget_leave), confirmListener);
        builder.setNegativeButton(builder.getContext().getText(R.string.widget_stay), null);
        builder.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_config);
        // The billing client must be built and connected before any view work, because h can be
        // reached through it once the connection handler runs.
        v0.f_2 builder = new v0.f_2(this);
        builder.a = new o0.a();
        builder.b = new BuilderParams(8);
        z1.b_2 client = builder.a();
        billingClient = client;
        client.h(new ConnectionHandler(this, 8));
        // region SYSTEM BARS

        Window window = getWindow();
        // Drawing behind a transparent, non-translucent status bar with a stable fullscreen layout
        // lets the wallpaper preview extend under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // disable fitting the layout to the system bars
        ViewGroup contentFrameLayout =
                window.findViewById(android.R.id.content);
        // The root child of android.R.id.content may be absent, so the fit-system-windows change
        // and the inset request are guarded.
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(parentView);
        }
        // clear the light status bar flag
        Window window2 = getWindow();
        if (window2 != null) {
            View decorView = window2.getDecorView();
            if (decorView != null) {
                // Clearing only the light-status-bar bit keeps the layout flags set just above.
                // The result is light status bar icons over the preview.
                int uiVisibility = decorView.getSystemUiVisibility();
                uiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiVisibility);
            }
        }
        // push the view below the status bar
        View contentLayout = findViewById(R.id.apply_button);
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and the top margin then
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // The status bar height becomes the apply button's top margin, so the button sits below
        // the bar the window now draws under.
        params.topMargin = statusBarHeight;
        ViewGroup.MarginLayoutParams marginParams =
                (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        marginParams.topMargin = statusBarHeight;
        //endregion
        wallpaperPreview = findViewById(R.id.wallpaper_preview);

        //region IMAGE_SHOW
        try {
            // Any exception while fetching the built-in wallpaper leaves the preview with a plain
            // fallback colour instead of aborting onCreate.
            WallpaperManager wm = WallpaperManager.getInstance(this);
            Drawable defaultWallpaper = wm.getBuiltInDrawable();

            // Display it in an ImageView
            wallpaperPreview.setImageDrawable(defaultWallpaper);

        } catch (Exception e) {
            wallpaperPreview.setBackgroundResource(R.color.wallpaper_fallback);
        }
        //endregion

        expandableLayout = findViewById(R.id.exp_layout);
        maxLinesInput = findViewById(R.id.maxLines);
        backgroundOpacitySeekBar = findViewById(R.id.opacity_seekbar);
        textOpacitySeekBar = findViewById(R.id.opacity_seekbar2);
        textSizeSeekBar = findViewById(R.id.text_seekbar);
        labelSizeSeekBar = findViewById(R.id.label_seekbar);

        backgroundOpacityLabel = findViewById(R.id.opacity_label);
        textOpacityLabel = findViewById(R.id.opacity_label2);
        textSizeLabel = findViewById(R.id.text_seekbar_label);
        labelSizeLabel = findViewById(R.id.label_seekbar_label);


        dayNightSwitch = findViewById(R.id.dayNightSwitch);
        autoBrightnessSwitch = findViewById(R.id.autoBrightnessSwitch);
        useSystemThemeSwitch = findViewById(R.id.themeSwitch);

        accentPanel = findViewById(R.id.accent_panel);
        backgroundPanel = findViewById(R.id.panel);
        headerText = findViewById(R.id.header_text);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        clockIcon = findViewById(R.id.clock_icon);
        weatherIcon = findViewById(R.id.weather_icon);
        dateIcon = findViewById(R.id.date_icon);
        batteryIcon = findViewById(R.id.battery_icon);
        noteIcon = findViewById(R.id.note_icon);


        applyButton = findViewById(R.id.apply_button);
        themeLayout = findViewById(R.id.theme_layout);
        colorLayout = findViewById(R.id.color_layout);
        fontLayout = findViewById(R.id.font_layout);
        sizeLayout = findViewById(R.id.size_layout);
        previewContainer = findViewById(R.id.widget_preview_container);

        // All settings live in one private preference file whose name comes from a string
        // resource. Each key is also a string resource.
        prefs = getSharedPreferences(getString(R.string.profile), MODE_PRIVATE);


        // animateHeaderColor runs here, before any palette is applied, so the header starts
        // animating from its current text colour as soon as the saved colour is loaded.
        headerColor = prefs.getInt(getString(R.string.pref_header_color), Color.WHITE);
        animateHeaderColor();

        useSystemTheme = prefs.getBoolean(getString(R.string.pref_use_system_theme), false);
        backgroundOpacity = prefs.getInt(getString(R.string.pref_background_opacity), 123);
        // With nothing saved, text opacity starts fully opaque (255) and background opacity at
        // 123.
        textOpacity = prefs.getInt(getString(R.string.pref_text_opacity), 255);
        labelColor = prefs.getInt(getString(R.string.pref_label_color), Color.WHITE);
        backgroundColor = prefs.getInt(getString(R.string.pref_background_color), Color.WHITE);
        panelColor = prefs.getInt(getString(R.string.pref_panel_color), Color.parseColor("#1c2125"));


        showClock = prefs.getBoolean(getString(R.string.pref_show_clock), true);
        showDate = prefs.getBoolean(getString(R.string.pref_show_date), true);
        showWeather = prefs.getBoolean(getString(R.string.pref_show_weather), true);
        showBattery = prefs.getBoolean(getString(R.string.pref_show_battery), true);
        // The note toggle is the only one that defaults to off.
        showNote = prefs.getBoolean(getString(R.string.pref_show_note), false);


        // The saved floats replace the field defaults. They are applied to the preview text and
        // seek bars further down, after the colours.
        float textSize = prefs.getFloat(getString(R.string.pref_text_size), 22f);
        float labelSize = prefs.getFloat(getString(R.string.pref_label_size), 18f);
        titleTextSize = textSize;
        subtitleTextSize = labelSize;

        // Each of these section rows gets a listener built with this activity. What each one opens
        // is decided in those listener classes.
        applyButton.setOnClickListener(new SaveWidgetClickListener(this));
        themeLayout.setOnClickListener(new ThemeClickListener(this));
        colorLayout.setOnClickListener(new ColorClickListener(this));
        fontLayout.setOnClickListener(new ToolbarColorClickListener(this));
        sizeLayout.setOnClickListener(new BackgroundColorClickListener(this));


        // The toggle rows are looked up inside the expandable layout, not the activity root.
        View toggleView = expandableLayout.findViewById(R.id.widget_toggle_layout);
        // bind the toggle rows; the first missing view aborts with its resource name
        int missingId = 0;
        MaterialTextView clockLabel = null, batteryLabel = null, noteLabel = null, dateLabel = null, weatherLabel = null;
        SwitchMaterial clockSwitch = null, batterySwitch = null, noteSwitch = null, dateSwitch = null, weatherSwitch = null;
        // The checks run in a fixed order: weather, battery, note, date, then clock, each checking
        // its row, value, title and switch. Only the value label and the switch are kept. The
        // first missing view stops the chain, so later locals stay null.
        if (ViewBindings.findChildViewById(toggleView, R.id.weather_row) == null) {
            missingId = R.id.weather_row;
        } else if ((weatherLabel = ViewBindings.findChildViewById(toggleView, R.id.weather_value)) == null) {
            missingId = R.id.weather_value;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.weather_title) == null) {
            missingId = R.id.weather_title;
        } else if ((weatherSwitch = ViewBindings.findChildViewById(toggleView, R.id.weather_switch)) == null) {
            missingId = R.id.weather_switch;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.battery_row) == null) {
            missingId = R.id.battery_row;
        } else if ((batteryLabel = ViewBindings.findChildViewById(toggleView, R.id.battery_value)) == null) {
            missingId = R.id.battery_value;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.battery_title) == null) {
            missingId = R.id.battery_title;
        } else if ((batterySwitch = ViewBindings.findChildViewById(toggleView, R.id.battery_switch)) == null) {
            missingId = R.id.battery_switch;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.note_row) == null) {
            missingId = R.id.note_row;
        } else if ((noteLabel = ViewBindings.findChildViewById(toggleView, R.id.note_value)) == null) {
            missingId = R.id.note_value;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.widget_note_title) == null) {
            missingId = R.id.widget_note_title;
        } else if ((noteSwitch = ViewBindings.findChildViewById(toggleView, R.id.note_switch)) == null) {
            missingId = R.id.note_switch;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.date_row) == null) {
            missingId = R.id.date_row;
        } else if ((dateLabel = ViewBindings.findChildViewById(toggleView, R.id.date_value)) == null) {
            missingId = R.id.date_value;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.date_title) == null) {
            missingId = R.id.date_title;
        } else if ((dateSwitch = ViewBindings.findChildViewById(toggleView, R.id.date_switch)) == null) {
            missingId = R.id.date_switch;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.clock_row) == null) {
            missingId = R.id.clock_row;
        } else if ((clockLabel = ViewBindings.findChildViewById(toggleView, R.id.clock_value)) == null) {
            missingId = R.id.clock_value;
        } else if (ViewBindings.findChildViewById(toggleView, R.id.clock_title) == null) {
            missingId = R.id.clock_title;
        } else if ((clockSwitch = ViewBindings.findChildViewById(toggleView, R.id.clock_switch)) == null) {
            missingId = R.id.clock_switch;
        }
        // If no ID was recorded, every one of the ten label and switch locals was assigned a
        // non-null view. The unchecked dereferences below rely on this.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toggleView.getResources().getResourceName(missingId)));
        }
        // One binding holding all ten views is shared by the five listeners, and each listener
        // receives a distinct index.
        ToggleLayoutBinding binding = new ToggleLayoutBinding(weatherLabel, weatherSwitch, batteryLabel, batterySwitch,
                noteLabel, noteSwitch, dateLabel, dateSwitch, clockLabel, clockSwitch);

        // Each toggle follows the same three steps: label text, switch state, then the matching
        // preview icon. The listener is attached last, so setting the initial state does not go
        // through it.
        clockLabel.setText(showClock ? getString(R.string.yes) : getString(R.string.no));
        clockSwitch.setChecked(showClock);
        clockIcon.setVisibility(showClock ? View.VISIBLE : View.GONE);
        clockSwitch.setOnCheckedChangeListener(new ToggleLabelListener(this,
                binding,
                0));

        dateLabel.setText(showDate ? getString(R.string.yes) : getString(R.string.no));
        dateSwitch.setChecked(showDate);
        dateIcon.setVisibility(showDate ? View.VISIBLE : View.GONE);
        dateSwitch.setOnCheckedChangeListener(new ToggleLabelListener(this,
                binding,
                1));

        weatherLabel.setText(showWeather ? getString(R.string.yes) : getString(R.string.no));
        weatherSwitch.setChecked(showWeather);
        weatherIcon.setVisibility(showWeather ? View.VISIBLE : View.GONE);
        weatherSwitch.setOnCheckedChangeListener(new ToggleLabelListener(this,
                binding,
                2));

        batteryLabel.setText(showBattery ? getString(R.string.yes) : getString(R.string.no));
        batterySwitch.setChecked(showBattery);
        batteryIcon.setVisibility(showBattery ? View.VISIBLE : View.GONE);
        batterySwitch.setOnCheckedChangeListener(new ToggleLabelListener(this,
                binding,
                3));

        noteLabel.setText(showNote ? getString(R.string.yes) : getString(R.string.no));
        noteSwitch.setChecked(showNote);
        noteIcon.setVisibility(showNote ? View.VISIBLE : View.GONE);
        noteSwitch.setOnCheckedChangeListener(new ToggleLabelListener(this,
                binding,
                4));

        // While no purchase is recorded, the note toggle is forced off and disabled even if the
        // saved value was true. h re-enables the switch when a qualifying purchase arrives.
        if (purchase == null) {
            showNote = false;
            noteIcon.setVisibility(View.GONE);
            noteSwitch.setChecked(false);
            noteSwitch.setEnabled(false);
        }

        // All four seek bars get the same treatment: the progress drawable is multiplied by the
        // tint colour and the thumb is tinted white.
        int colorSrc = ContextCompat.getColor(this, R.color.tint);
        Drawable progress = backgroundOpacitySeekBar.getProgressDrawable();
        Drawable thumb = backgroundOpacitySeekBar.getThumb();

        progress.setColorFilter(new PorterDuffColorFilter(colorSrc, PorterDuff.Mode.MULTIPLY));
        DrawableCompat.setTint(thumb, ContextCompat.getColor(this, R.color.white));

        // The 0–255 alpha is shown as a percentage, so 123 gives 123*100/255 = 48.235…, displayed
        // as 48.2%. String.format uses the default locale, so the decimal separator can be a
        // comma.
        backgroundOpacityLabel.setText("Opacity : " + String.format("%.1f", backgroundOpacity * 100 / 255f) + "%");
        backgroundOpacitySeekBar.setProgress(backgroundOpacity, true);
        // The two opacity bars share one listener class and are told apart by index: 1 for
        // background opacity, 0 for text opacity.
        backgroundOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, 1));

        progress = textOpacitySeekBar.getProgressDrawable();
        thumb = textOpacitySeekBar.getThumb();

        progress.setColorFilter(new PorterDuffColorFilter(colorSrc, PorterDuff.Mode.MULTIPLY));
        DrawableCompat.setTint(thumb, ContextCompat.getColor(this, R.color.white));

        // With the default of 255 this reads 255*100/255 = 100.0%.
        textOpacityLabel.setText("Opacity : " + String.format("%.1f", textOpacity * 100 / 255f) + "%");
        textOpacitySeekBar.setProgress(textOpacity, true);
        textOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, 0));

        // Defaults to 3. The text watcher is added only after setText, so restoring the value does
        // not pass through the watcher.
        maxLines = prefs.getInt(getString(R.string.pref_max_lines), 3);
        maxLinesInput.setText(String.valueOf(maxLines));

        maxLinesWatcher = new InputTextWatcher(this, 0);

        maxLinesInput.addTextChangedListener(maxLinesWatcher);
        // This switch and the system theme switch are set before their listeners are attached, so
        // restoring state triggers neither.
        autoBrightness = prefs.getBoolean(getString(R.string.pref_auto_brightness), true);
        autoBrightnessSwitch.setChecked(autoBrightness);
        autoBrightnessSwitch.setOnCheckedChangeListener(new CheckedVisibilityListener(this));
        useSystemThemeSwitch.setChecked(useSystemTheme);
        useSystemThemeSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));

        isNightMode = prefs.getBoolean(getString(R.string.pref_night_mode), false);
        // setIsNight sets the switch without telling a listener, and its listener is attached only
        // after colors are applied, so restoring the saved mode notifies nothing; the switch redraws
        // with the new state.
        dayNightSwitch.setIsNight(isNightMode);

        // Only one palette runs. Night uses a darker background and the night title colour. Both
        // palettes show every permitted icon regardless of the toggles.
        if (!useSystemTheme) {
            if (isNightMode) applyNightColors();
            else applyDefaultColors();
        }

        // Attached after the palette is applied, so the initial colouring does not go through the
        // listener.
        dayNightSwitch.setListener(new DayNightListener(this, 6));
        titleText.setTextSize(titleTextSize);
        subtitleText.setTextSize(subtitleTextSize);
        progress = textSizeSeekBar.getProgressDrawable();
        thumb = textSizeSeekBar.getThumb();

        progress.setColorFilter(new PorterDuffColorFilter(colorSrc, PorterDuff.Mode.MULTIPLY));
        DrawableCompat.setTint(thumb, ContextCompat.getColor(this, R.color.white));

        // The float is cut to an int before formatting, so a saved 22.7 shows "Size : 22 SP" and
        // sets progress 22 - 12 = 10. The default label size of 18 gives progress 6.
        textSizeLabel.setText("Size : " + String.format("%.0f", (float) (int) titleTextSize) + " SP");
        textSizeSeekBar.setProgress((int) titleTextSize - 12, true);
        // Indices 2 and 3 on the shared listener class mark the text size and label size bars.
        textSizeSeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, 2));

        progress = labelSizeSeekBar.getProgressDrawable();
        thumb = labelSizeSeekBar.getThumb();

        progress.setColorFilter(new PorterDuffColorFilter(colorSrc, PorterDuff.Mode.MULTIPLY));
        DrawableCompat.setTint(thumb, ContextCompat.getColor(this, R.color.white));

        labelSizeLabel.setText("Size : " + String.format("%.0f", (float) (int) subtitleTextSize) + " SP");
        labelSizeSeekBar.setProgress((int) subtitleTextSize - 12, true);
        labelSizeSeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, 3));

        // Registered last, after every preview view has its initial colours, sizes and visibility.
        previewContainer.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        previewContainer.setOnClickListener(new PreviewClickListener(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu display.
        getMenuInflater().inflate(R.menu.menu_config, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same confirm dialog as back, and the call still
        // falls through to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Both listeners are detached and the billing connection is closed before the superclass
        // teardown.
        maxLinesInput.removeTextChangedListener(maxLinesWatcher);
        previewContainer.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

        billingClient.disconnect();
        super.onDestroy();
    }


    // Helper methods to toggle visibility
    public final void setPreviewPanelVisible(boolean visible) {
        // The expandable layout is collapsed every time, whichever way visibility goes. When
        // shown, the button panel gets alpha 0.1 and copies the settings panel's four margins;
        // when hidden, it gets alpha 0 and zero margins.
        expandableLayout.collapse(false);
        previewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.buttonPanel).setAlpha(visible ? 0.1f : 0f);
        if (!visible) {
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.buttonPanel).getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            int b = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).bottomMargin;
            int t = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).topMargin;
            int r = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).rightMargin;
            int l = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).leftMargin;
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.buttonPanel).getLayoutParams()).setMargins(l, t, r, b);
        }
    }

    // Show/hide first settings section
    public final void setFirstSectionVisible(boolean visible) {
        // The flag works the other way round here: true hides the placeholder and zeroes the
        // margins of first_layout with alpha 0, while false shows the placeholder and gives
        // first_layout alpha 0.1 with the settings panel's margins.
        findViewById(R.id.first_layout_hide).setVisibility(visible ? View.GONE : View.VISIBLE);
        findViewById(R.id.first_layout).setAlpha(visible ? 0f : 0.1f);
        if (visible) {
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.first_layout).getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            int b = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).bottomMargin;
            int t = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).topMargin;
            int r = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).rightMargin;
            int l = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).leftMargin;
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.first_layout).getLayoutParams()).setMargins(l, t, r, b);
        }
    }

    // Show/hide color section
    public final void setColorSectionVisible(boolean visible) {
        // Same pattern as the preview panel without the collapse: visible gives alpha 0.1 and the
        // settings panel's margins to the companion view, hidden gives alpha 0 and zero margins.
        colorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.textview11).setAlpha(visible ? 0.1f : 0f);
        if (!visible) {
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.textview11).getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            int b = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).bottomMargin;
            int t = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).topMargin;
            int r = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).rightMargin;
            int l = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).leftMargin;
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.textview11).getLayoutParams()).setMargins(l, t, r, b);
        }
    }

    // Show/hide font section
    public final void setFontSectionVisible(boolean visible) {
        // Mirrors setColorSectionVisible with the font row and its companion view.
        fontLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.textview12).setAlpha(visible ? 0.1f : 0f);
        if (!visible) {
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.textview12).getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            int b = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).bottomMargin;
            int t = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).topMargin;
            int r = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).rightMargin;
            int l = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).leftMargin;
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.textview12).getLayoutParams()).setMargins(l, t, r, b);
        }
    }

    // Show/hide size section
    public final void setSizeSectionVisible(boolean visible) {
        // Mirrors setColorSectionVisible. The field sizeLayout and the view looked up by
        // R.id.sizeLayout are different IDs.
        sizeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.sizeLayout).setAlpha(visible ? 0.1f : 0f);
        if (!visible) {
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.sizeLayout).getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            int b = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).bottomMargin;
            int t = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).topMargin;
            int r = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).rightMargin;
            int l = ((ViewGroup.MarginLayoutParams) findViewById(R.id.settings_panel).getLayoutParams()).leftMargin;
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.sizeLayout).getLayoutParams()).setMargins(l, t, r, b);
        }
    }

    //region COLORS
    public final void showAllIcons() {
        // Unlike updateIconVisibility, this ignores the five toggles. Only the note icon is
        // conditional, and it depends on a purchase existing, not on showNote.
        clockIcon.setVisibility(View.VISIBLE);
        batteryIcon.setVisibility(View.VISIBLE);
        weatherIcon.setVisibility(View.VISIBLE);
        dateIcon.setVisibility(View.VISIBLE);
        noteIcon.setVisibility(purchase == null ? View.GONE : View.VISIBLE);
    }


    // Each call starts four independent 600 ms animations from the views' current colours, so a
    // quick switch restarts from wherever the previous animation had reached.
    public final void applyNightColors() {
        animateBackgroundColor(ContextCompat.getColor(this, R.color.secondarydark));
        animatePanelColor(ContextCompat.getColor(this, R.color.widget_accent));
        animateHeaderColor();
        animateTitleColor(ContextCompat.getColor(this, R.color.widget_title_night));
        showAllIcons();
    }

    public final void applyDefaultColors() {
        animateBackgroundColor(ContextCompat.getColor(this, R.color.primarydark));
        animatePanelColor(ContextCompat.getColor(this, R.color.widget_accent));
        animateHeaderColor();
        animateTitleColor(ContextCompat.getColor(this, R.color.widget_title_day));
        showAllIcons();
    }

    public final void animateBackgroundColor(int newColor) {
        Drawable bg = backgroundPanel.getBackground();
        // Only a ColorDrawable background reports a colour. Any other drawable, or none, is
        // treated as transparent and the animation fades in from nothing.
        int currentColor = (bg instanceof ColorDrawable) ? ((ColorDrawable) bg).getColor() : Color.TRANSPARENT;

        // The target colour's alpha is replaced with textOpacity. With opacity 255 the panel ends
        // fully opaque, and with 0 it ends invisible.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, ColorUtils.setAlphaComponent(newColor, textOpacity));
        colorAnimation.setDuration(600); // duration in ms
        colorAnimation.addUpdateListener(new BackgroundColorAnimator(this, 0));
        colorAnimation.start();
    }

    public final void animatePanelColor(int newColor) {
        Drawable bg = accentPanel.getBackground();
        int currentColor = (bg instanceof ColorDrawable) ? ((ColorDrawable) bg).getColor() : Color.TRANSPARENT;

        // Here the alpha comes from backgroundOpacity instead. With the default of 123 the accent
        // panel ends about 48% opaque.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, ColorUtils.setAlphaComponent(newColor, backgroundOpacity));
        colorAnimation.setDuration(600);
        colorAnimation.addUpdateListener(new BackgroundColorAnimator(this, 3));
        colorAnimation.start();
    }

    public final void animateHeaderColor() {
        // Pure white, which is also the preference default, is treated as unset and swapped for
        // the theme text colour. The swap is stored back into headerColor, so a white choice can
        // never reach the header.
        if (headerColor == Color.WHITE)
            headerColor = ContextCompat.getColor(this, R.color.textColor);

        // The start value is read from the view at call time. Overlapping calls each run their own
        // animator from whatever colour is showing.
        int currentColor = headerText.getCurrentTextColor();
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, headerColor);
        colorAnimation.setDuration(600);
        colorAnimation.addUpdateListener(new BackgroundColorAnimator(this, 2));
        colorAnimation.start();
    }

    public final void animateTitleColor(int newColor) {
        // The new colour's alpha is kept as given. Unlike the panel animations, no opacity field
        // is applied to the title.
        int currentColor = titleText.getCurrentTextColor();
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, newColor);
        colorAnimation.setDuration(600);
        colorAnimation.addUpdateListener(new BackgroundColorAnimator(this, 1));
        colorAnimation.start();
    }

    public final void updateIconVisibility() {
        // Each icon follows its flag, so a toggled-off icon is GONE and frees its layout space.
        clockIcon.setVisibility(showClock ? View.VISIBLE : View.GONE);
        batteryIcon.setVisibility(showBattery ? View.VISIBLE : View.GONE);
        weatherIcon.setVisibility(showWeather ? View.VISIBLE : View.GONE);
        dateIcon.setVisibility(showDate ? View.VISIBLE : View.GONE);
        noteIcon.setVisibility(showNote ? View.VISIBLE : View.GONE);
    }

    // The custom palette: the caller has animated background, panel and title; the header and the
    // icons follow the saved colour and toggles.
    public final void applyCustomColors() {
        animateHeaderColor();
        updateIconVisibility();
    }
    //endregion

    // The purchase observer: an ad-free purchase enables the note toggle; without one, the
    // interstitial shown after saving is loaded.
    @Override
    public final void h(List purchases) {
        // The first purchase passing the check is stored, and the early return skips the ad load.
        // An empty list, or one with no match, always leads to the interstitial load.
        for (Object item : purchases) {
            Purchase candidate = (Purchase) item;
            // Only the first entry of c() is compared, so the list must hold at least one entry.
            String sku = candidate.c().get(0);
            if (candidate.a() == 1 && (sku.equals("ad_free") || sku.equals("obnelia_pro"))) {
                purchase = candidate;
                findViewById(R.id.note_switch).setEnabled(true);
                return;
            }
        }
        // The ad request is built by the shared helper. The loaded ad is handled in the callback,
        // which receives this activity.
        InterstitialAd.load(this, getString(R.string.widget_interstitial_id), AppHelpers.buildAdRequest(this), new WidgetInterstitialLoadCallback(this));
    }

    @Override
    public final void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        // The chosen colour is handed to a BillingState built around the dialog with index 0.
        // Nothing is stored on the activity here.
        new BillingState(dialog, 0).onButtonClick(selectedColor);
    }

    // Dismissing the chooser without choosing changes nothing.
    @Override
    public final void onColorChooserDismissed(ColorChooserDialog dialog) {
    }
}
