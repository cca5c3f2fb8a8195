/*
 * Drives the word-of-the-day screen with one Runnable type whose action picks the step. Action 1
 * reads the word from Room into activity.currentWord, then hands action 2 to runOnUiThread, so the
 * default branch always reads a word that is already loaded. Action 0 toggles the liked flag for
 * that same word in the database. The default branch touches views, so it must run on the UI
 * thread. It fills the activity's shared fields: definitions, the recycler views and adapters, and
 * likeButton.
 */
package app.listeners;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.helpers.AppHelpers;
import app.layout.WordOfTheDayLayoutListener;
import app.ui.adapters.DefinitionAdapter;
import app.ui.adapters.ExampleAdapter;
import app.ui.adapters.SynonymAdapter;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.TryingLayoutManager;
import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordDefinition;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

/**
 * Runs one of three steps chosen by action. 0 toggles the like of the current word. 1 loads the word of the
 * day, then reposts itself as 2 on the UI thread. Any other value fills the screen from
 * activity.currentWord.
 */
public final class WordOfTheDayTask implements Runnable {
    public final int action;
    public final WordOfTheDayActivity activity;

    public WordOfTheDayTask(WordOfTheDayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Only the database row changes here. activity.currentWord.isLiked() and the like
                // button icon stay as they were unless the caller updates them.
                WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao().toggleLiked(activity.currentWord.getId());
                break;
            }

            case 1: {
                // The id comes from getStoredWordIndex. The word is stored on the activity before
                // the UI step is posted, so that step reads it.
                activity.currentWord = WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao().getWordById(AppHelpers.getStoredWordIndex(activity));
                // Action 2 has no case of its own, so it falls to default and builds the views on
                // the UI thread.
                activity.runOnUiThread(new WordOfTheDayTask(activity, 2));
                break;
            }

