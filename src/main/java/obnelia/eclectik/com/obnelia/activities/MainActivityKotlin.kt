/*
 * Runs the app's main word-list screen. It builds the layout from a view binding and feeds a
 * WordListViewModel's LiveData streams into a RecyclerView adapter, the toolbar and a set of
 * drawer checkboxes. User input from tabs, checkboxes and the search box goes back into the view
 * model. The drawer header holds expandable sections whose items open other activities, web links
 * or dialogs. Some items appear only for the consent region, a stored donation flag or a signed-in
 * Firebase user. onCreate sets up the binding, the drawer toggle and the adapter that later
 * callbacks rely on, and on Android 13 and later it also runs a one-time notification permission
 * request that is recorded in app preferences.
 */
package obnelia.eclectik.com.obnelia.activities

import app.words.ui.WordAdapter
import android.Manifest
import android.app.ActivityOptions
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SupplierFactory
import app.adapters.WordActionHandler
import app.helpers.applyThemeFromPrefs
import app.helpers.isDarkThemeEnabled
import app.helpers.isDataCollectionEnabled
import app.helpers.isWotdEnabled
import app.helpers.setDarkThemeEnabled
import app.helpers.setTransparentSystemBars
import app.helpers.setWotdEnabled
import app.listeners.BaseActivity
import app.words2.WordListViewModel
import callbacks.ActivityCallbacks
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.ActivityMainBinding
import databinding.NavHeaderMainBinding
import databinding.NotificationRationaleSheetBinding
import obnelia.eclectik.com.obnelia.R

class MainActivityKotlin : BaseActivity(), ActivityCallbacks {

    /**
     * Set in onCreate. Every member that touches views depends on it, which is why onResume checks
     * isInitialized before using it.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Bound to the navigation view's first header view. All drawer items are reached through its
     * drawerContent rather than through a menu.
     */
    lateinit var navViewHeaderBinding: NavHeaderMainBinding
    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes such as rotation while the views and bindings are rebuilt.
     */
    val viewModel: WordListViewModel by viewModels(SupplierFactory(this, 5))
    /**
     * Kept as a field so that onDestroy can remove the same listener instance that onCreate added.
     */
    private lateinit var toggle: ActionBarDrawerToggle

