/*
 * Whenever a global layout pass finds the examples list shorter than twice the adapter's layoutId,
 * the list is grown to that height.
 */
package app.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity;

/**
 * The word-of-the-day twin of WordDetailLayoutListener's examples branch: on each layout pass the
 * examples list is kept at least two example rows tall (the adapter records the row height).
 */
public final class WordOfTheDayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WordOfTheDayActivity activity;
    public final int type;

    public WordOfTheDayLayoutListener(WordOfTheDayActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onGlobalLayout() {
        View examples = activity.exampleRecyclerView;
        // For example, layoutId 150 gives twoRows 300. A list 220 high is set to 300, and one 340
        // high is left alone, so this listener only ever grows the height.
        int twoRows = activity.exampleAdapter.layoutId * 2;
        // A row laid out as wrap_content records a negative height; then nothing is changed.
        if (twoRows > 0 && examples.getHeight() < twoRows) {
            examples.getLayoutParams().height = twoRows;
        }
    }
}