            default: {
                //WORD OF THE DAY

                ((TextView) activity.findViewById(R.id.wordOfTheDayToolbarTextView)).setText("Word Of The Day");

                ((TextView) activity.findViewById(R.id.wordOfTheDayWordTextView)).setText(activity.currentWord.getWord());
                ((TextView) activity.findViewById(R.id.wordOfTheDayWordTextView)).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));


                AppHelpers.setPartOfSpeechText((TextView) activity.findViewById(R.id.wordOfTheDayPOSTextView), activity.currentWord);


                // A missing IPA or a missing spelling hides its own view and also the shared dots
                // separator, so the dots show only when both are present.
                if (activity.currentWord.hasIpa()) {
                    ((TextView) activity.findViewById(R.id.wordOfTheDayIpaTextView)).setText(Html.fromHtml(activity.currentWord.getIpa(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    activity.findViewById(R.id.wordOfTheDayIpaTextView).setVisibility(View.GONE);
                    activity.findViewById(R.id.wordDetailsDotsTextView).setVisibility(View.GONE);
                }
                if (activity.currentWord.hasSpell()) {
                    ((TextView) activity.findViewById(R.id.wordOfTheDaySpellTextView)).setText(Html.fromHtml(activity.currentWord.getSpell(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    activity.findViewById(R.id.wordOfTheDaySpellTextView).setVisibility(View.GONE);
                    activity.findViewById(R.id.wordDetailsDotsTextView).setVisibility(View.GONE);
                }


                activity.findViewById(R.id.wordOfTheDayBackButton).setOnClickListener(new WordOfTheDayBackClickListener(activity));


                // A single meaning always gets flag true. With several meanings, only those with a
                // part-of-speech tag get true; for example, ["(n.) a thing", "another sense"]
                // gives true, false.
                if (activity.currentWord.getMeaning().size() == 1) {

                    // Entries are appended to activity.definitions without clearing it first.
                    activity.definitions.add(new WordDefinition(activity.currentWord.getMeaning().get(0), true));
                } else {
                    for (String meaning : activity.currentWord.getMeaning()) {

                        if (meaning.contains("(n.)") || meaning.contains("(adj.)") || meaning.contains("(v.)") || meaning.contains("(adv.)") || meaning.contains("(int.)")) {

                            activity.definitions.add(new WordDefinition(meaning, true));
                        } else {
                            activity.definitions.add(new WordDefinition(meaning, false));
                        }
                    }
                }


                // Turning nested scrolling off stops this list from scrolling by itself inside a
                // scrolling parent.
                activity.definitionRecyclerView = activity.findViewById(R.id.wordOfTheDayDefinitionRecyclerView);
                activity.definitionRecyclerView.setNestedScrollingEnabled(false);
                RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                activity.definitionRecyclerView.setLayoutManager(layoutManager1);
                RecyclerView.Adapter adapter0 = new DefinitionAdapter(activity, activity.definitions, activity.currentWord.getWord());
                activity.definitionRecyclerView.setAdapter(adapter0);


                activity.exampleRecyclerView = activity.findViewById(R.id.wordOfTheDayExampleRecyclerView);
                RecyclerView.LayoutManager layoutManager2 = new TryingLayoutManager(activity);
                activity.exampleRecyclerView.setNestedScrollingEnabled(false);
                activity.exampleRecyclerView.setLayoutManager(layoutManager2);
                ArrayList<String> examples;
                // A null example list becomes one placeholder sentence. An empty list that is not
                // null stays empty.
                if (activity.currentWord.getExample() == null) {
                    examples = new ArrayList<>(Collections.singletonList("No example sentences available for this word."));
                } else {
                    examples = activity.currentWord.getExample();
                }

                // Each example has the lowercased word wrapped in bold and italic tags; for
                // "Abate", the text "winds abate" becomes "winds <strong><i>abate</i></strong>".
                // String.replace is case-sensitive, so a capitalised "Abate" in a sentence is left
                // alone.
                for (int i = 0; i < examples.size(); i++) {
                    String replaced = examples.get(i).replace(activity.currentWord.getWord().toLowerCase(), "<strong><i>" + activity.currentWord.getWord().toLowerCase() + "</i></strong>");

                    // Removing and then inserting at the same index keeps the order and the size,
                    // so the loop bound stays valid.
                    examples.remove(i);
                    examples.add(i, replaced);
                }
                activity.exampleAdapter = new ExampleAdapter(activity, examples);

                activity.exampleRecyclerView.setAdapter(activity.exampleAdapter);


                // The layout listener with code 6 is added only when there are two or more
                // examples.
                if (examples.size() > 1) {
                    activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new WordOfTheDayLayoutListener(activity, 6));
                }


                activity.synonymRecyclerView = activity.findViewById(R.id.wordOfTheDaySynonymRecyclerView);
                activity.synonymAdapter = new SynonymAdapter(activity);

                activity.synonymRecyclerView.setOnFlingListener(new NoOpFlingListener(1));

                ArrayList<String> words1 = new ArrayList<>();
                ArrayList<Boolean> headerFlags1 = new ArrayList<>();

                // Synonym groups are flattened into one list. Each non-null group adds a header
                // "For definition N :" flagged true, then its items flagged false. For example,
                // [[a,b], null, [c]] gives header 1, a, b, header 3, c: a null group is skipped
                // but still counts toward the numbering.
                if (activity.currentWord.hasSynonyms()) {
                    for (int i = 0; i < activity.currentWord.getSynonyms().size(); i++) {
                        if (activity.currentWord.getSynonyms().get(i) != null) {
                            words1.add("For definition " + (i + 1) + " :");
                            headerFlags1.add(true);

                            for (int ii = 0; ii < activity.currentWord.getSynonyms().get(i).size(); ii++) {
                                words1.add(activity.currentWord.getSynonyms().get(i).get(ii));
                                headerFlags1.add(false);
                            }

                        }
                    }
                }
                // Both lists are built together, so index i in words always pairs with index i in
                // headerFlags.
                SynonymAdapter synonymAdapter = activity.synonymAdapter;
                synonymAdapter.words = words1;
                synonymAdapter.headerFlags = headerFlags1;
                // The grid has three columns, and SynonymSpanSizeLookup sets how many each item
                // spans.
                GridLayoutManager layoutManager3 = new GridLayoutManager(activity, 3);
                layoutManager3.setSpanSizeLookup(new SynonymSpanSizeLookup(activity, 1));
                activity.synonymRecyclerView.setLayoutManager(layoutManager3);
                activity.synonymRecyclerView.setAdapter(activity.synonymAdapter);


                activity.likeButton = activity.findViewById(R.id.wordOfTheDayLikeButton);

                // The icon shows the liked state as it was when action 1 loaded the word.
                if (activity.currentWord.isLiked()) {
                    activity.likeButton.setImageResource(R.drawable.ic_favourite_on_24dp);
                } else {
                    activity.likeButton.setImageResource(R.drawable.ic_favourite_border_24dp);
                }
                break;
            }
        }
    }
}
