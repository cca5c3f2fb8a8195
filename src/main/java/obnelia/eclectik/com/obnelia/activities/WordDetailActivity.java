/*
 * Wires up one word's screen. onCreate attaches the tab listener and the like, speak, share and
 * copy buttons, and only then queues WordDetailTask 0 on the background executor. The tasks and
 * the handlers share the public fields: database holds the loaded word, the lists and adapters
 * hold what the screen shows, and favorite is the icon the like toggle redraws. A like changes the
 * word object in memory first; the stored copy changes only when task 1 runs off the main thread.
 */
package obnelia.eclectik.com.obnelia.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.billing.BillingManager2;
import app.callbacks.CallbackForwarder;
import app.executors.AppExecutors;
import app.helpers.AppHelpers;
import app.listeners.BaseActivity;
import app.listeners.WordDetailTask;
import app.ui.adapters.ExampleAdapter;
import app.ui.adapters.QuizResultsOrNotesAdapter;
import app.ui.adapters.SynonymAdapter;
import listeners.NoteClickListener;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.WordDefinition;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;
import obnelia.eclectik.com.obnelia.dataStructures.Words;

/**
 * One word with its definitions, examples, synonyms and notes. The word whose id the intent
 * carries under intent_word_key is loaded by WordDetailTask 0 on the background executor; task 2
 * then checks access and fills the screen on the UI thread.
 */
public class WordDetailActivity extends BaseActivity implements NoteClickListener {

    /** The word shown (it hides BaseActivity's billing field, which is accessChecker here). */
    public Words database;
    public BillingManager2 accessChecker;

    /**
     * Definitions and notes start as empty lists, while wordExamples stays null until something
     * assigns it.
     */
    public ArrayList<WordDefinition> wordDefinitionList = new ArrayList<>();
    public ArrayList<String> wordExamples;
    public ArrayList<WordNotes> activeNotes = new ArrayList<>();

    public RecyclerView wordDefinitions;
    public RecyclerView examples;
    public RecyclerView notesRecyclerView;
    public RecyclerView synonyms;
    public ImageView favorite;

    public ExampleAdapter exampleAdapter;
    public SynonymAdapter synonymAdapter;
    public QuizResultsOrNotesAdapter notesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        accessChecker = super.database;

        ((TabLayout) findViewById(R.id.word_tabs)).addOnTabSelectedListener(new CallbackForwarder(this));
        // The like toggle is stored by task 1; the icon follows at once.
        findViewById(R.id.fab_favorite).setOnClickListener(v -> {
            // The flag is flipped on the word object itself before task 1 is queued, so the new
            // value is already set when that task starts.
            database.setLiked(!database.isLiked());
            favorite.setImageResource(database.isLiked() ? R.mipmap.ic_liked : R.drawable.ic_favorite_black_24dp);
            AppExecutors.getInstance().backgroundExecutor.execute(new WordDetailTask(this, 1));
        });
        // Speak, share and copy as on the main screen's rows.
        findViewById(R.id.speak_button).setOnClickListener(v -> speechManager.speak(v, database));
        // Returning true consumes the long press, so the plain click, which speaks the word, does
        // not also fire; a long press speaks the definition instead.
        findViewById(R.id.speak_button).setOnLongClickListener(v -> {
            speechManager.speakDefinition(v, database);
            return true;
        });
        // Besides the tapped button, the share menu also gets the header, copy and speak views.
        findViewById(R.id.share_button).setOnClickListener(v -> AppHelpers.showShareMenu(this, database,
                findViewById(R.id.word_header), v, findViewById(R.id.copy_button), findViewById(R.id.speak_button)));
        findViewById(R.id.copy_button).setOnClickListener(v -> AppHelpers.copyWordToClipboard(this, database, v));

        // Queued only after every listener is attached.
        AppExecutors.getInstance().backgroundExecutor.execute(new WordDetailTask(this, 0));
    }
}
