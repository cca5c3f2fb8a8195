/*
 * Runs a multiple-choice vocabulary quiz in the QuizMode read from the launching intent. onCreate
 * binds the views, shows the loading state and hands work to a background QuizRunnable.
 * buildQuestions appends batches of ten questions drawn from allWords or favouriteWords, and
 * showQuestion puts the entry at questionIndex on screen, locking the four answers until a delayed
 * QuizRunnable fires. nextQuestion advances questionIndex: in ZEN mode it appends a fresh batch,
 * and in other modes it opens a results sheet after the tenth question. restart resets the
 * counters and the list, and the timer fields, the handler and the binding are shared with the
 * listener and runnable objects given this activity.
 */
package obnelia.eclectik.com.obnelia.activities.quiz;

import app.callbacks.CallbackDispatcher;

import quiz.QuizMode;
import quiz.DialogButtonListener;
import quiz.QuizRunnable;
import quiz.QuizTimer;
import quiz.WordClickListener;

import quizbinding.ActivityQuizBinding;

import app.executors.AppExecutors;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import listeners.BackClickListener;
import app.helpers.AppHelpers;
import app.listeners.BaseActivity;
import app.ui.adapters.QuizResultsOrNotesAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import net.cachapa.expandablelayout.ExpandableLayout;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.QuizQuestion;
import obnelia.eclectik.com.obnelia.dataStructures.Words;

import androidx.viewbinding.ViewBindings;

public class QuizActivity extends BaseActivity {

    /**
     * Start value for questionIndex, correctCount and savedProgress, and the first id in the batch
     * loop; restart sets the counters back to it.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Pool for question words and wrong answers outside FAVOURITE mode; buildQuestions indexes it
     * with Random.nextInt(size), so it must hold entries, and at least four distinct word strings,
     * before a batch is built.
     */
    public ArrayList<Words> allWords;
    /**
     * Questions of the session in display order; buildQuestions appends to it and showQuestion
     * reads entry questionIndex, so it must exist before the first batch, and only restart clears
     * it.
     */
    public ArrayList<QuizQuestion> questions;
    /**
     * Used instead of allWords in FAVOURITE mode, both for the question word and for the three
     * other answers.
     */
    public ArrayList<Words> favouriteWords;

    /**
     * Bound to the main looper so the delayed answer unlock runs on the UI thread; onDestroy
     * removes everything still queued on it.
     */
    public final Handler handler =
            new Handler(Looper.getMainLooper());

    /**
     * Countdown for the current question, or null when none runs; cancelTimer relies on the null
     * to skip cancel().
     */
    public QuizTimer timer;

    /**
     * Zero-based position in questions; the counter shows it as questionIndex + 1.
     */
    public int questionIndex = INITIAL_VALUE;
    public int correctCount = INITIAL_VALUE;
    /**
     * Timer-bar progress captured when the quit sheet opens over a running countdown, just before
     * that countdown is cancelled.
     */
    public int savedProgress = INITIAL_VALUE;

    public QuizMode mode;
    /**
     * cancelTimer always resets this to false, and onBackPressed checks it before saving progress.
     */
    public boolean isTimerRunning = false;
    public ActivityQuizBinding binding;

    /**
     * Content views become INVISIBLE rather than GONE, so the layout keeps its size while the
     * spinner shows. The score and counter fade to alpha 0 instead of changing visibility, and
     * they return to 0.8 and 0.5 afterwards.
     */
    public final void setLoading(boolean loading) {

        binding.loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);

        final int state = loading ? View.INVISIBLE : View.VISIBLE;
        binding.questionSwitcher.setVisibility(state);
        binding.hintLayout.setVisibility(state);
        binding.answerPanel.setVisibility(state);

