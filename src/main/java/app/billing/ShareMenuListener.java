/*
 * Handles the share popup menu by item title. "Share Card" hides the given views and starts
 * ShareCardTask step 0 on the background executor, which shows them again later. "Share Text"
 * passes the word and anchor to AppHelpers.shareWord.
 */
package app.billing;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.executors.AppExecutors;
import app.helpers.AppHelpers;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

public final class ShareMenuListener implements PopupMenu.OnMenuItemClickListener {
    
    public final Context context;
    public final Words word;
    public final View anchor;
    public final View[] views;
    
    public ShareMenuListener(Context context, Words word, View anchor, View[] views) {
        this.context = context;
        this.word = word;
        this.anchor = anchor;
        this.views = views;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items are matched by their displayed title, so renaming or translating a title sends its
        // click to the default case.
        switch (item.getTitle().toString()) {
            case "Share Card":
                for (View view : this.views) {
                    view.setVisibility(View.GONE);
                }
                AppExecutors.getInstance().backgroundExecutor.execute(
                    new ShareCardTask(context, this.anchor, this.word, this.views, 0));
                // Every branch returns false, reporting the click as not consumed.
                return false;
            case "Share Text":
                AppHelpers.shareWord(this.context, this.word, this.anchor);
                return false;
            default:
                return false;
        }
    }
}
