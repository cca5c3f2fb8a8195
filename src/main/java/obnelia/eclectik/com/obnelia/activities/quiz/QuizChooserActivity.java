/*
 * Shows the quiz mode cards and starts QuizActivity with the QuizMode that matches the tapped
 * view's id. onCreate checks the layout's views and builds the binding. On a background thread it
 * then counts the stored words left after UnlikedPredicate and disables the favourite card when
 * fewer than ten remain. It also starts a purchase fetch and draws the window edge-to-edge.
 * loadNativeAd requests a native ad, and onDestroy destroys nativeAd when it is set.
 */
package obnelia.eclectik.com.obnelia.activities.quiz;

import app.callbacks.CallbackDispatcher;

import quiz.ChooserAdListener;
import quiz.BackButtonListener;
import quiz.QuizMode;
import quiz.ViewConsumer;

import app.words.ActivityQuizChooserBinding;

import app.executors.AppExecutors;
import app.billing.UnlikedPredicate;

import ads.NativeAdLoadListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;

import app.helpers.AppHelpers;
import app.listeners.BaseActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.Words;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;

import androidx.viewbinding.ViewBindings;

/**
 * Mode picker. Each card starts QuizActivity with its QuizMode under the R.string.key extra,
 * which QuizActivity reads in onCreate.
 */
public class QuizChooserActivity extends BaseActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;

    public ActivityQuizChooserBinding binding;
    public NativeAd nativeAd;

    /**
     * Adds the upward slide transition after the default back handling.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
    }

    @Override
    public void onClick(View v) {

        // A view id other than the three cards starts nothing, but the left slide transition is
        // still applied.
        final int id = v.getId();
        if (id == R.id.favourite_card) {

            startActivity(new Intent(QuizChooserActivity.this, QuizActivity.class)
                    .putExtra(getString(R.string.key), QuizMode.FAVOURITE));

        } else if (id == R.id.timed) {

            startActivity(new Intent(QuizChooserActivity.this, QuizActivity.class)
                    .putExtra(getString(R.string.key), QuizMode.TIMED));

        } else if (id == R.id.zen) {

            startActivity(new Intent(QuizChooserActivity.this, QuizActivity.class)
                    .putExtra(getString(R.string.key), QuizMode.ZEN));

        }

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppHelpers.applyThemeFromPrefs(this);
        final View view = getLayoutInflater().inflate(R.layout.activity_quiz_chooser, null, false);
        int missingId = R.id.quiz_ad_container;
        // Views are checked one by one, and missingId follows the lookup in progress so the
        // exception names the missing view.
        if (ViewBindings.findChildViewById(view, R.id.quiz_ad_container) != null) {
            missingId = R.id.quiz_chooser_back;
            final ImageView backButton = ViewBindings.findChildViewById(view, R.id.quiz_chooser_back);
            if (backButton != null) {
                missingId = R.id.favourite_card;
                final MaterialCardView favouriteCard = ViewBindings.findChildViewById(view, R.id.favourite_card);
                if (favouriteCard != null) {
                    missingId = R.id.favourite_hint;
                    final TextView favouriteHint = ViewBindings.findChildViewById(view, R.id.favourite_hint);
                    if (favouriteHint != null) {
                        missingId = R.id.timed;
                        if (ViewBindings.findChildViewById(view, R.id.timed) != null) {
                            missingId = R.id.zen;
                            if (ViewBindings.findChildViewById(view, R.id.zen) != null) {
                                final CoordinatorLayout root = (CoordinatorLayout) view;
                                binding = new ActivityQuizChooserBinding(root, backButton, favouriteCard, favouriteHint);

                                setContentView(root);

                                // The liked words are read from Room on each visit, off the main
                                // thread, and the card is set on the main thread when they arrive.
                                AppExecutors.getInstance().backgroundExecutor.execute(() -> {
                                    ArrayList<Words> arrayList = WordsDatabase.getInstance(this).wordsDao().getAllWords();
                                    // removeIf drops every word the predicate accepts, so only the
                                    // remaining words are counted.
                                    arrayList.removeIf(new UnlikedPredicate());

                                    // Views may only be changed on the UI thread, hence the hop
                                    // back from the executor.
                                    runOnUiThread(() -> {
                                        // Ten matches the ten questions per batch that
                                        // QuizActivity draws from the favourite pool. Below that,
                                        // the card is disabled, dimmed to half opacity and its
                                        // hint extended.
                                        if (arrayList.size() < 10) {
                                            binding.favouriteCard.setEnabled(false);
                                            binding.favouriteCard.setAlpha(0.5f);
                                            binding.favouriteHint.append("\n(Minimum 10 favourite words needed)");
                                        }
                                    });
                                });

                                binding.backButton.setOnClickListener(new BackButtonListener(this));

                                // Purchases are fetched each time the screen is created;
                                // CallbackDispatcher with code 5 handles the result, scoped to
                                // this activity.
                                database.fetchPurchasesAsync().addOnCompleteListener(this, new CallbackDispatcher(this, 5));

                                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                                var window = getWindow();
                                // 0 is fully transparent ARGB, the same value as
                                // Color.TRANSPARENT.
                                window.setStatusBarColor(0);
                                window.setNavigationBarColor(0);

                                new ViewConsumer(0).accept(binding.root);
                                return;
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

        // A native ad holds resources until destroy() is called, so it is released together with
        // the activity.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requests one native ad for the unit id in R.string.native_idd. NativeAdLoadListener receives
     * the ad, ChooserAdListener receives the load events, and video starts muted.
     */
    public final void loadNativeAd() {

        var builder = new AdLoader.Builder(this, getString(R.string.native_idd));
        builder.forNativeAd(new NativeAdLoadListener(this));

        var options = new VideoOptions.Builder();
        options.setStartMuted(true);
        var build = options.build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(build).build());
        builder.withAdListener(new ChooserAdListener());
        builder.build().loadAd(AppHelpers.buildAdRequest(this));
    }
}
