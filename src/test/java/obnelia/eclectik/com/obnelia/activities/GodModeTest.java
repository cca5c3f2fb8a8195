/*
 * Tests GodMode's upload of a word and its meaning into the database tree under data, where each
 * entry is keyed by a number. Each test builds the activity, idles the main looper so that its
 * listeners deliver, and then acts through the form. read takes one snapshot of a path through a
 * single-value listener. The After hook wipes the in-memory tree, so numbering starts again at 0
 * in every test.
 */
package obnelia.eclectik.com.obnelia.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.atomic.AtomicReference;

import obnelia.eclectik.com.obnelia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GodModeTest {
    @After
    public void clearTree() {
        FirebaseDatabase.clearInMemoryTreeForTests();
    }

    @Test
    public void uploadStoresTheWordAndMeaningUnderTheNextNumber() {
        GodMode activity = Robolectric.buildActivity(GodMode.class).setup().get();
        // Idling lets the activity's database listeners deliver before the first upload.
        shadowOf(getMainLooper()).idle();

        // The spaces around the word are expected to be trimmed, so the stored word is plain
        // apricity at key 0.
        upload(activity, " apricity ", "The warmth of the sun in winter.");

        DataSnapshot data = read("data");
        assertEquals(1, data.getChildrenCount());
        assertEquals("apricity", data.child("0/word").getValue(String.class));
        assertEquals("The warmth of the sun in winter.", data.child("0/meaning").getValue(String.class));
        // After one upload at 0, both the count view and the next-number field read 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.word_count)).getText().toString());
        assertEquals("1", ((EditText) activity.findViewById(R.id.word_no_text)).getText().toString());
    }

    @Test
    public void aWordAlreadyStoredDisablesUpload() {
        GodMode activity = Robolectric.buildActivity(GodMode.class).setup().get();
        shadowOf(getMainLooper()).idle();
        upload(activity, "apricity", "The warmth of the sun in winter.");
        activity.findViewById(R.id.clear).performClick();
        shadowOf(getMainLooper()).idle();
        Button upload = activity.findViewById(R.id.upload);
        EditText word = activity.findViewById(R.id.word_text);

        // The trailing space is trimmed before the lookup, so this matches the stored apricity:
        // upload turns off and a toast says so.
        word.setText("apricity ");
        shadowOf(getMainLooper()).idle();

        assertFalse(upload.isEnabled());
        assertEquals("Word Already Exists", ShadowToast.getTextOfLatestToast());

        // The check is the exact stored text: another spelling is a new word.
        word.setText("Apricity");
        shadowOf(getMainLooper()).idle();

        assertTrue(upload.isEnabled());
        // Turning upload back on stores nothing, so the tree still holds one word.
        assertEquals(1, read("data").getChildrenCount());
    }

    @Test
    public void uploadWaitsForTheCountAndAfterADeletionTakesTheNextFreeNumber() {
        // Only create runs here, and no meaning is typed, so the first click must leave the tree
        // without any data node.
        GodMode activity = Robolectric.buildActivity(GodMode.class).create().get();
        ((EditText) activity.findViewById(R.id.word_text)).setText("apricity");
        activity.findViewById(R.id.upload).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(read("data").exists());

        upload(activity, "apricity", "The warmth of the sun in winter.");
        upload(activity, "zephyr", "A gentle breeze.");
        // After words 0 and 1, deleting 0 leaves one child. The next upload still goes to 2, not
        // to the child count of 1, and the next-number field then reads 3.
        FirebaseDatabase.getInstance().getReference("data/0").setValue(null);
        shadowOf(getMainLooper()).idle();
        upload(activity, "bathos", "An anticlimax.");

        DataSnapshot data = read("data");
        assertEquals("zephyr", data.child("1/word").getValue(String.class));
        assertEquals("bathos", data.child("2/word").getValue(String.class));
        assertEquals("3", ((EditText) activity.findViewById(R.id.word_no_text)).getText().toString());
    }

    /**
     * The looper is idled after typing, so the field checks run before the click. It is idled
     * again after the click, so the write and the listeners it fires complete before the caller
     * reads.
     */
    private static void upload(GodMode activity, String word, String meaning) {
        ((EditText) activity.findViewById(R.id.word_text)).setText(word);
        ((EditText) activity.findViewById(R.id.meaning_text)).setText(meaning);
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.upload).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static DataSnapshot read(String path) {
        AtomicReference<DataSnapshot> snapshot = new AtomicReference<>();
        // The listener fires once with the current value at the path. Idling runs its callback. A
        // cancelled read leaves the reference empty.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                snapshot.set(data);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(getMainLooper()).idle();
        // This is null if no callback arrived during the idle.
        return snapshot.get();
    }
}
