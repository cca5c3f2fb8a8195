/*
 * Swaps the main content's action and filter bars for the search bar while the search menu item is
 * expanded, and restores them when it collapses.
 */
package app.listeners

import android.view.MenuItem
import android.view.View
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin

internal class SearchViewExpandListener(
    private val activity: MainActivityKotlin,
) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        activity.binding.content.actionBar.visibility = View.GONE
        activity.binding.content.filterBar.visibility = View.GONE
        activity.binding.content.searchBar.visibility = View.VISIBLE
        // Returning true lets the menu item expand; the collapse handler returns true in the same
        // way to allow collapsing.
        return true
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        activity.binding.content.searchBar.visibility = View.GONE
        activity.binding.content.actionBar.visibility = View.VISIBLE
        activity.binding.content.filterBar.visibility = View.VISIBLE
        return true
    }
}
