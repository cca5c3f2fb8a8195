/*
 * Forwards a click on the word screen's back button to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.listeners;

import android.view.View;

import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

public final class BackClickListener implements View.OnClickListener {
    public final WordDetailActivity activity;
    public BackClickListener(WordDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
