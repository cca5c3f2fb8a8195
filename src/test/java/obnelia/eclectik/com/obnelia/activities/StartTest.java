/*
 * These Robolectric tests check LoginActivity as the app's entry point. On first run it seeds Room
 * from the bundled resources and moves favourites and notes over from the older SQLite database. A
 * signed-in result leads to the main screen, and an older stored content version refreshes the
 * words while keeping likes. The info and privacy buttons are tested too. The tests poll with
 * Waits.until and run DAO reads through Waits.io, off the main thread. Teardown resets the
 * databases, clears ObneliaDatabase.instance and signs out of FirebaseAuth, so every test starts
 * signed out.
 */
package obnelia.eclectik.com.obnelia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.billing.ObneliaDatabase;
import app.database.DatabaseHelper;
import app.helpers.AppHelpers;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TestDatabases;
import obnelia.eclectik.com.obnelia.Waits;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestDatabases.reset();
        ObneliaDatabase.instance = null;
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * These are the preferences that hold the flags and content versions the tests set and wait
     * on.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.app_preference), Context.MODE_PRIVATE);
    }

    /**
     * The expected seed is the built-in list plus two raw resources; its size is the row count
     * Room should end with.
     */
    private List<Words> bundledWords() {
        List<Words> words = new ArrayList<>(AppHelpers.loadBuiltInWords(app));
        words.addAll(AppHelpers.loadWordsFromResource(app, R.raw.new_iet));
        words.addAll(AppHelpers.loadWordsFromResource(app, R.raw.special_ccpms));
        return words;
    }

    @Test
    public void firstStartSeedsTheWordsMovesOldFavouritesAndNotesAndShowsSignIn() throws Exception {
        List<Words> bundled = bundledWords();
        // The second word becomes the favourite, so the first can serve as the not-liked check
        // later.
        String favouriteId = bundled.get(1).getId();
        // The old database is written and closed before the activity starts, so the migration
        // finds a favourite and a note to move.
        SQLiteDatabase old = new DatabaseHelper(app, "obnelia.db", null, 2).getWritableDatabase();
        ContentValues fav = new ContentValues();
        fav.put("word_index_number", favouriteId);
        old.insert("favWords", null, fav);
        ContentValues note = new ContentValues();
        note.put("word_index_number", favouriteId);
        note.put("note_id", "n1");
        note.put("note_title", "Remember");
        note.put("note_date", "1 Jan");
        note.put("notes", "Use it at dinner.");
        old.insert("wordNotes", null, note);
        old.close();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The wait covers both the finished seeding flag and the visible sign-in button.
        Waits.until(() -> prefs().getBoolean("room_db_done", false) && login.signInButton.getVisibility() == View.VISIBLE);

        WordsDatabase db = WordsDatabase.getInstance(app);
        // The stored count equals the bundled count, so nothing was lost or doubled.
        assertEquals(bundled.size(), (int) Waits.io(() -> db.wordsDao().getWordCount()));
        Words stored = Waits.io(() -> db.wordsDao().getWordById(favouriteId));
        assertTrue(stored.isLiked());
        // The list meaning is derived with cleanMeaning from the first bundled meaning.
        assertEquals(AppHelpers.cleanMeaning(bundled.get(1).getMeaning().get(0)), stored.getListDisplayMeaning());
        assertFalse(Waits.io(() -> db.wordsDao().getWordById(bundled.get(0).getId())).isLiked());
        // The note's columns arrive renamed (word_index_number to word_id, note_title to title,
        // notes to note); the three are joined with "|" to compare them at once.
        String storedNote = Waits.io(() -> {
            try (Cursor c = db.query("SELECT word_id, title, note FROM word_notes", null)) {
                c.moveToFirst();
                return c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2);
            }
        });
        assertEquals(favouriteId + "|Remember|Use it at dinner.", storedNote);
        assertEquals(View.VISIBLE, login.privacyInfoButton.getVisibility());
    }

    @Test
    public void signInFromInsideTheAppShowsSignInAndASignedInResultOpensTheMainScreen() throws Exception {
        // activity_executed is already set, and the intent marks a sign-in started from inside the
        // app.
        prefs().edit().putBoolean("activity_executed", true).commit();
        Intent intent = new Intent(app, LoginActivity.class).putExtra("user_sign_in_from_inside_app_intent_extra", true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = controller.get();
        Waits.until(() -> login.signInButton.getVisibility() == View.VISIBLE);

        login.signInButton.performClick();
        ShadowActivity shadow = shadowOf(login);
        // The click starts the sign-in flow for a result with request code 123.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(123, request.requestCode);
        ActivityController<KickoffActivity> kickoff = Robolectric.buildActivity(KickoffActivity.class, request.intent).create();
        // The created KickoffActivity's result intent is fed back with RESULT_OK, which is what
        // sends the login screen on.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, shadowOf(kickoff.get()).getResultIntent());

        assertEquals(MainActivityKotlin.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aChangedContentVersionRefreshesTheWordsAndKeepsLikes() throws Exception {
        List<Words> bundled = bundledWords();
        Words stale = bundled.get(0);
        // The first bundled word is stored with an outdated meaning and a like.
        stale.setMeaning(new ArrayList<>(Collections.singletonList("(n.) 1: an old definition")));
        stale.setLiked(true);
        WordsDatabase db = WordsDatabase.getInstance(app);
        Waits.io(() -> {
            db.wordsDao().insertAll(new ArrayList<>(Collections.singletonList(stale)));
            return null;
        });
        // The stored content version is 112; the screen is expected to move it to 113 and refresh
        // the words.
        prefs().edit().putBoolean("activity_executed", true).putInt("db_content_version", 112).putInt("db_pack_content_version", 1).commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The wait needs both the new version and a started activity, so it ends after the refresh
        // and the move on.
        Waits.until(() -> prefs().getInt("db_content_version", -1) == 113 && shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(bundled.size(), (int) Waits.io(() -> db.wordsDao().getWordCount()));
        Words refreshed = Waits.io(() -> db.wordsDao().getWordById(stale.getId()));
        // The meaning is replaced by the bundled one, yet the like survives the refresh.
        assertEquals(AppHelpers.loadBuiltInWords(app).get(0).getMeaning(), refreshed.getMeaning());
        assertTrue(refreshed.isLiked());
        assertEquals(MainActivityKotlin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSignInInfoAndPrivacyButtonsExplainAndLinkThePrivacyPolicy() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Waits.until(() -> login.privacyInfoButton.getVisibility() == View.VISIBLE);

        login.signInInfoButton.performClick();
        // The info button explains sign-in with a toast.
        assertEquals(app.getString(R.string.sign_in_info), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        login.privacyInfoButton.performClick();
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's neutral button opens the privacy policy URL in a VIEW intent.
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEUTRAL).performClick();
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(app.getString(R.string.privacy_policy_url), policy.getDataString());
    }
}
