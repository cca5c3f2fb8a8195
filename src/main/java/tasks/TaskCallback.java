/*
 * Drives the upgrade screen's reaction to a finished Play Services task and to an earned reward,
 * reading its inputs from the three untyped fields. On completion it shows a text view and
 * disables it if the task returned a result or the user already owns pro or the pack named by
 * third. On a reward it records a timed pack grant in encrypted preferences, at most three per
 * pack per local day, and schedules a unique WorkManager warning before expiry. Either way it then
 * shows an unlock message and refreshes the activity.
 */
package tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.helpers.AppHelpers;

import i2.t_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity;
import obnelia.eclectik.com.obnelia.notification.RewardedPackExpiryWorker;

/** Callback shared by several task, database and reward flows; {@link #kind} selects the behaviour. */
public final class TaskCallback
    implements OnCompleteListener,
        t_2 {

  public final int kind;
  /**
   * Each path casts these itself: onComplete expects the activity, a TextView and a pack id
   * string; onUserEarnedReward expects the activity, the pack id and the pack title.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  public TaskCallback(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public void onComplete(Task task) {
    switch (kind) {
      default:
        UpgradeAppActivity activity = (UpgradeAppActivity) first;
        TextView textView = (TextView) second;
        // The view is shown on every completion. It is disabled when the task has a result, when
        // obnelia_pro is purchased, or when third names one of the two checked packs and that pack
        // is owned.
        textView.setVisibility(View.VISIBLE);
        if (task.getResult() != null || activity.billingManager.hasPurchase("obnelia_pro") || ("pack_writers_lexicon".equals((String) third)
            && activity.billingManager.ownsPack("writers_lexicon")) || ("pack_professional_writing".equals((String) third)
            && activity.billingManager.ownsPack("professional_writing"))) {
          textView.setEnabled(false);
          textView.setText(activity.getString(2131886506));
        } else {
          textView.setEnabled(true);
          textView.setText(activity.getString(2131886143));
        }
        break;
    }
  }

  @Override
  public void onUserEarnedReward(D2.b_2 ignored) {
    UpgradeAppActivity activity = (UpgradeAppActivity) first;
    SharedPreferences preferences = app.billing.RewardGrants.getEncryptedPrefs(activity);
    String packId = (String) second;
    // A grant is written only when encrypted preferences are available and the pack has no valid
    // grant yet.
    if (preferences != null && !app.billing.RewardGrants.isGrantValid(activity, packId)) {
      // The local calendar day, formatted with Locale.US so the digits stay ASCII, is the bucket
      // for the daily limit.
      String todayString = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
      boolean isSameDay = todayString.equals(preferences.getString(app.billing.RewardGrants.prefKey(packId, "usageDateLocal"), ""));
      int usageCount = 0;
      // A stored count applies only if it was saved today; a count of 3 stored yesterday reads as
      // 0, so a grant is allowed again.
      if (isSameDay) {
        usageCount = preferences.getInt(app.billing.RewardGrants.prefKey(packId, "usageCount"), 0);
      }
      // Counts 0, 1 and 2 pass and are stored as 1, 2 and 3, so a fourth reward that day writes
      // nothing.
      if (usageCount < 3) {
        long grantedAtWall = System.currentTimeMillis();
        long expiresAtWall = app.billing.RewardGrants.MAX_GRANT_DURATION_MILLIS + grantedAtWall;
        SharedPreferences.Editor editor = preferences.edit();
        SharedPreferences.Editor editor2 = editor;
        editor2.putLong(app.billing.RewardGrants.prefKey(packId, "expiresAtWallMillis"), expiresAtWall);
        editor2.putLong(app.billing.RewardGrants.prefKey(packId, "grantedAtWallMillis"), grantedAtWall);
        editor2.putLong(app.billing.RewardGrants.prefKey(packId, "grantedAtElapsedRealtime"), SystemClock.elapsedRealtime());
        editor2.putString(app.billing.RewardGrants.prefKey(packId, "usageDateLocal"), todayString);
        editor2.putInt(app.billing.RewardGrants.prefKey(packId, "usageCount"), usageCount + 1);
        editor2.apply();
        Context appContext = activity.getApplicationContext();
        // Measured from now, not from grantedAtWall; with grant length D and lead L the job runs
        // about D − L later, and none is scheduled when L is at least D.
        long warningDelay = expiresAtWall - System.currentTimeMillis() - RewardedPackExpiryWorker.EXPIRY_WARNING_LEAD_MILLIS;
        if (warningDelay > 0) {
          LinkedHashMap hashMap = new LinkedHashMap();
          hashMap.put("pack_id", packId);
          hashMap.put("pack_title", (String) third);
          Data inputData = new Data(hashMap);
          Data.toByteArrayInternal(inputData);
          OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(RewardedPackExpiryWorker.class);
          builder.setInitialDelay(warningDelay, TimeUnit.MILLISECONDS);
          builder.setInputData(inputData);
          OneTimeWorkRequest workRequest = builder.build();
          // One unique work name per pack with REPLACE means a new grant cancels that pack's
          // pending warning instead of adding a second one.
          WorkManager.getInstance(appContext.getApplicationContext()).enqueueUniqueWork("rewarded_pack_expiry_warning_".concat(packId), ExistingWorkPolicy.REPLACE, workRequest);
        }
      }
    }
    // Runs whether or not a grant was written, so a user over the daily limit still sees this
    // message.
    AppHelpers.runInBackground(activity, ((String) third).concat(" unlocked for 3 hours."));
    activity.refreshUi();
  }
}
