/*
 * Reacts to switches on the main screen. Modes 0 to 6 each set one word-filter or match flag in
 * the activity's view model and then rerun the current query. Any other mode stores the
 * word-of-the-day setting in the app preferences. The view model's query must hold a non-null
 * value whenever modes 0 to 6 fire.
 */
package app.listeners

import android.widget.CompoundButton

import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import app.helpers.scheduleWordOfTheDayWork

class SettingsToggleListener(
    val activity: MainActivityKotlin,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener
{
    // isChecked is the new state after the toggle; the button itself is unused.
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean)
    {
        when (mode)
        {
            0 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterInterjection.setValue(isChecked)
                // Rerunning the current query makes the new filter apply at once. The !! throws if
                // query.getValue() yields null.
                viewModel.applyQuery(viewModel.query.getValue()!!)
            }
            1 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterNoun.setValue(isChecked)
                // Modes 1 to 6 repeat mode 0's pattern, each with its own flag.
                viewModel.applyQuery(viewModel.query.getValue()!!)
            }
            2 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterVerb.setValue(isChecked)
                viewModel.applyQuery(viewModel.query.getValue()!!)
            }
            3 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterAdverb.setValue(isChecked)
                viewModel.applyQuery(viewModel.query.getValue()!!)
            }
            4 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterAdjective.setValue(isChecked)
                viewModel.applyQuery(viewModel.query.getValue()!!)
            }
            5 ->
            {
                val viewModel = activity.viewModel
                viewModel.matchWord.setValue(isChecked)
                viewModel.applyQuery(viewModel.query.getValue()!!)
            }
            6 ->
            {
                val viewModel = activity.viewModel
                viewModel.matchMeaning.setValue(isChecked)
                viewModel.applyQuery(viewModel.query.getValue()!!)
            }
            else ->
            {
                // Stores the switch state with a synchronous commit. Work is scheduled only when
                // the switch turns on; turning it off writes the preference and nothing else here.
                val prefEdit = activity.getAppPreferences().edit()
                prefEdit.putBoolean(activity.getString(R.string.saved_word_of_the_day_state), isChecked)
                prefEdit.commit()
                if (isChecked) scheduleWordOfTheDayWork(activity.applicationContext)
            }
        }
    }
}
