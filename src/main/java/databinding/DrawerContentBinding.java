/*
 * Wraps the drawer_content view, a LinearLayout of sections. There are six ExpandableLayout fields
 * (account, explore, legal, more, settings and tools), each with a header TextView of the same
 * prefix. Which header expands which section is up to the code that uses the binding. Four
 * sub-layouts (account options, display options, settings and tools) are bound by their own
 * binding classes, so their views are reached through those fields; the other children are single
 * TextViews. bind finds all twenty-six children once by id and passes them to the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import net.cachapa.expandablelayout.ExpandableLayout;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout drawer_content, in the form the binding generator writes. */
public final class DrawerContentBinding {
    /**
     * The view that bind was given; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accentDebugItem;

    /**
     * An ExpandableLayout view from the expandablelayout library; whether it is expanded is kept
     * in the view, not in this binding.
     */
    @NonNull
    public final ExpandableLayout accountExpandable;

    @NonNull
    public final TextView accountHeader;

    /**
     * A nested binding rather than a view; its two items are reached as
     * accountOptions.currencyItem and accountOptions.savedWordsItem.
     */
    @NonNull
    public final DrawerAccountOptionsBinding accountOptions;

    @NonNull
    public final TextView aboutItem;

    @NonNull
    public final TextView categorizedWordsItem;

    @NonNull
    public final TextView definitionDebugItem;

    /**
     * A nested binding built by DrawerDisplayOptionsBinding.bind from the display_options view.
     */
    @NonNull
    public final DrawerDisplayOptionsBinding displayOptions;

    @NonNull
    public final TextView easterEggItem;

    @NonNull
    public final ExpandableLayout exploreExpandable;

    @NonNull
    public final TextView exploreHeader;

    @NonNull
    public final ExpandableLayout legalExpandable;

    @NonNull
    public final TextView legalHeader;

    @NonNull
    public final TextView licenseItem;

    @NonNull
    public final TextView loginItem;

    @NonNull
    public final ExpandableLayout moreExpandable;

    @NonNull
    public final TextView moreHeader;

    /**
     * A nested binding built by DrawerSettingsBinding.bind from the settings view, not a view
     * itself.
     */
    @NonNull
    public final DrawerSettingsBinding settings;

    @NonNull
    public final ExpandableLayout settingsExpandable;

    @NonNull
    public final TextView settingsHeader;

    @NonNull
    public final TextView tempByCityItem;

    /**
     * A nested binding built by DrawerToolsBinding.bind from the tools view.
     */
    @NonNull
    public final DrawerToolsBinding tools;

    @NonNull
    public final ExpandableLayout toolsExpandable;

    @NonNull
    public final TextView toolsHeader;

    @NonNull
    public final TextView userEmailText;

    @NonNull
    public final TextView weatherItem;

    /**
     * bind must follow this parameter order exactly. It is alphabetical by field name except that
     * aboutItem comes after accountOptions. With sixteen TextView and six ExpandableLayout
     * parameters of repeating types, a shifted argument still compiles and gives a section the
     * wrong view.
     */
    private DrawerContentBinding(@NonNull LinearLayout rootView, @NonNull TextView accentDebugItem, @NonNull ExpandableLayout accountExpandable, @NonNull TextView accountHeader, @NonNull DrawerAccountOptionsBinding accountOptions, @NonNull TextView aboutItem, @NonNull TextView categorizedWordsItem, @NonNull TextView definitionDebugItem, @NonNull DrawerDisplayOptionsBinding displayOptions, @NonNull TextView easterEggItem, @NonNull ExpandableLayout exploreExpandable, @NonNull TextView exploreHeader, @NonNull ExpandableLayout legalExpandable, @NonNull TextView legalHeader, @NonNull TextView licenseItem, @NonNull TextView loginItem, @NonNull ExpandableLayout moreExpandable, @NonNull TextView moreHeader, @NonNull DrawerSettingsBinding settings, @NonNull ExpandableLayout settingsExpandable, @NonNull TextView settingsHeader, @NonNull TextView tempByCityItem, @NonNull DrawerToolsBinding tools, @NonNull ExpandableLayout toolsExpandable, @NonNull TextView toolsHeader, @NonNull TextView userEmailText, @NonNull TextView weatherItem) {
        this.rootView = rootView;
        this.accentDebugItem = accentDebugItem;
        this.accountExpandable = accountExpandable;
        this.accountHeader = accountHeader;
        this.accountOptions = accountOptions;
        this.aboutItem = aboutItem;
        this.categorizedWordsItem = categorizedWordsItem;
        this.definitionDebugItem = definitionDebugItem;
        this.displayOptions = displayOptions;
        this.easterEggItem = easterEggItem;
        this.exploreExpandable = exploreExpandable;
        this.exploreHeader = exploreHeader;
        this.legalExpandable = legalExpandable;
        this.legalHeader = legalHeader;
        this.licenseItem = licenseItem;
        this.loginItem = loginItem;
        this.moreExpandable = moreExpandable;
        this.moreHeader = moreHeader;
        this.settings = settings;
        this.settingsExpandable = settingsExpandable;
        this.settingsHeader = settingsHeader;
        this.tempByCityItem = tempByCityItem;
        this.tools = tools;
        this.toolsExpandable = toolsExpandable;
        this.toolsHeader = toolsHeader;
        this.userEmailText = userEmailText;
        this.weatherItem = weatherItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerContentBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout for the cast to hold. Each nested binding's bind runs
        // here, before the constructor, so one call binds the whole drawer tree.
        return new DrawerContentBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.accent_debug_item),
                (ExpandableLayout) rootView.findViewById(R.id.account_expandable),
                (TextView) rootView.findViewById(R.id.account_header),
                DrawerAccountOptionsBinding.bind(rootView.findViewById(R.id.account_options)),
                (TextView) rootView.findViewById(R.id.about_item),
                (TextView) rootView.findViewById(R.id.categorized_words_item),
                (TextView) rootView.findViewById(R.id.definition_debug_item),
                DrawerDisplayOptionsBinding.bind(rootView.findViewById(R.id.display_options)),
                (TextView) rootView.findViewById(R.id.easter_egg_item),
                (ExpandableLayout) rootView.findViewById(R.id.explore_expandable),
                (TextView) rootView.findViewById(R.id.explore_header),
                (ExpandableLayout) rootView.findViewById(R.id.legal_expandable),
                (TextView) rootView.findViewById(R.id.legal_header),
                (TextView) rootView.findViewById(R.id.license_item),
                (TextView) rootView.findViewById(R.id.login_item),
                (ExpandableLayout) rootView.findViewById(R.id.more_expandable),
                (TextView) rootView.findViewById(R.id.more_header),
                DrawerSettingsBinding.bind(rootView.findViewById(R.id.settings)),
                (ExpandableLayout) rootView.findViewById(R.id.settings_expandable),
                (TextView) rootView.findViewById(R.id.settings_header),
                (TextView) rootView.findViewById(R.id.temp_by_city_item),
                DrawerToolsBinding.bind(rootView.findViewById(R.id.tools)),
                (ExpandableLayout) rootView.findViewById(R.id.tools_expandable),
                (TextView) rootView.findViewById(R.id.tools_header),
                (TextView) rootView.findViewById(R.id.user_email_text),
                (TextView) rootView.findViewById(R.id.weather_item));
    }
}
