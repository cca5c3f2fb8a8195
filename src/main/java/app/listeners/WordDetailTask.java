/*
 * Drives the word detail screen through one Runnable class whose instances pass work back and
 * forth between threads. Database steps 0 and 3 read through Room and then post the next step with
 * runOnUiThread. Step 2 queues step 3 on the shared background executor. Results travel through
 * fields of the activity: database holds the loaded word, activeNotes the notes, and step 2 sets
 * notesAdapter, examples, synonyms and the other views. Step 4 reads notesAdapter, and the chain
 * ensures step 2 has created it before step 3 is queued.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;

import app.executors.AppExecutors;
import app.helpers.AppHelpers;
import app.ui.adapters.DefinitionAdapter;
import app.ui.adapters.ExampleAdapter;
import app.ui.adapters.QuizResultsOrNotesAdapter;
import app.ui.adapters.SynonymAdapter;
import app.words.WordNotesDao;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TryingLayoutManager;
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordDefinition;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

/**
 * Runnable whose work depends on task: 0 loads the word, 2 builds the screen, 3 loads the notes, 1
 * calls toggleLiked, and any other value refreshes the notes list. The steps chain: 0 posts 2, 2
 * queues 3, and 3 posts 4.
 */
public final class WordDetailTask implements Runnable {
    public final int task;
    public final WordDetailActivity activity;
    public WordDetailTask(WordDetailActivity activity, int i) {
        task = i;this.activity = activity;
    }
    @Override
    public final void run() {
        // The default branch sits between the cases, but order has no effect because every branch
        // ends in break or return.
        switch (task) {
            case 3: {
                WordNotesDao dao = WordsDatabase.getInstance(activity.getApplicationContext()).wordNotesDao();
                String id = activity.database.getId();
                // One bind slot for word_id; the query object is released in the finally block.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM word_notes WHERE word_id = ?", 1);
                // A null id goes through bindNull(1) instead of being passed as a string to
                // bindString.
                if (id == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, id);
                }
                RoomDatabase db = dao.database;
                db.assertNotSuspendingTransaction();
                // false asks DBUtil for the cursor as it is rather than a copied one, and null
                // means no cancellation signal.
                Cursor cursor = DBUtil.query(db, query, false, null);
                ArrayList<WordNotes> notes;
                try {
                    // getColumnIndexOrThrow throws if a column is missing, and the finally block
                    // still closes the cursor and releases the query.
                    int wordIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word_id");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int noteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note_id");
                    // Sized from the row count so the list does not need to grow.
                    notes = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String wordId = cursor.isNull(wordIdIndex) ? null : cursor.getString(wordIdIndex);
                        String date = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                        String noteId = cursor.isNull(noteIdIndex) ? null : cursor.getString(noteIdIndex);
                        // The constructor takes note_id second, before date, title and note, which
                        // differs from the order the columns are read above.
                        notes.add(new WordNotes(wordId, noteId, date, title, note));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // Assigned before posting, so step 4 on the UI thread reads the loaded list.
                activity.activeNotes = notes;
                activity.runOnUiThread(new WordDetailTask(activity,4));
                break;
            }
            default:
                // The adapter gets its own copy of activeNotes, so later changes to one list are
                // not seen in the other; NoteSwipeCallback therefore removes from both.
                activity.notesAdapter.items = new ArrayList<>(activity.activeNotes);
                // A full refresh, since the whole item list was replaced.
                activity.notesAdapter.notifyDataSetChanged();
                // With more than one note, a task 0 layout listener is added to the decor view to
                // size the notes box, and every refresh that passes this test adds another one.
                if (activity.activeNotes.size() > 1) {
                    activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new WordDetailLayoutListener(activity, 0));
                }
                break;
            case 1:
                // Toggles the stored liked state by word id; the favorite icon is not touched
                // here.
                WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao().toggleLiked(activity.database.getId());
                break;
            case 2: {
                // If the word failed to load or accessChecker rejects it, the user is sent to
                // UpgradeAppActivity, and finish() plus return skip all the setup below.
                if ((activity.database == null || !activity.accessChecker.canUse(this.activity.database))) {

                    this.activity.startActivity(new Intent(this.activity, UpgradeAppActivity.class));
                    this.activity.finish();
                    return;

                }
                // main_layout becomes visible only after the word has passed the check.
                activity.findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.word_text)).setText(activity.database.getWord());
                ((TextView) activity.findViewById(R.id.fab_text)).setText(activity.database.getWord());
                ((TextView) activity.findViewById(R.id.fab_text)).setTextColor(ContextCompat.getColor(activity,
                        R.color.active_text));
                activity.findViewById(R.id.fab_add).setOnClickListener(new AddNoteClickListener(activity));
                AppHelpers.setPartOfSpeechText((TextView) activity.findViewById(R.id.word_part_of_speech),

                        activity.database);
                // Flag 0 for Html.fromHtml is FROM_HTML_MODE_LEGACY. Without an IPA string, both
                // the value and its label are hidden; the spelling below is handled the same way.
                if (activity.database.hasIpa()) {
                    ((TextView) activity.findViewById(R.id.word_ipa))
                            .setText(Html.fromHtml(activity.database.getIpa(), 0));
                } else {
                    activity.findViewById(R.id.word_ipa).setVisibility(View.GONE);
                    activity.findViewById(R.id.label_ipa).setVisibility(View.GONE);
                }
                if (activity.database.hasSpell()) {
                    ((TextView) activity.findViewById(R.id.word_spell))
                            .setText(Html.fromHtml(activity.database.getSpell(), 0));
                } else {
                    activity.findViewById(R.id.word_spell).setVisibility(View.GONE);
                    activity.findViewById(R.id.label_spell).setVisibility(View.GONE);
                }
                activity.findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(activity));

                // A single meaning is always flagged true. With several, each is flagged true only
                // if it contains (n.), (adj.), (v.), (adv.) or (int.). Example: ["(n.) a fruit",
                // "round and red"] gives true, false. Entries are appended to whatever
                // wordDefinitionList already holds.
                if (activity.database.getMeaning()
                        .size() == 1) {
                    activity.wordDefinitionList
                            .add(new WordDefinition(activity.database.getMeaning().get(0)
                                    , true));
                } else {
                    for (int i = 0; i < activity.database.getMeaning().size(); i++) {
                        if (activity.database.getMeaning().get(i).contains("(n.)")
                                || activity.database.getMeaning()
                                .get(i).contains("(adj.)")
                                || activity.database.getMeaning()
                                .get(i).contains("(v.)")
                                || activity.database.getMeaning()
                                .get(i).contains("(adv.)")
                                || activity.database.getMeaning()
                                .get(i).contains("(int.)")) {
                            activity.wordDefinitionList.add(new WordDefinition(activity.database.getMeaning().get(i)
                                    , true));
                        } else {
                            activity.wordDefinitionList.add(new WordDefinition(activity.database.getMeaning().get(i)
                                    , false));
                        }
                    }
                }
                activity.wordDefinitions = activity.findViewById(R.id.word_definitions);
                LinearLayoutManager wordDefinitionLayout = new LinearLayoutManager(activity);
                activity.wordDefinitions.setLayoutManager(wordDefinitionLayout);
                // With nested scrolling off, the list does not scroll by itself inside the
                // bottom_sheet NestedScrollView; the same is done for examples and notes.
                activity.wordDefinitions.setNestedScrollingEnabled(false);
                DefinitionAdapter wordDefinitionAdapter = new DefinitionAdapter
                        (activity, activity.wordDefinitionList, activity.database.getWord());
                activity.wordDefinitions.setAdapter(wordDefinitionAdapter);

                activity.examples = activity.findViewById(R.id.example_sentences);
                TryingLayoutManager tryingLayout = new TryingLayoutManager(activity);
                activity.examples.setLayoutManager(tryingLayout);
                activity.examples.setNestedScrollingEnabled(false);
                // The edits below go into the list that getExample() returned. A null list becomes
                // a one-line placeholder.
                activity.wordExamples = activity.database.getExample();
                if (activity.wordExamples == null) {
                    activity.wordExamples = new ArrayList<>();
                    activity.wordExamples.add("No example sentences available for this word.");
                }

                // Wraps each lowercase occurrence of the word in bold italic tags, matching case
                // exactly. Example: for the word Run, "they run fast" becomes "they
                // <strong><i>run</i></strong> fast", while "Run fast" is unchanged. Removing and
                // then adding at the same index replaces the entry in place.
                for (int i = 0; i < activity.wordExamples.size(); i++) {
                    String word = activity.wordExamples.get(i);
                    word = word.replace(activity.database.getWord().toLowerCase(),
                            "<strong><i>" + activity.database.getWord().toLowerCase() + "</i></strong>");
                    activity.wordExamples.remove(i);
                    activity.wordExamples.add(i, word);
                }

                activity.exampleAdapter = new ExampleAdapter(activity, activity.wordExamples);
                activity.examples.setAdapter(activity.exampleAdapter);
                // With several examples, task 3 is registered, which grows example_container when
                // it is short.
                if (activity.wordExamples.size() > 1) {
                    activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new WordDetailLayoutListener(activity,3));
                }
                activity.notesRecyclerView = activity.findViewById(R.id.notes_recycler_view);
                LinearLayoutManager notesRecyclerViewLayout = new LinearLayoutManager(activity);
                activity.notesRecyclerView.setLayoutManager(notesRecyclerViewLayout);
                activity.notesRecyclerView.setNestedScrollingEnabled(false);

                // The adapter starts from activeNotes as they are now; step 4 later swaps in the
                // loaded notes.
                activity.notesAdapter = new QuizResultsOrNotesAdapter(activity,activity.activeNotes,activity);
                activity.notesRecyclerView.setAdapter(activity.notesAdapter);

                if (activity.database.hasSynonyms()) {
                    activity.synonyms = activity.findViewById(R.id.synonym_recycler_view);

                    // NoOpFlingListener returns false, so the list handles flings with its default
                    // behaviour.
                    activity.synonyms.setOnFlingListener(new NoOpFlingListener(0));
                    activity.synonymAdapter = new SynonymAdapter(activity);
                    // words and headerIndicators are parallel lists: one header line for each
                    // non-null synonym group, followed by its synonyms. Example: groups [[a, b],
                    // null, [c]] give "For definition 1 :", a, b, "For definition 3 :", c, with
                    // flags true, false, false, true, false. The null group is skipped but still
                    // counts in the numbering.
                    ArrayList<String> words = new ArrayList<>();
                    ArrayList<Boolean> headerIndicators = new ArrayList<>();
                    int headersCount = 0;
                    if (activity.database.hasSynonyms()) {
                        for (int i=0;i<activity.database.getSynonyms().size();
                             i++) {
                            if (activity.database.getSynonyms().get(i) != null) {
                                words.add("For definition " + String.valueOf(i + 1) + " :");
                                headerIndicators.add(true);
                                headersCount++;
                                for (int j = 0; j < activity.database.getSynonyms().get(i).size(); j++) {
                                    words.add(activity.database.getSynonyms().get(i).get(j));
                                    headerIndicators.add(false);
                                }
                            }
                        }
                    }

                    // Task 2 sizes the synonym box only when at least one header was added.
                    if (headersCount >= 1) {
                        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new WordDetailLayoutListener(activity,2));
                    }

                    activity.synonymAdapter.words = words;
                    activity.synonymAdapter.headerFlags = headerIndicators;
                    // Three spans per row; SynonymSpanSizeLookup decides how many spans each item
                    // takes.
                    GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
                    layoutManager.setSpanSizeLookup(new SynonymSpanSizeLookup(activity, 0));
                    activity.synonyms.setLayoutManager(layoutManager);
                    activity.synonyms.setAdapter(activity.synonymAdapter);
                } else {
                    activity.findViewById(R.id.synonym_container).setVisibility(View.GONE);
                }

                // The tour listener is added only while both the tour flag and the web-search flag
                // are false. It goes on the examples list's own observer, which is where task 1
                // removes it.
                if (!activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                        .getBoolean("dictionary_container_tap_target_pref", false)
                        && !activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                        .getBoolean("web_search_tap_target_viewed_pref", false)) {
                    activity.examples.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new WordDetailLayoutListener(activity,1));
                }
                activity.favorite = activity.findViewById(R.id.fab_favorite);
                // The icon shows the liked state as it was loaded in step 0.
                if (activity.database.isLiked()) {
                    activity.favorite.setImageResource(R.mipmap.ic_liked);
                } else {
                    activity.favorite.setImageResource(R.drawable.ic_favorite_black_24dp);
                }

                // Queued only after notesAdapter exists, because step 4 uses it.
                AppExecutors.getInstance().backgroundExecutor.execute(new WordDetailTask(activity,3));

                // attach the swipe helper to the notes list
                ItemTouchHelper touchHelper = new ItemTouchHelper(new NoteSwipeCallback(activity));
                // Swiping a note row left or right deletes it through NoteSwipeCallback.
                touchHelper.attachToRecyclerView(activity.notesRecyclerView);
                NestedScrollView scrollView = activity.findViewById(R.id.bottom_sheet);
                // Scrolling by minus the current offsets returns the bottom sheet to 0,0. Example:
                // scrollX 0 and scrollY 450 give smoothScrollBy(0, -450).
                scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY());
                break;
            }
            case 0:
                // The word id comes from the intent extra named by R.string.intent_word_key; step
                // 2 treats a null result as not usable.
                activity.database = WordsDatabase.getInstance(activity).wordsDao().getWordById(activity.getIntent().getStringExtra(activity.getString(R.string.intent_word_key)));
                // Step 2 builds the rest of the screen on the UI thread.
                activity.runOnUiThread(new WordDetailTask(activity,2));
                break;
        }
    }
}