    /**
     * Registered while the activity is constructed, before it starts, as the Activity Result API
     * requires. The callback marks the permission as asked whatever the user answers, so
     * requestNotificationPermissionIfNeeded will not show its rationale sheet again.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            val edit = getAppPreferences().edit()
            edit.putBoolean(getString(R.string.notifications_permission_asked), true)
            edit.apply()
        }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Dispatches on the clicked view's id. An id that matches none of the four branches does
     * nothing.
     */
    fun aboutActivityClickHandler(view: View) {
        when (view.id) {
            R.id.contact_developer -> {
                // ACTION_SENDTO with a mailto URI is answered only by email apps. Each part is
                // passed through Uri.encode, so spaces and the newlines in the body survive inside
                // the URI.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse(
                    "mailto:" + Uri.encode("contact@developer.example") + "?subject=" + Uri.encode(
                        "Contact Developer"
                    ) + "&body=" + Uri.encode("Hello Alex,\n\n")
                )
                // The chooser lets the user pick a mail app on each send.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            }
            // Each of the remaining branches opens a web page in whatever app handles ACTION_VIEW
            // for that URI.
            R.id.github_profile -> {
                val githubProfileIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/alex-example"))
                startActivity(githubProfileIntent)
            }
            R.id.developer_twitter_profile -> {
                val twitterProfileIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/alex_example"))
                startActivity(twitterProfileIntent)
            }
            R.id.portfolio -> {
                val portfolioIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://alex.example"))
                startActivity(portfolioIntent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored theme is applied before super.onCreate and before inflation, so every view
        // created afterwards uses it.
        applyThemeFromPrefs(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Analytics and Crashlytics collection both follow the same stored data-collection
        // preference, which is read again each time the activity is created.
        FirebaseAnalytics.getInstance(this)
            .setAnalyticsCollectionEnabled(this.isDataCollectionEnabled())
        FirebaseCrashlytics.getInstance()
            .setCrashlyticsCollectionEnabled(this.isDataCollectionEnabled())
        MobileAds.b()
        MobileAds.a()
        // Each row action the adapter reports goes to this screen's word action handler.
        val wordAdapter = WordAdapter(WordActionHandler(this, 3))
        // Portrait gives a single-column list, and any other orientation gives a two-column grid.
        // Because GridLayoutManager extends LinearLayoutManager, the cast below works in both
        // cases.
        binding.appBarMain.contentMain.recyclerView.layoutManager =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayoutManager(this)
            } else {
                GridLayoutManager(this, 2)
            }
        binding.appBarMain.contentMain.recyclerView.adapter = wordAdapter
        // The list is redrawn only when the fetch succeeds and reports true, meaning newly fetched
        // values were activated. A failed fetch, or one that activates nothing, leaves the list as
        // it is.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful && it.result == true) {
                wordAdapter.notifyDataSetChanged()
            }
        }
        // Kept so the scroll state emitted by the view model can be restored into it below.
        val layoutManager =
            binding.appBarMain.contentMain.recyclerView.layoutManager as LinearLayoutManager
        // Each emission replaces the adapter's list with the view model's current words.
        viewModel.words.observe(this) { words ->
            wordAdapter.submitList(words)
        }
        viewModel.title.observe(this) { title ->
            binding.appBarMain.toolbar.title = title
        }
        viewModel.subtitle.observe(this) { subtitle ->
            binding.appBarMain.toolbar.subtitle = subtitle
        }
        // When the view model reports no words, the list is hidden entirely rather than shown as
        // an empty scroll area.
        viewModel.isEmpty.observe(this) { isEmpty ->
            binding.appBarMain.contentMain.recyclerView.visibility =
                if (isEmpty) View.GONE else View.VISIBLE
        }
        // Restores the saved scroll position of the word list
        viewModel.listState.observe(this) { listState ->
            if (listState != null) {
                // A null state means nothing was saved, and in that case the list stays where it
                // is.
                layoutManager.onRestoreInstanceState(listState)
            }
        }
        // Tells RecyclerView that changes to the adapter's content don't change its own size, so
        // it can skip re-measuring itself on those changes.
        binding.appBarMain.contentMain.recyclerView.setHasFixedSize(true)
        // The two toolbar checkboxes only forward their state. How shuffle and sort order change
        // the list is decided by the view model.
        binding.appBarMain.shuffleCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShuffle(
                isChecked
            )
        }
        binding.appBarMain.sortCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSortAscending(
                isChecked
            )
        }
        navViewHeaderBinding = NavHeaderMainBinding.bind(binding.navView.getHeaderView(0))
        // Zero insets remove the toolbar's default start and end content padding.
        binding.appBarMain.toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(binding.appBarMain.toolbar)
        // Ties the drawer to the toolbar's navigation icon. syncState then matches the icon to the
        // drawer's current open or closed state.
        toggle =
            ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                binding.appBarMain.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        navViewHeaderBinding.drawerContent.tempByCityItem.setOnClickListener {
            startActivity(
                Intent(this, TempByCity::class.java)
            )
        }
        navViewHeaderBinding.drawerContent.categorizedWordsItem.setOnClickListener {
            startActivity(
                Intent(this, CategorizedWordsActivity::class.java)
            )
        }
        navViewHeaderBinding.drawerContent.weatherItem.setOnClickListener {
            startActivity(
                Intent(this, WeatherActivityKotlin::class.java)
            )
        }
        val exploreSection = navViewHeaderBinding.drawerContent
        // Tapping a section header expands or collapses its body. The same pattern repeats for the
        // more, settings, tools, account and legal sections.
        exploreSection.exploreHeader.setOnClickListener { exploreSection.exploreExpandable.toggle() }

