/*
 * Forwards a click on the back view to the stored activity; the clicked view itself is ignored.
 */
package app.listeners;

import android.view.View;

import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity;

/**
 * The back button delegates to onBackPressed, so it behaves the same as the system back key.
 */
public final class WordOfTheDayBackClickListener implements View.OnClickListener {
    public final WordOfTheDayActivity activity;

    public WordOfTheDayBackClickListener(WordOfTheDayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        activity.onBackPressed();
    }
}