        binding.scoreText.setAlpha(loading ? 0f : 0.8f);
        binding.questionCounter.setAlpha(loading ? 0f : 0.5f);
    }

    /**
     * Opens a quit sheet instead of leaving at once. The cancel and quit buttons share
     * DialogButtonListener, told apart by codes 0 and 1. The three required views are looked up in
     * turn, with missingId following the one being tried.
     */
    @Override
    public final void onBackPressed() {

        // Pause the countdown while the quit dialog is open
        if (isTimerRunning) {
            // Read while the timer is still known to run; e.g. a bar at 12000 when back is pressed
            // leaves savedProgress at 12000.
            savedProgress = binding.timerBar.getProgress();
            cancelTimer();
        }

        final var dialog = new BottomSheetDialog(this);
        final View view = getLayoutInflater().inflate(R.layout.quiz_quit_sheet, null, false);
        int missingId = R.id.quiz_cancel;
        final MaterialButton cancel = ViewBindings.findChildViewById(view, R.id.quiz_cancel);
        if (cancel != null) {
            missingId = R.id.quiz_quit;
            final MaterialButton quit = ViewBindings.findChildViewById(view, R.id.quiz_quit);
            if (quit != null) {
                missingId = R.id.quiz_sheet_title;
                final MaterialTextView title = ViewBindings.findChildViewById(view, R.id.quiz_sheet_title);
                if (title != null) {

                    cancel.setOnClickListener(new DialogButtonListener(this, dialog, 0));
                    quit.setOnClickListener(new DialogButtonListener(this, dialog, 1));

                    dialog.setDismissWithAnimation(true);
                    dialog.setContentView(view);
                    dialog.show();
                    return;
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id, so the
        // message carries its resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Every view of activity_quiz is checked in a fixed chain before the binding is built, so no
     * view passed to ActivityQuizBinding is null. Only after that does it read the mode, draw
     * edge-to-edge and start the background work.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppHelpers.applyThemeFromPrefs(this);
        final View view = getLayoutInflater().inflate(R.layout.activity_quiz, null, false);
        int missingId = R.id.quiz_top_bar;
        if (ViewBindings.findChildViewById(view, R.id.quiz_top_bar) != null) {
            missingId = R.id.quiz_answer1;
            final AppCompatTextView answer1 = ViewBindings.findChildViewById(view, R.id.quiz_answer1);
            if (answer1 != null) {
                missingId = R.id.quiz_answer2;
                final AppCompatTextView answer2 = ViewBindings.findChildViewById(view, R.id.quiz_answer2);
                if (answer2 != null) {
                    missingId = R.id.quiz_answer3;
                    final AppCompatTextView answer3 = ViewBindings.findChildViewById(view, R.id.quiz_answer3);
                    if (answer3 != null) {
                        missingId = R.id.quiz_answer4;
                        final AppCompatTextView answer4 = ViewBindings.findChildViewById(view, R.id.quiz_answer4);
                        if (answer4 != null) {
                            missingId = R.id.quiz_back;
                            final ImageView image = ViewBindings.findChildViewById(view, R.id.quiz_back);
                            if (image != null) {
                                missingId = R.id.quiz_answer_panel;
                                final ExpandableLayout expandable = ViewBindings.findChildViewById(view, R.id.quiz_answer_panel);
                                if (expandable != null) {
                                    missingId = R.id.quiz_loading;
                                    final ProgressBar firstBar = ViewBindings.findChildViewById(view, R.id.quiz_loading);
                                    if (firstBar != null) {
                                        missingId = R.id.quiz_progress;
                                        final ProgressBar secondBar = ViewBindings.findChildViewById(view, R.id.quiz_progress);
                                        if (secondBar != null) {
                                            missingId = R.id.quiz_timer;
                                            final ProgressBar thirdBar = ViewBindings.findChildViewById(view, R.id.quiz_timer);
                                            if (thirdBar != null) {
                                                missingId = R.id.quiz_hint;
                                                final LinearLayout container = ViewBindings.findChildViewById(view, R.id.quiz_hint);
                                                if (container != null) {
                                                    missingId = R.id.quiz_question;
                                                    final TextSwitcher questionSwitcher = ViewBindings.findChildViewById(view, R.id.quiz_question);
                                                    if (questionSwitcher != null) {
                                                        missingId = R.id.quiz_counter;
                                                        final AppCompatTextView label = ViewBindings.findChildViewById(view, R.id.quiz_counter);
                                                        if (label != null) {
                                                            missingId = R.id.quiz_score;
                                                            final MaterialButton button = ViewBindings.findChildViewById(view, R.id.quiz_score);
                                                            if (button != null) {
                                                                final RelativeLayout root = (RelativeLayout) view;
                                                                binding = new ActivityQuizBinding(root, answer1, answer2,
                                                                        answer3, answer4, image, expandable, firstBar,
                                                                        secondBar, thirdBar, container, questionSwitcher,
                                                                        label, button);

                                                                setContentView(root);

                                                                // Read from the extra that QuizChooserActivity puts
                                                                // under R.string.key. If the extra is absent, mode
                                                                // is null, and every mode check takes its non-ZEN,
                                                                // non-FAVOURITE branch.
                                                                mode = (QuizMode) getIntent().getSerializableExtra(getString(R.string.key));
                                                                // Lets the layout draw behind the status and
                                                                // navigation bars, which are then made transparent.
                                                                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

                                                                var window = getWindow();
                                                                window.setStatusBarColor(Color.TRANSPARENT);
                                                                window.setNavigationBarColor(Color.TRANSPARENT);


                                                                binding.backButton.setOnClickListener(new BackClickListener(this, 1));

                                                                // Content starts hidden; only setLoading(false)
                                                                // shows it again.
                                                                setLoading(true);
                                                                    var runnable = new QuizRunnable(this, 1);
                                                                AppExecutors.getInstance().backgroundExecutor.execute(runnable);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Stops the countdown and drops queued unlock runnables so neither acts on a destroyed
        // activity.
        cancelTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Collapses the answer panel without animation, then branches by mode. In ZEN mode a further
     * batch of ten is appended whenever questionIndex is a non-zero multiple of 9: at index 9 the
     * list grows from 10 to 20 and question 10 comes next, and at 18 it grows to 30. In other
     * modes, once questionIndex reaches 9 the results sheet opens and the method returns without
     * advancing.
     */
    public final void nextQuestion() {

        binding.answerPanel.collapse(false);

        if (mode == QuizMode.ZEN) {
            if (questionIndex % 9 == 0 && questionIndex > 0) {
                buildQuestions();
            }
        } else if (questionIndex >= 9) {

            final var dialog = new BottomSheetDialog(this);
            final View view = getLayoutInflater().inflate(R.layout.quiz_result_sheet, null, false);
            int missingId = R.id.quiz_header;
            if (ViewBindings.findChildViewById(view, R.id.quiz_header) != null) {
                missingId = R.id.quiz_retry;
                final MaterialButton retry = ViewBindings.findChildViewById(view, R.id.quiz_retry);
                if (retry != null) {
                    missingId = R.id.quiz_results;
                    final FastScrollRecyclerView list = ViewBindings.findChildViewById(view, R.id.quiz_results);
                    if (list != null) {
                        missingId = R.id.quiz_close;
                        final MaterialButton close = ViewBindings.findChildViewById(view, R.id.quiz_close);
                        if (close != null) {
                            missingId = R.id.quiz_score_label;
                            if (ViewBindings.findChildViewById(view, R.id.quiz_score_label) != null) {
                                missingId = R.id.quiz_score_value;
                                final MaterialTextView correctCount = ViewBindings.findChildViewById(view, R.id.quiz_score_value);
                                if (correctCount != null) {
                                    missingId = R.id.quiz_sheet_divider;
                                    if (ViewBindings.findChildViewById(view, R.id.quiz_sheet_divider) != null) {
                                        missingId = R.id.quiz_sheet_title;
                                        if (ViewBindings.findChildViewById(view, R.id.quiz_sheet_title) != null) {

                                            // The local MaterialTextView shadows the field of the
                                            // same name, so the count is read through this.
                                            correctCount.setText(String.valueOf(this.correctCount));
                                            QuizResultsOrNotesAdapter adapter;

                                            adapter = new QuizResultsOrNotesAdapter();
                                            adapter.host = this;
                                            // The adapter gets the activity's own questions list,
                                            // so it shows every question of the session.
                                            adapter.items = questions;

                                            list.setLayoutManager(new LinearLayoutManager(this));
                                            list.setAdapter(adapter);

                                            // Retry and close share DialogButtonListener, told
                                            // apart by codes 2 and 3.
                                            retry.setOnClickListener(new DialogButtonListener(this, dialog, 2));
                                            close.setOnClickListener(new DialogButtonListener(this, dialog, 3));

                                            // getBehavior() creates the sheet behaviour on demand.
                                            // The sheet opens fully expanded.
                                            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                                            final BottomSheetBehavior behavior = dialog.getBehavior();
                                            // The sheet cannot be dragged, hidden, cancelled with
                                            // back or dismissed by an outside tap, so the user
                                            // leaves it through its buttons.
                                            behavior.setDraggable(false);
                                            dialog.getBehavior().setHideable(false);
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.setContentView(view);
                                            dialog.show();

                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }

        // Reached in ZEN mode and, in other modes, before index 9; showQuestion then reads the
        // next entry.
        questionIndex++;
        showQuestion();
    }

    /**
     * With no timer it only clears isTimerRunning; nulling the field makes a repeat call skip
     * cancel().
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isTimerRunning = false;
    }

    /**
     * The list is emptied and the counters zeroed before buildQuestions, which shows the zeroed
     * score and appends ten new questions; showQuestion then reads index 0.
     */
    public final void restart() {
        questions.clear();
        questionIndex = INITIAL_VALUE;
        correctCount = INITIAL_VALUE;
        buildQuestions();
        showQuestion();
        // The purchase fetch result goes to CallbackDispatcher with code 4; because the listener
        // is registered with this activity, the Task API drops it when the activity stops.
        database.fetchPurchasesAsync().addOnCompleteListener(this, new CallbackDispatcher(this, 4));

    }

    /**
     * Appends ten questions with ids 0 to 9. Each has a random word, one random meaning of that
     * word as the prompt, and four shuffled answers: the word plus three other distinct word
     * strings from the same pool. Ids start at 0 in every batch, so in ZEN mode they repeat across
     * batches.
     */
    public final void buildQuestions() {
        // Also refreshes the score display, which is why restart shows 0 right away.
        binding.scoreText.setText(String.valueOf(correctCount));

        for (int i = INITIAL_VALUE; i < 10; i++) {
            final var q = new QuizQuestion();
            q.setId(i);

            Words word;
            do {
                ArrayList<Words> pool;
                if (mode == QuizMode.FAVOURITE) {
                    pool = favouriteWords;
                } else {
                    pool = allWords;
                }
                // A new Random is made for each draw; nextInt(size) throws when the pool is empty.
                word = pool.get(new Random().nextInt(pool.size()));
            } while (questions.contains(new QuizQuestion(word)));

            q.setWord(word);
            // The prompt is one meaning picked at random and passed through
            // AppHelpers.cleanMeaning; a word with an empty meaning list makes nextInt(0) throw.
            q.setQuestion(AppHelpers.cleanMeaning(q.getWord().getMeaning().get(new Random()
                    .nextInt(q.getWord().getMeaning().size()))));

            ArrayList<String> answers;
            ArrayList<Words> pool;

            // The correct word goes in first. The loop then adds random words from the same pool,
            // skipping strings already present, until there are four, so it needs four distinct
            // strings in the pool to finish.
            answers = new ArrayList<>(Collections.singletonList(q.getWord().getWord()));
            if (mode == QuizMode.FAVOURITE) {
                pool = favouriteWords;
            } else {
                pool = allWords;
            }
            while (answers.size() < 4) {
                var random = pool.get(new Random().nextInt(pool.size()));
                if (!answers.contains(random.getWord())) {
                    answers.add(random.getWord());
                }
            }

            q.setAnswers(answers);
            // Shuffling moves the correct word into a random one of the four slots.
            Collections.shuffle(q.getAnswers());
            questions.add(q);
        }
    }

    public final void showQuestion() {
        // questionIndex must lie within questions; in ZEN mode nextQuestion keeps it there by
        // appending batches ahead.
        var q = questions.get(questionIndex);
        final String string;

        if (mode == QuizMode.ZEN) {
            // The counter is 1-based: index 0 shows question 1. ZEN uses a different format string
            // from the other modes.
            string = getString(R.string.question_counter, questionIndex + 1);
        } else {
            string = getString(R.string.question_counter_timed, questionIndex + 1);
        }
        binding.questionCounter.setText(string);
        binding.questionSwitcher.setText(q.getQuestion());
        // Both bars are refilled to 20000 with animation for each new question.
        binding.timerBar.setProgress(20000, true);
        binding.progressBar.setProgress(20000, true);
        binding.answer1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.quiz_answer_background));
        binding.answer2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.quiz_answer_background));
        binding.answer3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.quiz_answer_background));
        binding.answer4.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.quiz_answer_background));

        binding.answer1.setText(q.getAnswers().get(0));
        binding.answer2.setText(q.getAnswers().get(1));
        binding.answer3.setText(q.getAnswers().get(2));
        binding.answer4.setText(q.getAnswers().get(3));

        // One listener, built with this question's word, is attached to all four answers.
        View.OnClickListener listener = new WordClickListener(this, q.getWord(), INITIAL_VALUE);
        binding.answer1.setOnClickListener(listener);
        binding.answer2.setOnClickListener(listener);
        binding.answer3.setOnClickListener(listener);
        binding.answer4.setOnClickListener(listener);

        setAnswersEnabled(false);
        // Answers unlock after a reading delay: one second, or 0.3 s per word in timed mode
        long enableTime;
        // The word count comes from splitting the trimmed prompt on whitespace. In TIMED mode, 10
        // words give 3000 ms, while 2 words give 600 ms, which is raised to the 1000 ms floor.
        // Every other mode always waits 1000 ms.
        enableTime = (long) ((q.getQuestion().trim().split("\\s+").length * 0.3) * 1000);
        if (enableTime < 1000 || mode != QuizMode.TIMED) {
            enableTime = 1000;
        }
            var runnable = new QuizRunnable(this, 2);
        // Posted on the main-looper handler, so onDestroy's removeCallbacksAndMessages cancels it
        // if the activity closes first.
        handler.postDelayed(runnable, enableTime);

    }

    /**
     * Toggles all four answer views together; showQuestion disables them before the delayed
     * unlock.
     */
    public final void setAnswersEnabled(boolean enabled) {
        binding.answer1.setEnabled(enabled);
        binding.answer2.setEnabled(enabled);
        binding.answer3.setEnabled(enabled);
        binding.answer4.setEnabled(enabled);
    }

}