        val displayOptions = navViewHeaderBinding.drawerContent.displayOptions
        // Each display option pairs an observer, which pushes the view model's value into a
        // checkbox, with a listener that sends the user's changes back. Setting isChecked fires
        // the change listener only when the state actually differs, so an emission that already
        // matches the box does not call back into the view model.
        viewModel.showOrigin.observe(this) { show ->
            displayOptions.originCheckBox.isChecked = show
        }
        displayOptions.originCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowOrigin(
                isChecked
            )
        }
        // Type, audio and favorites also set a flag on the adapter and redraw every row. Origin
        // and antonyms only update their checkbox here.
        viewModel.showType.observe(this) { show ->
            displayOptions.typeCheckBox.isChecked = show
            wordAdapter.showType = show
            wordAdapter.notifyDataSetChanged()
        }
        displayOptions.typeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowType(
                isChecked
            )
        }
        viewModel.showAudio.observe(this) { show ->
            displayOptions.audioCheckBox.isChecked = show
            wordAdapter.showAudio = show
            wordAdapter.notifyDataSetChanged()
        }
        displayOptions.audioCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowAudio(
                isChecked
            )
        }
        viewModel.showAntonyms.observe(this) { show ->
            displayOptions.antonymsCheckBox.isChecked = show
        }
        displayOptions.antonymsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowAntonyms(
                isChecked
            )
        }
        viewModel.showFavorites.observe(this) { show ->
            displayOptions.favoritesCheckBox.isChecked = show
            wordAdapter.showFavorites = show
            wordAdapter.notifyDataSetChanged()
        }
        displayOptions.favoritesCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowFavorites(
                isChecked
            )
        }
        val moreSection = navViewHeaderBinding.drawerContent
        moreSection.moreHeader.setOnClickListener { moreSection.moreExpandable.toggle() }
        moreSection.aboutItem.setOnClickListener {
            startActivity(
                Intent(this, AboutActivity::class.java)
            )
        }
        moreSection.licenseItem.setOnClickListener {
            startActivity(
                Intent(this, LicenseActivity::class.java)
            )
        }
        // Comes from the ads consent SDK. Only when the user is in the EEA, or the location is
        // unknown, is the privacy settings item made visible and clickable; otherwise it keeps the
        // visibility set in the layout.
        val consentRequired = ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
        val settingsSection = navViewHeaderBinding.drawerContent
        settingsSection.settingsHeader.setOnClickListener { settingsSection.settingsExpandable.toggle() }
        val settings = navViewHeaderBinding.drawerContent.settings
        settings.tutorialItem.setOnClickListener {
            startActivity(
                Intent(this, TutorialActivity::class.java)
            )
        }
        if (consentRequired) {
            settings.privacySettingsItem.visibility = View.VISIBLE
            settings.privacySettingsItem.setOnClickListener {
                startActivity(
                    Intent(this, ConsentSettingsActivity::class.java)
                )
            }
        }
        // The checkbox is set from the stored value before its listener is attached, so this first
        // assignment does not write back to preferences.
        settings.wordOfTheDayCheckBox.isChecked =
            this.applicationContext.isWotdEnabled()
        settings.wordOfTheDayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            this.applicationContext.setWotdEnabled(
                isChecked
            )
        }
        // Same order as the checkbox above: the switch takes the stored theme first, then gets the
        // listener that stores changes.
        settings.dayNightSwitch.setIsNight(this.isDarkThemeEnabled())
        settings.dayNightSwitch.setListener { isNight ->
            this.setDarkThemeEnabled(
                isNight
            )
        }
        val buyMeAColdBeer: String = getString(R.string.bmac_buymeabeer_enabled_key)
        // Read from the file named by preference_file_key, with false as the default. A missing
        // entry therefore shows the buy-me-a-beer item and hides the donated item.
        val sharedPref: SharedPreferences = getSharedPreferences(
            getString(R.string.preference_file_key), MODE_PRIVATE
        )
        val condition = sharedPref.getBoolean(buyMeAColdBeer, false)
        val donatedItem = settings.donatedItem

        val buyMeABeerItem = settings.buyMeABeerItem

        if (condition) {
            buyMeABeerItem.visibility = View.GONE
            donatedItem.visibility = View.VISIBLE
        } else {
            buyMeABeerItem.visibility = View.VISIBLE
            donatedItem.visibility = View.GONE
        }

        // Both the donation item and the donated item open the same link string.
        buyMeABeerItem.setOnClickListener {
            val url = getString(R.string.bmac_link)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        donatedItem.setOnClickListener {
            val url = getString(R.string.bmac_link)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
        // The custom fade animations are passed as an options bundle with the start request
        // itself.
        navViewHeaderBinding.drawerContent.easterEggItem.setOnClickListener {
            startActivity(
                Intent(this, EasterEggActivity::class.java), ActivityOptions.makeCustomAnimation(
                    this, R.anim.fade_in, R.anim.fade_out
                ).toBundle()
            )
        }
        val toolsSection = navViewHeaderBinding.drawerContent
        toolsSection.toolsHeader.setOnClickListener { toolsSection.toolsExpandable.toggle() }
        // The tools items call helpers with this activity, its root content view and the running
        // SDK level.
        toolsSection.tools.tweetItem.setOnClickListener {
            tweetWordStr(
                this,
                this.findViewById(android.R.id.content),
                this.findViewById(android.R.id.content),
                Build.VERSION.SDK_INT
            )
        }
        toolsSection.tools.emailItem.setOnClickListener {
            emailWordTitleAndDescription(
                this,
                this.findViewById(android.R.id.content),
                Build.VERSION.SDK_INT
            )
        }
        toolsSection.tools.copyItem.setOnClickListener {
            copyToClipBoard(
                this,
                this.findViewById(android.R.id.content), Build.VERSION.SDK_INT
            )
        }
        toolsSection.tools.crashlyticsItem.setOnClickListener {
            // The label is the opposite of the current setting: "Disable" while collection is
            // enabled, "Enable" while it is disabled.
            val pluralAction = if (this.isDataCollectionEnabled()) "Disable" else "Enable"
            crashlyticsPluralDialog(
                this,
                pluralAction
            )
        }
        toolsSection.tools.facebookTrackingItem.setOnClickListener {
            disableFacebookTrackingDialog(
                this
            )
        }
        // Signed-out users see the login item, which opens LoginActivity with an extra set to
        // true. Signed-in users have it hidden and get no listener.
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            navViewHeaderBinding.drawerContent.loginItem.visibility = View.GONE
        } else {
            navViewHeaderBinding.drawerContent.loginItem.visibility = View.VISIBLE
            navViewHeaderBinding.drawerContent.loginItem.setOnClickListener {
                startActivity(
                    Intent(this, LoginActivity::class.java)
                        .putExtra("user_sign_in_from_inside_app_intent_extra", true)
                )
            }
        }
        // The account section is shown only for a signed-in user, and it displays that user's
        // email.
        val data = FirebaseAuth.getInstance().currentUser
        if (data == null) {
            navViewHeaderBinding.drawerContent.accountHeader.visibility = View.GONE
        } else {
            val v = navViewHeaderBinding.drawerContent
            v.accountHeader.visibility = View.VISIBLE
            v.userEmailText.text = data.email
            v.accountHeader.setOnClickListener { v.accountExpandable.toggle() }

            v.accountOptions.savedWordsItem.setOnClickListener {
                startActivity(
                    Intent(this.applicationContext, ProfileActivityKotlin::class.java)
                )
                // Replaces the default transition for the activity just started with the
                // slide-down animations.
                overridePendingTransition(
                    R.anim.slide_in_down,
                    R.anim.slide_out_down
                )
            }
            // Goes through navigateAfterDrawerClose, so the drawer closes before the currency
            // screen starts.
            v.accountOptions.currencyItem.setOnClickListener { navigateAfterDrawerClose(CurrencyActivityKotlin::class.java) }
        }

        // Inside this block, this is the drawer content, so the activity has to be named as
        // this@MainActivityKotlin when building intents.
        with(navViewHeaderBinding.drawerContent) {
            val content = this
            this.legalHeader.setOnClickListener { content.legalExpandable.toggle() }
            this.accentDebugItem.setOnClickListener {
                startActivity(
                    Intent(this@MainActivityKotlin, AccentDebugActivity::class.java)
                )
            }
            this.definitionDebugItem.setOnClickListener {
                startActivity(
                    Intent(this@MainActivityKotlin, DefinitionDebugActivity::class.java)
                )
            }
        }

        // The tabs only ask the view model to switch lists. The result arrives through the words
        // observer above.
        binding.appBarMain.allWordsTab.setOnClickListener {
            viewModel.showAllWords()
        }
        binding.appBarMain.favoriteWordsTab.setOnClickListener {
            viewModel.showFavoriteWords()
        }
        binding.appBarMain.recentWordsTab.setOnClickListener {
            viewModel.showRecentWords()
        }
        binding.appBarMain.randomWordTab.setOnClickListener {
            viewModel.showRandomWord()
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so earlier
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermissionIfNeeded()
        }

        // Transparent system bars let content draw behind them. The insets handling below keeps
        // the toolbar clear of the status bar.
        this.window.setTransparentSystemBars()

        for (group in listOf<ViewGroup>(
            binding.root,
            navViewHeaderBinding.root,
            binding.appBarMain.contentFrame
        )) {
            // Asks each of these view groups to be dispatched window insets again after the bars
            // change.
            ViewCompat.requestApplyInsets(group)
        }
        // Pads the toolbar's top by the system bars' top inset, for example the status bar height,
        // and returns the insets unchanged so they still reach the children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.appBarMain.toolbar.setPadding(0, systemBars.top, 0, 0)
            insets
        }
    }

    /**
     * Connects the SearchView to this activity's searchable configuration. The view model is reset
     * to an empty query each time the menu is created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.words_search_menu, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.word_search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        viewModel.search("")
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets the SearchView carry out its default submit behaviour.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Every keystroke re-queries the view model, and null text is turned into an empty
            // string. Returning true marks the change as handled.
            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.search(newText.orEmpty())
                return true
            }
        })

        return true
    }

    /**
     * Removes the listener added in onCreate before the activity is torn down.
     */
    override fun onDestroy() {
        binding.drawerLayout.removeDrawerListener(toggle)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.profile -> {
                startActivity(Intent(this, ProfileActivityKotlin::class.java))
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
            }
            R.id.word_search -> {
                // The expand listener is installed when the search item is selected. Collapsing
                // the search sends an empty query, which brings back the unfiltered list.
                item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        return true
                    }

                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        viewModel.search("")
                        return true
                    }
                })
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on each resume, for example after returning from another screen. The
        // guard avoids touching binding if it was never set.
        if (this::binding.isInitialized) {
            binding.appBarMain.contentMain.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The preference file named by app_preference. It holds the flag recording that notification
     * permission was asked.
     */
    fun getAppPreferences(): SharedPreferences {
        return getSharedPreferences(getString(R.string.app_preference), MODE_PRIVATE)
    }

    /**
     * The drawer starts closing right away. The new activity is posted 250 ms later on the
     * drawer's handler, so the close begins before the next screen opens.
     */
    fun navigateAfterDrawerClose(target: Class<*>) {
        binding.drawerLayout.closeDrawers()
        binding.drawerLayout.postDelayed(Runnable { startActivity(Intent(this, target)) }, 250)
    }

    /**
     * Has three outcomes. If the permission is already granted, it records "asked" and returns. If
     * "asked" is already stored, it returns. Otherwise it shows a rationale sheet whose two
     * buttons each lead to the flag being stored.
     */
    fun requestNotificationPermissionIfNeeded() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val edit = getAppPreferences().edit()
            edit.putBoolean(getString(R.string.notifications_permission_asked), true)
            edit.apply()
            return
        }
        // Once the request is recorded as asked (allowed, declined or granted), no sheet is shown.
        if (getAppPreferences().getBoolean(getString(R.string.notifications_permission_asked), false)) {
            return
        }
        // setCancelable(false) stops back presses and taps outside from dismissing the sheet, so
        // the user has to choose one of the two buttons.
        val dialog = BottomSheetDialog(this)
        val sheetBinding = NotificationRationaleSheetBinding.inflate(layoutInflater)
        dialog.dismissWithAnimation = true
        dialog.setContentView(sheetBinding.root)
        dialog.setCancelable(false)
        // Allow closes the sheet and starts the system request. The launcher's callback stores the
        // asked flag.
        sheetBinding.allowNotificationRequest.setOnClickListener {
            dialog.dismiss()
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Decline stores the asked flag directly, without ever showing the system prompt.
        sheetBinding.notificationRequestDenied.setOnClickListener {
            val editor = getAppPreferences().edit()
            editor.putBoolean(getString(R.string.notifications_permission_asked), true)
            editor.apply()
            dialog.dismiss()
        }
        dialog.show()
    }
}
