package obnelia.eclectik.com.obnelia.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import app.compat.BillingState;
import app.executors.AppExecutors;
import app.helpers.AppHelpers;
import app.listeners.BaseActivity;
import app.listeners.WordOfTheDayTask;
import app.ui.adapters.ExampleAdapter;
import app.ui.adapters.WordListAdapter;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.WordDefinition;
import obnelia.eclectik.com.obnelia.dataStructures.Words;

/**
 * The word of the day: WordOfTheDayTask 1 loads it on the background executor and 2 fills the
 * screen; the like button toggles it through task 0. Unpaid users get a native ad.
 */
public class WordOfTheDayActivity extends BaseActivity {

    public static int INIT_FLAG;

    public Words currentWord;
    public final ArrayList<WordDefinition> definitions = new ArrayList<>();
    public RecyclerView definitionRecyclerView;
    public RecyclerView exampleRecyclerView;
    public RecyclerView synonymRecyclerView;
    public ExampleAdapter exampleAdapter;
    public WordListAdapter synonymAdapter;
    public ImageView likeButton;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_of_the_day);

        AppExecutors.getInstance().backgroundExecutor.execute(new WordOfTheDayTask(this, 1));

        findViewById(R.id.wordOfTheDayLikeButton).setOnClickListener(view -> {
            // Nothing to like until task 1 has loaded the word.
            if (currentWord == null) return;
            currentWord.setLiked(!currentWord.isLiked());
            ((ImageView) view).setImageResource(currentWord.isLiked()
                    ? R.drawable.ic_favourite_on_24dp : R.drawable.ic_favourite_border_24dp);
            AppExecutors.getInstance().backgroundExecutor.execute(new WordOfTheDayTask(this, 0));
        });

        // The task's result is the ad-free (or pro) purchase, null for an unpaid user.
        database.fetchPurchasesAsync().addOnCompleteListener(this, task -> {
            if (task.getResult() == null) {
                loadNativeAd();
            }
        });
    }

    public final void loadNativeAd() {
        new AdLoader.Builder(this, getString(R.string.wotd_native_ad_unit))
                .forNativeAd(new BillingState(this, 0))
                .build()
                .loadAd(AppHelpers.buildAdRequest(this));
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
