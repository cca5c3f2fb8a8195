/*
 * Drives DrawerClickListener with mode 16 (suggest a word), 22 (sign out) and 23 (delete the
 * account) on a fully set-up MainActivityKotlin. Effects are checked through the in-memory
 * Firebase tree, the current user, the toasts and the next started activity. Each test opens a
 * fresh screen signed in as uid-1, and tearDown clears the databases, the user and the tree so
 * that nothing carries into the next test. The main looper is idled after each step, because
 * dialogs, database callbacks and toasts are delivered through it.
 */
package app.listeners;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TestDatabases;
import obnelia.eclectik.com.obnelia.Waits;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;

/** The other version's drawer actions, run on this main screen: suggest a word, sign out, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenHandlersTest {
    private MainActivityKotlin main;

    @Before
    public void openMainScreen() {
        // The user is set before setup, so the screen starts signed in and the delete test's
        // fv/uid-1 path belongs to the current user.
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("uid-1", "reader@example.com"));
        main = Robolectric.buildActivity(MainActivityKotlin.class).setup().get();
        // Idling runs the work the screen posts while starting, so the sheet is already open and
        // is the latest dialog when it is dismissed.
        shadowOf(getMainLooper()).idle();
        // The notification-permission sheet opens with the screen.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @After
    public void tearDown() throws Exception {
        TestDatabases.reset();
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.clearInMemoryTreeForTests();
    }

    private MaterialDialog openDrawerAction(int mode) {
        // Any existing view can serve as the clicked view; the mode alone picks the action.
        View anyView = main.findViewById(R.id.drawer_layout);
        new DrawerClickListener(main, mode).onClick(anyView);
        shadowOf(getMainLooper()).idle();
        // Each action opens a MaterialDialog, which becomes the newest dialog; the cast fails the
        // test if it is anything else.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void suggest(MaterialDialog dialog, String word, String definition, String type) {
        ((EditText) dialog.findViewById(R.id.new_word_text)).setText(word);
        ((EditText) dialog.findViewById(R.id.new_word_definition)).setText(definition);
        ((EditText) dialog.findViewById(R.id.new_word_type)).setText(type);
        // Clicking submit runs the listener's checks, and the idle delivers the write and the
        // toast before the caller asserts.
        dialog.findViewById(R.id.new_word_submit).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static DataSnapshot read(String path) {
        // The AtomicReference lets the anonymous listener hand its snapshot out. It stays null if
        // onCancelled fires or nothing is delivered during the idle.
        AtomicReference<DataSnapshot> snapshot = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                snapshot.set(data);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value read is answered on the main looper, so it has arrived once the idle
        // returns.
        shadowOf(getMainLooper()).idle();
        return snapshot.get();
    }

    @Test
    public void aSuggestedWordIsStoredUnderSuggWithItsDefinitionAndType() {
        MaterialDialog dialog = openDrawerAction(16);

        // The padded word tests trimming: " Vellichor " must be stored as "Vellichor".
        suggest(dialog, " Vellichor ", "The wistfulness of used bookshops.", "noun");

        DataSnapshot suggestions = read("sugg");
        assertEquals(1, suggestions.getChildrenCount());
        // The entry's key is not asserted, so it is reached by iteration; the count check above
        // ensures there is exactly one.
        DataSnapshot entry = suggestions.getChildren().iterator().next();
        assertEquals("Vellichor", entry.child("word").getValue(String.class));
        assertEquals("The wistfulness of used bookshops.", entry.child("def").getValue(String.class));
        // The third field of the dialog is stored under the key the listener names "link".
        assertEquals("noun", entry.child("link").getValue(String.class));
        assertFalse(dialog.isShowing());
        assertEquals("Word submitted successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListedOrTooShortWordIsRefusedAndNothingIsStored() {
        MaterialDialog dialog = openDrawerAction(16);

        // The bundled list holds the console's words; a word from it is not suggested again.
        suggest(dialog, "Apricity", "The warmth of the sun in winter.", "");
        assertEquals("Kindly enter a valid word!", ShadowToast.getTextOfLatestToast());
        // A two-letter word is refused too. Its toast is not checked, only that nothing was
        // written.
        suggest(dialog, "ox", "", "");

        assertFalse(read("sugg").exists());
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.new_word_submit).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.new_word_progress).getVisibility());
        // An empty definition or type is not written at all.
        suggest(dialog, "Vellichor", "", "");
        // This is the test's first accepted write, so sugg holds exactly this entry.
        DataSnapshot entry = read("sugg").getChildren().iterator().next();
        assertFalse(entry.child("def").exists());
        assertFalse(entry.child("link").exists());
    }

    @Test
    public void signingOutLeavesForTheLoginScreen() throws Exception {
        MaterialDialog dialog = openDrawerAction(22);

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The test waits for the screen to finish first; only then are the user and the started
        // LoginActivity checked.
        Waits.until(main::isFinishing);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Waits.until(() -> "Signed out successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancellingTheSignOutDialogKeepsTheUser() {
        MaterialDialog dialog = openDrawerAction(22);

        // The negative button dismisses without signing out, so the same user id remains and the
        // screen keeps running.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("uid-1", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertFalse(main.isFinishing());
    }

    @Test
    public void deletingTheAccountClearsItsCloudFavouritesAndLeavesForTheLoginScreen() throws Exception {
        // Two users' favourites are seeded to show that deletion removes only the current user's
        // subtree.
        FirebaseDatabase.getInstance().getReference("fv/uid-1/0").setValue("42");
        FirebaseDatabase.getInstance().getReference("fv/uid-2/0").setValue("7");
        MaterialDialog dialog = openDrawerAction(23);

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Waits.until(main::isFinishing);

        assertFalse(read("fv/uid-1").exists());
        assertEquals("7", read("fv/uid-2/0").getValue(String.class));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The expected text keeps its trailing space, because equals needs the toast to match
        // character for character.
        Waits.until(() -> "Deleted successfully. ".equals(ShadowToast.getTextOfLatestToast()));
    }
}
