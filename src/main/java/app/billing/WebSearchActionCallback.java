/*
 * Adds a search item to a TextView's text-selection action mode. Choosing it opens
 * WebDefinitionSearchActivity with the selected text, plays a slide transition and closes the
 * mode. The context must be an Activity, because it is cast to one both to inflate the menu and to
 * set the transition.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WebDefinitionSearchActivity;

public final class WebSearchActionCallback implements ActionMode.Callback {
    
    public final Context context;
    public final TextView textView;
    
    public WebSearchActionCallback(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }
    
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        ((Activity)context).getMenuInflater().inflate(R.menu.action_mode_menu_item, menu);
        // Returning true lets the action mode start with the inflated items.
        return true;
    }
    
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed here.
        return false;
    }
    
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The selected range is passed under the extra key "searchWord". A selection made
            // backwards starts after it ends, so the smaller end comes first.
            String searchToken = textView
                    .getText()
                    .subSequence(Math.min(textView.getSelectionStart(), textView.getSelectionEnd()),
                            Math.max(textView.getSelectionStart(), textView.getSelectionEnd()))
                    .toString();
            // The search activity is started from the stored context, and the transition is set
            // right after the start.
            context.startActivity(
                    new Intent(context, WebDefinitionSearchActivity.class)
                            .putExtra("searchWord", searchToken));
            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Closes the selection menu once the search has launched.
            mode.finish();
            return true;
        }
        // Other items fall to the default handling.
        return false;
    }
    
    @Override
    public void onDestroyActionMode(ActionMode mode) { }
}
