/*
 * Maintains a form for adding entries to the Firebase "data" node. A persistent listener keeps the
 * shown child count and the next free key in nextCount. Each edit of the word field sends a
 * one-shot query whose answer enables or disables upload. Upload writes word and meaning under
 * nextCount, and the random button writes a fresh random integer string into every entry's
 * "randomGen" child. The count listener lives from onCreate until onDestroy detaches it.
 */
package obnelia.eclectik.com.obnelia.activities;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;
import java.util.Random;

import obnelia.eclectik.com.obnelia.R;

/**
 * Screen for adding words under the "data" node, each stored under a key equal to the child count
 * at the time, or the first free number above it.
 */
public class GodMode extends AppCompatActivity {
    /**
     * Seeded with the current time in milliseconds; values cover the whole int range, negatives
     * included.
     */
    private Random randomGen = new Random(new Date().getTime());
    private TextView count;
    private EditText word, word_next, meaning;
    private Button upload, clear, random;
    private DatabaseReference dataReference;
    /**
     * Null until the count listener's first snapshot; newWord reads it and writes nothing while it
     * is null.
     */
    String nextCount;
    /**
     * Replaced on every edit; each callback checks it by reference before touching the upload
     * button.
     */
    private Query duplicateQuery;
    /**
     * Kept so onDestroy can detach the same listener instance.
     */
    private ValueEventListener countListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god_mode);
        count = ((TextView) findViewById(R.id.word_count));
        word = ((EditText) findViewById(R.id.word_text));
        meaning = ((EditText) findViewById(R.id.meaning_text));
        upload = ((Button) findViewById(R.id.upload));
        word_next = ((EditText) findViewById(R.id.word_no_text));
        clear = ((Button) findViewById(R.id.clear));
        dataReference = FirebaseDatabase.getInstance().getReference().child("data");
        word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text must equal an entry's "word" value exactly, so "Cat" and "cat"
                // count as different words.
                duplicateQuery = dataReference.orderByChild("word").equalTo(word.getText().toString().trim());
                final Query asked = duplicateQuery;
                duplicateQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Only the latest text's answer counts; an earlier query may answer later.
                        if (asked != duplicateQuery) {
                            return;
                        }
                        if (snapshot.getValue() != null) {
                            Toast.makeText(GodMode.this, "Word Already Exists", Toast.LENGTH_LONG).show();
                            // Upload stays off until a later edit finds no match, so newWord
                            // itself never checks for duplicates.
                            upload.setEnabled(false);
                        } else {
                            upload.setEnabled(true);
                        }
                    }

                    // A failed check leaves the button in whatever state the previous answer set.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newWord();
            }
        });

        // This is a persistent listener, removed in onDestroy, so the count and the next key refresh
        // after every change under "data". With keys 0 to 41 present there are 42 children, and the
        // next key is "42"; with key 5 deleted there are 41, and "41" being taken, the next is "42".
        countListener = dataReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String counter = Long.toString(snapshot.getChildrenCount());
                count.setText(counter);
                long next = snapshot.getChildrenCount();
                while (snapshot.child(Long.toString(next)).exists()) {
                    next++;
                }
                nextCount = Long.toString(next);
                // Only for display: newWord writes under nextCount, so typing a different key in
                // this field does not change where the entry goes.
                word_next.setText(nextCount);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the word counts as an edit and runs a duplicate check for the empty
                // string.
                word.setText("");
                meaning.setText("");
            }
        });

        random = ((Button) findViewById(R.id.random_gen));

        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the whole "data" node once, then issues one separate write per entry; a
                // child added after this read gets no value.
                dataReference.addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        Log.d(snapshot.getChildrenCount()+"","THIS ARE CHILDREN COUNT");
                        for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                            Log.d(childSnapshot.child("author").exists()+"","DOES AUTHOR EXITS");
                            // The number is stored as a decimal string, not a number, because of
                            // the appended empty string.
                            dataReference.child(childSnapshot.getKey()).child("randomGen").setValue(randomGen.nextInt() + "");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Without this, later changes under "data" would keep calling setText on this destroyed
        // screen's views.
        dataReference.removeEventListener(countListener);
        super.onDestroy();
    }

    public void newWord() {
        // The key is the latest free number; before the first count arrives there is none, and
        // nothing is written. Word and meaning are written as two separate setValue calls.
        if (nextCount == null) {
            return;
        }
        // The reference is taken once, so the meaning lands beside the word even if the count
        // listener moves nextCount after the first write.
        DatabaseReference ds = dataReference.child(nextCount);
        ds.child("word").setValue(word.getText().toString().trim());
        ds.child("meaning").setValue(meaning.getText().toString().trim());
    }

}
