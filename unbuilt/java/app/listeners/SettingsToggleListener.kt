package app.listeners

import android.widget.CompoundButton

import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import app.helpers.AppHelpers

/**
 * One class serves several switches, and mode picks which one. Modes 0 to 6 set a view-model flag,
 * and any other mode stores the word-of-the-day preference.
 */
class SettingsToggleListener(
    val activity: MainActivityKotlin,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener
{
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean)
    {
        when (mode)
        {
            0 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterInterjection.j(isChecked)
                // Rerunning the current query makes the new filter apply at once. The !! throws if
                // query.d() yields null.
                viewModel.applyQuery(viewModel.query.d()!!)
            }
            1 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterNoun.j(isChecked)
                viewModel.applyQuery(viewModel.query.d()!!)
            }
            2 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterVerb.j(isChecked)
                viewModel.applyQuery(viewModel.query.d()!!)
            }
            3 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterAdverb.j(isChecked)
                viewModel.applyQuery(viewModel.query.d()!!)
            }
            4 ->
            {
                val viewModel = activity.viewModel
                viewModel.filterAdjective.j(isChecked)
                viewModel.applyQuery(viewModel.query.d()!!)
            }
            5 ->
            {
                val viewModel = activity.viewModel
                viewModel.matchWord.j(isChecked)
                viewModel.applyQuery(viewModel.query.d()!!)
            }
            6 ->
            {
                val viewModel = activity.viewModel
                viewModel.matchMeaning.j(isChecked)
                viewModel.applyQuery(viewModel.query.d()!!)
            }
            else ->
            {
                val prefEdit = activity.appPreferences.edit()
                prefEdit.putBoolean(activity.getString(R.string.saved_word_of_the_day_state), isChecked)
                // commit() writes synchronously, so the flag is stored before any work is
                // scheduled.
                prefEdit.commit()
                // Work is scheduled only when the switch turns on. Turning it off just stores
                // false.
                if (isChecked) AppHelpers.scheduleWordOfTheDayWork(activity.applicationContext)
            }
        }
    }
}
