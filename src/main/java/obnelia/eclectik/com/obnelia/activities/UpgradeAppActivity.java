package obnelia.eclectik.com.obnelia.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

import listeners.DialogCallback;

import app.billing.BillingManager2;
import app.billing.RewardGrants;
import app.billing.SkuPurchaseRunnable;
import app.executors.AppExecutors;
import app.listeners.BaseActivity;
import obnelia.eclectik.com.obnelia.R;
import tasks.TaskCallback;

/**
 * The paid products with their owned state and purchase, and for each pack a rewarded ad that
 * unlocks it for three hours, at most three times a day.
 */
public class UpgradeAppActivity extends BaseActivity {

    public BillingManager2 billingManager;
    /** The loaded rewarded ad, until it is shown; it stays null for ad-free users. */
    public RewardedAd pendingDialog;

    private final Map<String, TextView> buyButtons = new LinkedHashMap<>();
    private final Map<String, TextView> watchButtons = new LinkedHashMap<>();
    private final Map<String, String> packTitles = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_app);
        setTitle(R.string.screen_upgrade);
        billingManager = database;
        buyButtons.put("ad_free", findViewById(R.id.buy_ad_free));
        buyButtons.put("pack_writers_lexicon", findViewById(R.id.buy_writers_lexicon));
        buyButtons.put("pack_professional_writing", findViewById(R.id.buy_professional_writing));
        buyButtons.put("obnelia_pro", findViewById(R.id.buy_obnelia_pro));
        watchButtons.put("writers_lexicon", findViewById(R.id.watch_writers_lexicon));
        watchButtons.put("professional_writing", findViewById(R.id.watch_professional_writing));
        packTitles.put("writers_lexicon", getString(R.string.pack_writers_lexicon_title));
        packTitles.put("professional_writing", getString(R.string.pack_professional_writing_title));
        for (Map.Entry<String, TextView> buy : buyButtons.entrySet()) {
            String sku = buy.getKey();
            // The purchase task ends when the purchase is handled, bought or cancelled.
            buy.getValue().setOnClickListener(v -> billingManager.purchaseAsync(this, sku)
                    .addOnCompleteListener(this, task -> refreshUi()));
        }
        for (Map.Entry<String, TextView> watch : watchButtons.entrySet()) {
            String packId = watch.getKey();
            watch.getValue().setOnClickListener(v -> showRewardedAd(packId));
        }
        refreshUi();
        loadRewardedAd();
    }

    /** Asks for a rewarded ad only when no ad-free purchase is owned. */
    private void loadRewardedAd() {
        billingManager.fetchPurchasesAsync().addOnCompleteListener(this, task -> {
            if (task.getResult() != null) return;
            RewardedAd.load(this, getString(R.string.ad_rewarded_pack), new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            pendingDialog = ad;
                            refreshUi();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            pendingDialog = null;
                            refreshUi();
                        }
                    });
        });
    }

    private void showRewardedAd(String packId) {
        RewardedAd ad = pendingDialog;
        if (ad == null) return;
        // The grant is written when the user has earned the reward; the ad is let go once it closes.
        ad.setFullScreenContentCallback(new DialogCallback(this, 1));
        ad.show(this, new TaskCallback(this, packId, packTitles.get(packId), 0));
    }

    /** The shown rewarded ad has closed: the next one is asked for. */
    public void onDialogDismissed() {
        refreshUi();
        loadRewardedAd();
    }

    /** Puts every product's button and every pack's rewarded-ad button in its current state. */
    public void refreshUi() {
        for (Map.Entry<String, TextView> buy : buyButtons.entrySet()) {
            TaskCompletionSource purchase = new TaskCompletionSource();
            AppExecutors.getInstance().networkExecutor.execute(
                    new SkuPurchaseRunnable(billingManager, purchase, buy.getKey(), 0));
            purchase.getTask().addOnCompleteListener(this, new TaskCallback(this, buy.getValue(), buy.getKey(), 0));
        }
        for (Map.Entry<String, TextView> watch : watchButtons.entrySet()) {
            String packId = watch.getKey();
            int remaining = RewardGrants.getRemainingUsages(this, packId);
            boolean unlocked = billingManager.canAccess(packId);
            TextView button = watch.getValue();
            button.setText(unlocked ? getString(R.string.pack_unlocked) : getString(R.string.watch_ad_unlock, remaining));
            button.setEnabled(!unlocked && remaining > 0 && pendingDialog != null);
        }
    }
}
