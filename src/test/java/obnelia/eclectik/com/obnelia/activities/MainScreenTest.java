/*
 * Robolectric tests of the main word list screen, MainActivityKotlin. Before each test, five words
 * go into Room on a worker thread: ids 1, 2, 3, 1386 and 2001, with zephyr liked and zeugma
 * premium. The activity is then set up, the test waits until the RecyclerView adapter holds all
 * five, and the dialog opened at start is dismissed. shown waits until the adapter's differ list
 * equals the view model's words before reading. row lays out every row and finds a holder by its
 * word, and menu waits for the toolbar menu. After each test, the database singleton is reset and
 * the user is signed out.
 */
package obnelia.eclectik.com.obnelia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.words.ui.WordAdapter;
import app.words2.PlayOrder;
import app.words.ui.WordViewHolder;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TestDatabases;
import obnelia.eclectik.com.obnelia.Waits;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivityKotlin main;
    private RecyclerView list;

    /**
     * Builds a test word with a single meaning line and a list-display meaning, always as a noun.
     * A premium word gets the writers_lexicon pack, and any other word gets builtin.
     */
    private static Words word(String id, String text, boolean liked, boolean premium) {
        Words w = new Words();
        w.setId(id);
        w.setWord(text);
        // The list is wrapped in a new ArrayList because Arrays.asList alone gives a fixed-size
        // list.
        w.setMeaning(new ArrayList<>(Arrays.asList("(n.) 1: the meaning of " + text)));
        w.setListDisplayMeaning("The meaning of " + text);
        w.setNoun(true);
        w.setLiked(liked);
        w.setPremium(premium);
        w.setPackId(premium ? "writers_lexicon" : "builtin");
        w.setPackTitle(premium ? "Writer's Lexicon" : "Built-in");
        return w;
    }

    @Before
    public void openMainScreen() throws Exception {
        WordsDatabase db = WordsDatabase.getInstance(app);
        // The words are inserted before the activity is built, so its first load already sees all
        // five.
        Waits.io(() -> {
            db.wordsDao().insertAll(new ArrayList<>(Arrays.asList(
                    word("1", "apricity", false, false), word("2", "zephyr", true, false),
                    word("3", "bathos", false, false), word("1386", "sonder", false, false),
                    word("2001", "zeugma", false, true))));
            return null;
        });
        main = Robolectric.buildActivity(MainActivityKotlin.class).setup().get();
        list = main.findViewById(R.id.recycler_view);
        // Loading is asynchronous, so the wait ends only once all five rows have reached the
        // adapter.
        Waits.until(() -> list.getAdapter().getItemCount() == 5);
        // Setup leaves a dialog showing. Dismissing it lets later getLatestDialog calls see the
        // screen's own dialogs.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @After
    public void tearDown() throws Exception {
        TestDatabases.reset();
        // One test sets a current user, so signing out keeps the tests after it on the signed-out
        // drawer.
        FirebaseAuth.getInstance().signOut();
    }

    /** The words the list shows, once it has caught up with its view model. */
    private List<String> shown() throws Exception {
        WordAdapter adapter = (WordAdapter) list.getAdapter();
        // Comparing against the view model's words makes the wait cover the differ's background
        // diff, so a read after a filter change never sees the old list.
        Waits.until(() -> adapter.getDiffer().getCurrentList().equals(main.getViewModel().getWords().getValue()));
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            words.add(((Words) adapter.item(i)).getWord());
        }
        return words;
    }

    private WordViewHolder row(String text) throws Exception {
        List<String> words = shown();
        // Measuring and laying out at 1080 by 20000 pixels binds every row, so
        // findViewHolderForAdapterPosition can reach any of the five words. A word that is not
        // shown gives indexOf -1 and so a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return (WordViewHolder) list.findViewHolderForAdapterPosition(words.indexOf(text));
    }

    private Menu menu() throws Exception {
        // The toolbar menu fills only after setup, so findItem waits until it is non-empty.
        Waits.until(() -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size() > 0);
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void theSearchFromTheMenuNarrowsTheList() throws Exception {
        assertEquals(5, shown().size());
        SearchView search = (SearchView) menu().findItem(R.id.word_search).getActionView();
        // "ze" matches only zephyr and zeugma. The query is not submitted, so the list follows the
        // typed text itself.
        search.setQuery("ze", false);
        assertEquals(2, shown().size());
        assertTrue(shown().containsAll(Arrays.asList("zephyr", "zeugma")));
        // An empty query brings back all five words.
        search.setQuery("", false);
        assertEquals(5, shown().size());
    }

    @Test
    public void aWordThatJoinsAsAnotherLeavesIsShownAndAWordAndMeaningSearchPassesOverItsMissingMeanings() throws Exception {
        WordsDatabase db = WordsDatabase.getInstance(app);
        Words cadence = word("4", "cadence", false, false);
        // cadence has no meanings at all, which is the case the meaning search must step over.
        cadence.setMeaning(new ArrayList<>());
        Waits.io(() -> {
            // The delete and the insert run in one transaction, so observers see a single change
            // in which bathos leaves and cadence joins.
            db.runInTransaction(() -> {
                db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM words WHERE id = ?", new Object[] {"3"});
                db.wordsDao().insertAll(new ArrayList<>(Arrays.asList(cadence)));
            });
            return null;
        });
        // The test waits on the view model first, since shown compares the adapter against it.
        Waits.until(() -> main.getViewModel().getWords().getValue().stream().noneMatch(w -> w.getWord().equals("bathos")));
        assertEquals(new HashSet<>(Arrays.asList("apricity", "zephyr", "cadence", "sonder", "zeugma")), new HashSet<>(shown()));

        main.getViewModel().getMatchWord().setValue(true);
        main.getViewModel().getMatchMeaning().setValue(true);
        ((SearchView) menu().findItem(R.id.word_search).getActionView()).setQuery("meaning of ze", false);
        assertEquals(new HashSet<>(Arrays.asList("zephyr", "zeugma")), new HashSet<>(shown()));
    }

    @Test
    public void theTabsAndTheSortAndShuffleBoxesChangeTheList() throws Exception {
        main.findViewById(R.id.favorite_words_tab).performClick();
        // zephyr is the only word seeded as liked.
        assertEquals(Arrays.asList("zephyr"), shown());
        assertEquals("Favourites", main.getViewModel().getTitle().getValue());
        main.findViewById(R.id.recent_words_tab).performClick();
        // Of the seeded words, only sonder (1386) and zeugma (2001) count as recent.
        assertEquals(new HashSet<>(Arrays.asList("sonder", "zeugma")), new HashSet<>(shown()));
        main.findViewById(R.id.random_word_tab).performClick();
        // The random tab shows exactly one word, and which word it shows is not fixed.
        assertEquals(1, shown().size());
        main.findViewById(R.id.all_words_tab).performClick();
        assertEquals(5, shown().size());

        ((CheckBox) main.findViewById(R.id.sort_check_box)).setChecked(true);
        // Checking sort gives alphabetical order.
        assertEquals(Arrays.asList("apricity", "bathos", "sonder", "zephyr", "zeugma"), shown());
        ((CheckBox) main.findViewById(R.id.sort_check_box)).setChecked(false);
        // Unchecking sort gives the reverse, with zeugma first and apricity last.
        assertEquals(Arrays.asList("zeugma", "zephyr", "sonder", "bathos", "apricity"), shown());
        ((CheckBox) main.findViewById(R.id.shuffle_check_box)).setChecked(true);
        // Shuffle sets the view model's order to SHUFFLED. Only the set of five words is checked,
        // since their order varies.
        assertEquals(PlayOrder.SHUFFLED, main.getViewModel().getSortOrder().getValue());
        assertEquals(5, new HashSet<>(shown()).size());
        ((CheckBox) main.findViewById(R.id.shuffle_check_box)).setChecked(false);
        // Unchecking shuffle gives alphabetical order here, not the reversed order that was shown
        // before shuffle.
        assertEquals(Arrays.asList("apricity", "bathos", "sonder", "zephyr", "zeugma"), shown());
    }

    @Test
    public void theBoxesKeepTheSearchTheTabAndTheChosenOrderThroughALike() throws Exception {
        ((SearchView) menu().findItem(R.id.word_search).getActionView()).setQuery("ze", false);
        main.findViewById(R.id.favorite_words_tab).performClick();
        ((CheckBox) main.findViewById(R.id.shuffle_check_box)).setChecked(true);
        // The query ze, the favourites tab and shuffle together leave only zephyr, the one liked
        // word that matches ze.
        assertEquals(Arrays.asList("zephyr"), shown());

        ((SearchView) menu().findItem(R.id.word_search).getActionView()).setQuery("", false);
        main.findViewById(R.id.all_words_tab).performClick();
        ((CheckBox) main.findViewById(R.id.sort_check_box)).setChecked(true);
        // Liking bathos in the sorted all-words view must not reorder or drop any rows, so the
        // list stays alphabetical once the view model holds the liked bathos.
        row("bathos").getBinding().likeButton.performClick();
        Waits.until(() -> main.getViewModel().getWords().getValue().stream().anyMatch(w -> w.getWord().equals("bathos") && w.isLiked()));
        assertEquals(Arrays.asList("apricity", "bathos", "sonder", "zephyr", "zeugma"), shown());
    }

    @Test
    public void theDisplayOptionsHideTheRowsTypeSpeakAndLikeViews() throws Exception {
        ((CheckBox) main.findViewById(R.id.type_check_box)).setChecked(false);
        ((CheckBox) main.findViewById(R.id.audio_check_box)).setChecked(false);
        ((CheckBox) main.findViewById(R.id.favorites_check_box)).setChecked(false);
        // With type, audio and favourites unchecked, a bound row such as bathos hides its
        // part-of-speech, speak and like buttons.
        WordViewHolder row = row("bathos");
        assertEquals(View.GONE, row.getBinding().partOfSpeechButton.getVisibility());
        assertEquals(View.GONE, row.getBinding().speakButton.getVisibility());
        assertEquals(View.GONE, row.getBinding().likeButton.getVisibility());
    }

    @Test
    public void theDayNightSwitchRecreatesTheScreensInTheDarkTheme() {
        // An activity built after the switch must also come up dark, so the choice outlives the
        // activity that was clicked.
        main.findViewById(R.id.day_night_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityKotlin dark = Robolectric.buildActivity(MainActivityKotlin.class).setup().get();
        TypedValue primary = new TypedValue();
        // Passing true makes resolveAttribute follow references, so primary.data holds the colour
        // value itself.
        dark.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(app.getColor(R.color.colorPrimaryNight), primary.data);
    }

    @Test
    public void aRowLikesCopiesAndOpensItsWordAndALockedWordOpensTheUpgradeScreen() throws Exception {
        WordsDatabase db = WordsDatabase.getInstance(app);
        row("apricity").getBinding().likeButton.performClick();
        // Each round reads word 1 from Room and wraps io's checked exception, so the
        // BooleanSupplier can throw it.
        Waits.until(() -> {
            try {
                return Waits.io(() -> db.wordsDao().getWordById("1")).isLiked();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        row("bathos").getBinding().copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("bathos - 1: (n.) 1: the meaning of bathos"));

        row("bathos").getBinding().root.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the word's id, 3 for bathos, not its list position.
        assertEquals("3", opened.getStringExtra(app.getString(R.string.intent_word_key)));

        WordViewHolder locked = row("zeugma");
        // The premium zeugma row hides its buttons, and clicking it opens the upgrade screen
        // rather than the details.
        assertEquals(View.GONE, locked.getBinding().buttonRow.getVisibility());
        locked.getBinding().root.performClick();
        assertEquals(UpgradeAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        // The LinkedHashMap keeps the clicks in insertion order. getNextStartedActivity takes each
        // started intent off the queue, so every click is checked against its own intent.
        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.temp_by_city_item, TempByCity.class);
        items.put(R.id.categorized_words_item, CategorizedWordsActivity.class);
        items.put(R.id.weather_item, WeatherActivityKotlin.class);
        items.put(R.id.about_item, AboutActivity.class);
        items.put(R.id.license_item, LicenseActivity.class);
        items.put(R.id.tutorial_item, TutorialActivity.class);
        items.put(R.id.easter_egg_item, EasterEggActivity.class);
        items.put(R.id.accent_debug_item, AccentDebugActivity.class);
        items.put(R.id.definition_debug_item, DefinitionDebugActivity.class);
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            main.findViewById(item.getKey()).performClick();
            assertEquals(item.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Profile is a toolbar menu item, so it goes straight to onOptionsItemSelected.
        main.onOptionsItemSelected(menu().findItem(R.id.profile));
        assertEquals(ProfileActivityKotlin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View explore = main.findViewById(R.id.explore_expandable);
        // The explore header toggles its section: the first click shows it and the second hides
        // it.
        main.findViewById(R.id.explore_header).performClick();
        assertEquals(View.VISIBLE, explore.getVisibility());
        main.findViewById(R.id.explore_header).performClick();
        assertEquals(View.GONE, explore.getVisibility());
        // While signed out, the account header stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.account_header).getVisibility());
    }

    @Test
    public void theLoginItemTakesAReturningUserToSignIn() throws Exception {
        // Storing activity_executed as true in the app preference file marks a returning user,
        // whose login screen must then reveal its sign-in button.
        app.getSharedPreferences(app.getString(R.string.app_preference), Context.MODE_PRIVATE).edit().putBoolean("activity_executed", true).commit();
        main.findViewById(R.id.login_item).performClick();
        // The started intent is fed to a new LoginActivity, because Robolectric starts no activity
        // by itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Waits.until(() -> login.signInButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSignedInUserGetsTheAccountSectionWhoseSavedWordsOpenTheFavourites() {
        // A current user set before the activity is built gives the signed-in drawer, so the login
        // item is gone.
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("u1", "reader@example.com"));
        MainActivityKotlin signedIn = Robolectric.buildActivity(MainActivityKotlin.class).setup().get();
        assertEquals(View.GONE, signedIn.findViewById(R.id.login_item).getVisibility());
        signedIn.findViewById(R.id.saved_words_item).performClick();
        assertEquals(ProfileActivityKotlin.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        signedIn.findViewById(R.id.currency_item).performClick();
        // The currency screen starts only after a posted delay, and 300 ms of looper time covers
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(CurrencyActivityKotlin.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWordOfTheDayBoxSchedulesOrCancelsTheDailyWork() throws Exception {
        CheckBox box = main.findViewById(R.id.word_of_the_day_check_box);
        // The box starts out checked.
        assertTrue(box.isChecked());
        box.setChecked(false);
        // Unchecking must leave the unique work wotd_update_work either cancelled or never
        // enqueued, and get blocks until WorkManager answers.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("wotd_update_work").get();
        assertTrue(work.isEmpty() || work.get(0).getState() == WorkInfo.State.CANCELLED);
        box.setChecked(true);
        work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("wotd_update_work").get();
        // Checking the box again must enqueue the work anew.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void thePermissionSheetsButtonsStoreTheirAnswers() throws Exception {
        String asked = app.getString(R.string.notifications_permission_asked);
        // The first request shows a bottom sheet. Denying closes it and stores
        // notifications_permission_asked as true.
        main.requestNotificationPermissionIfNeeded();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.notification_request_denied).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(main.getAppPreferences().getBoolean(asked, false));
        // Once asked is stored, a second request shows no new sheet, so the latest dialog is still
        // the closed one.
        main.requestNotificationPermissionIfNeeded();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the preferences makes the sheet show again.
        main.getAppPreferences().edit().clear().commit();
        main.requestNotificationPermissionIfNeeded();
        sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.allow_notification_request).performClick();
        // Allow must ask for POST_NOTIFICATIONS. The grant is then delivered by calling
        // onRequestPermissionsResult directly.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Allowing also leaves asked stored as true.
        assertTrue(main.getAppPreferences().getBoolean(asked, false));
    }

    @Test
    public void theDrawerToolsShareCopyAndAskBeforeChangingDataCollection() throws Exception {
        main.findViewById(R.id.buy_me_a_beer_item).performClick();
        // The buy-me-a-beer item opens the bmac_link string as the intent's data.
        assertEquals(app.getString(R.string.bmac_link), shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.tweet_item).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        main.findViewById(R.id.copy_item).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the recommendation text, filled in with the package name, on the clipboard.
        assertEquals(app.getString(R.string.recommendation, app.getPackageName()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Confirming the data-collection dialog flips the stored choice, first to false and then
        // back to true. The default passed to getBoolean is the opposite of the expected value, so
        // a missing key fails the check.
        for (boolean enabled : new boolean[] {false, true}) {
            main.findViewById(R.id.crashlytics_item).performClick();
            ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                    .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            assertEquals(enabled, main.getAppPreferences().getBoolean(app.getString(R.string.data_collection_pref), !enabled));
        }
        main.findViewById(R.id.facebook_tracking_item).performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // Confirming the tracking dialog stores tracking_disabled as true.
        assertTrue(main.getAppPreferences().getBoolean(app.getString(R.string.tracking_disabled_pref), false));
    }
}
