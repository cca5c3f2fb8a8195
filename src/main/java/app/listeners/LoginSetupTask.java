package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.ads.consent.ConsentInformation;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import app.billing.ObneliaDatabase;
import app.callbacks.CallbackForwarder;
import app.helpers.AppHelpers;
import app.words.WordNotesDao;
import app.words.WordsDao;
import app.words.WordsEntityAdapter;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

/**
 * Runs login setup in two phases. Action 0 creates or refreshes the local word database off the UI
 * thread, then posts action 1. Action 1 decides on the UI thread whether to show sign-in or open
 * the main screen.
 */
public final class LoginSetupTask implements Runnable {
    public final int action;
    public final LoginActivity activity;
    public final SharedPreferences preferences;

    public LoginSetupTask(LoginActivity activity, SharedPreferences sharedPreferences, int n) {
        this.action = n;
        this.activity = activity;
        this.preferences = sharedPreferences;
    }


    @Override
    public final void run() {

        SharedPreferences prefs = this.preferences;
        switch (this.action) {
            case 0:
                //IF NEW USER IS SIGNING IN (NO ROOM DATABASE EXISTS)
                // An empty Room words table means first run. The branch copies favourites and
                // notes from the old SQLite database, seeds all words, then closes the old
                // database.
                if (WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao().getWordCount() == 0) {

                    //GET SQL FAVS
                    ObneliaDatabase obnelia = ObneliaDatabase.getInstance(activity.getApplication());
                    ArrayList<String> favIds = new ArrayList<>();
                    // Only word_index_number is read. Favourites are later matched by comparing it
                    // with Words.getId().
                    Cursor favCursor = obnelia.database.query("favWords", null, null, null, null, null, null);
                    int favIndexColumn = favCursor.getColumnIndex("word_index_number");
                    while (favCursor.moveToNext()) {
                        favIds.add(favCursor.getString(favIndexColumn));
                    }
                    favCursor.close();

                    //GET SQL NOTES
                    ObneliaDatabase obnelia2 = ObneliaDatabase.getInstance(activity.getApplication());
                    ArrayList<WordNotes> notesToBeAdded = new ArrayList<>();
                    Cursor notesCursor = obnelia2.database.query("wordNotes", null, null, null, null, null, null);
                    int wordIndexColumn = notesCursor.getColumnIndex("word_index_number");
                    int noteIdColumn = notesCursor.getColumnIndex("note_id");
                    int noteTitleColumn = notesCursor.getColumnIndex("note_title");
                    int noteDateColumn = notesCursor.getColumnIndex("note_date");
                    int notesColumn = notesCursor.getColumnIndex("notes");
                    while (notesCursor.moveToNext()) {
                        String wordIndex = notesCursor.getString(wordIndexColumn);
                        String noteId = notesCursor.getString(noteIdColumn);
                        String noteDate = notesCursor.getString(noteDateColumn);
                        String noteTitle = notesCursor.getString(noteTitleColumn);
                        String notes = notesCursor.getString(notesColumn);
                        notesToBeAdded.add(new WordNotes(wordIndex, noteId, noteDate, noteTitle, notes));
                    }
                    notesCursor.close();

                    //add ROOM db data
                    ArrayList<Words> mainList = new ArrayList<>(AppHelpers.loadBuiltInWords(activity.getApplication()));
                    // Order is the bundled words first, then the new_iet pack, then the
                    // special_ccpms pack.
                    mainList.addAll(AppHelpers.loadWordsFromResource(activity.getApplication(), R.raw.new_iet));
                    mainList.addAll(AppHelpers.loadWordsFromResource(activity.getApplication(), R.raw.special_ccpms));


                    // A word whose meaning list is empty throws IndexOutOfBoundsException at
                    // get(0).
                    for (int y = 0; y < mainList.size(); y++) {
                        //ADD THE FAVS JUST RETRIEVED
                        mainList.get(y).setLiked(favIds.contains(mainList.get(y).getId()));


                        //ADD DISPLAY MEANING
                        mainList.get(y).setListDisplayMeaning(AppHelpers.cleanMeaning(mainList.get(y).getMeaning().get(0)));
                    }

                    //POPULATE TABLE
                    WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao().insertAll(mainList);


                    //ADD THE NOTES TO THE DB
                    WordNotesDao notesDao = WordsDatabase.getInstance(activity.getApplicationContext()).wordNotesDao();
                    // All notes go in within one transaction. If insert throws,
                    // setTransactionSuccessful is skipped and none are kept.
                    RoomDatabase notesDatabase = notesDao.database;
                    // This check must come before beginTransaction.
                    notesDatabase.assertNotSuspendingTransaction();
                    notesDatabase.beginTransaction();
                    try {
                        notesDao.insertionAdapter.insert(notesToBeAdded);
                        notesDatabase.setTransactionSuccessful();
                    } finally {
                        notesDatabase.endTransaction();
                    }


                    //CLOSE THE SQL DB AFTER SUCCESSFUL TRANSFER OF WORDS DATA FROM SQL TO ROOM
                    ObneliaDatabase obneliaDB = ObneliaDatabase.getInstance(activity.getApplication());
                    // Setting instance to null after closing stops later readers of the field from
                    // getting the closed handle.
                    if (ObneliaDatabase.instance != null) { //instance HOLDS THE SINGLETON REFERENCE TO THE SQL DB
                        obneliaDB.helper.close();
                        obneliaDB.database.close();
                        ObneliaDatabase.instance = null; //this will release all resources from the SQL DB
                    }


                    // The flags are written only after every insert succeeds. This branch sets
                    // db_pack_content_version but not db_content_version, so the next launch finds
                    // a filled table with version -1 and runs the refresh branch once.
                    prefs.edit().putBoolean("room_db_done", true).putInt("db_pack_content_version", 1).apply(); //MARK THAT THE INITIAL DATABASE HAS BEEN SUCCESSFULLY SAVED TO THE ROOM DATABASE

                } else {

                    //IF USER HAS AN OUTDATED DATABASE CONTENT VERSION && THEY ALREADY HAVE A ROOM DATABASE CREATED FOR THEM
                    if (prefs.getInt("db_content_version", -1) != 113 || prefs.getInt("db_pack_content_version", -1) != 1) {

                        //get existing words in the Room db
                        ArrayList<Words> currentWords = new ArrayList<>(WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao().getAllWords()); //used to update the data of the existing words


                        //CREATE A NEW ARRAYLIST WITH THE LATEST WORDS FROM DATA OF THE RELEVANT RELEASE
                        ArrayList<Words> newWords = new ArrayList<>(AppHelpers.loadBuiltInWords(activity.getApplication()));
                        newWords.addAll(AppHelpers.loadWordsFromResource(activity.getApplication(), R.raw.new_iet)); //add new IET words
                        newWords.addAll(AppHelpers.loadWordsFromResource(activity.getApplication(), R.raw.special_ccpms)); //add newest special CCPMS words


                        ArrayList<Words> wordsToBeAdded = new ArrayList<>();


                        for (Words n : newWords) {

                            // Matching uses Words.equals. A matched stored row keeps its liked
                            // flag, because setLiked is never called for it, while its content
                            // fields take the new values.
                            if (currentWords.contains(n)) {

                                //UPDATE THE MATCHING EXISTING WORD WITH THE LATEST DATA (THIS IS REQUIRED FOR POSSIBLE UPDATES TO THE ALREADY EXISTING LEGACY WORD DATA)
                                currentWords.get(currentWords.indexOf(n)).setSynonyms(n.getSynonyms());
                                currentWords.get(currentWords.indexOf(n)).setMeaning(n.getMeaning());
                                currentWords.get(currentWords.indexOf(n)).setExample(n.getExample());
                                currentWords.get(currentWords.indexOf(n)).setSound(n.getSound());
                                currentWords.get(currentWords.indexOf(n)).setIpa(n.getIpa());
                                currentWords.get(currentWords.indexOf(n)).setSpell(n.getSpell());
                                currentWords.get(currentWords.indexOf(n)).setWord(n.getWord());

                                currentWords.get(currentWords.indexOf(n)).setNoun(n.isNoun());
                                currentWords.get(currentWords.indexOf(n)).setVerb(n.isVerb());
                                currentWords.get(currentWords.indexOf(n)).setAdjective(n.isAdjective());
                                currentWords.get(currentWords.indexOf(n)).setAdverb(n.isAdverb());
                                currentWords.get(currentWords.indexOf(n)).setInterjection(n.isInterjection());

                                currentWords.get(currentWords.indexOf(n)).setPackId(n.getPackId());
                                currentWords.get(currentWords.indexOf(n)).setPackTitle(n.getPackTitle());

                                currentWords.get(currentWords.indexOf(n)).setPremium(n.isPremium());
                                currentWords.get(currentWords.indexOf(n)).setPackVersion(n.getPackVersion());

                                currentWords.get(currentWords.indexOf(n)).setListDisplayMeaning(AppHelpers.cleanMeaning(n.getMeaning().get(0)));
                            } else {

                                //ADD DISPLAY MEANING
                                n.setListDisplayMeaning(AppHelpers.cleanMeaning(n.getMeaning().get(0)));

                                //COLLECT THE NEW WORDS TO BE ADDED TO THE DATABASE
                                wordsToBeAdded.add(n);
                            }
                        }

                        //UPDATE THE WORDS THAT ALREADY EXIST IN THE DATABASE
                        WordsDao wordsDao = WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao();
                        // Every stored word is rewritten in one transaction. This includes words
                        // with no match in the new data, which are written back with their values
                        // unchanged.
                        RoomDatabase wordsDatabase = wordsDao.database;
                        wordsDatabase.assertNotSuspendingTransaction();
                        wordsDatabase.beginTransaction();
                        try {
                            WordsEntityAdapter updateAdapter = wordsDao.updateAdapter;
                            // The statement is released even if an update throws. The outer
                            // finally then ends the transaction without marking it successful, so
                            // every update is rolled back.
                            SupportSQLiteStatement statement = updateAdapter.acquire();
                            try {
                                for (Words word : currentWords) {
                                    updateAdapter.bind(statement, word);
                                    statement.executeUpdateDelete();
                                }
                            } finally {
                                updateAdapter.release(statement);
                            }
                            wordsDatabase.setTransactionSuccessful();
                        } finally {
                            wordsDatabase.endTransaction();
                        }

                        //POPULATE TABLE (ADD NEW WORDS)
                        if (wordsToBeAdded.isEmpty()) {
                            //dont add anything
                        } else {
                            WordsDatabase.getInstance(activity.getApplicationContext()).wordsDao().insertAll(wordsToBeAdded);
                        }

                        //MARK THE CURRENT CONTENT VERSION AS APPLIED
                        prefs.edit().putInt("db_content_version", 113).putInt("db_pack_content_version", 1).apply();
                    }
                }

                // Phase 1 is posted whether or not any migration ran.
                activity.runOnUiThread(new LoginSetupTask(activity, prefs, 1)); //CONTINUE ON THE UI THREAD
                break;

            default:
                // && binds tighter than ||. Sign-in shows when the activity was opened from inside
                // the app, or when activity_executed is false and FirebaseAuth.getInstance().getCurrentUser() is
                // null. Otherwise it goes straight to the main screen.
                if (activity.getIntent().hasExtra("user_sign_in_from_inside_app_intent_extra") || !prefs.getBoolean("activity_executed", false) && FirebaseAuth.getInstance().getCurrentUser() ==
                        null) {

                    //ADD THE NECESSARY LISTENERS
                    String[] publisherIds = {activity.getString(R.string.publisher_id)};
                    ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                    consentInformation.requestConsentInfoUpdate(publisherIds, new CallbackForwarder(activity));


                    activity.signInInfoButton.setOnClickListener(new SignInInfoClickListener(activity));
                    activity.privacyInfoButton.setOnClickListener(new PrivacyDialogClickListener(activity));

                    activity.signInButton.setOnClickListener(new SignInClickListener(activity));


                } else {

                    // Finishing the login screen means back from the main screen does not return
                    // to it.
                    Intent intent = new Intent(activity, MainActivityKotlin.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
        }
    }
}
