package obnelia.eclectik.com.obnelia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class to put any common methods used by other classes in order to avoid code duplication.
 */
public class Utilities {


    /**
     * This method will apply the correct theme to the parent activity (which should call this).
     *
     * @param activity     The activity to correctly theme
     * @param noActionBar  Whether we should apply a no action bar theme or one with an action bar
     */
    public static void updateTheme(Activity activity, boolean noActionBar) {
        //Get the app theme settings
        SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.app_theme_base_pref), Context.MODE_PRIVATE);
        // Both flags default to false when never saved, so a fresh install uses the default theme.
        boolean isNightTheme = settings.getBoolean(activity.getString(R.string.app_theme_is_night_theme_pref), false);
        boolean isAmoledTheme = settings.getBoolean(activity.getString(R.string.app_theme_is_amoled_theme_pref), false);

        //If the night theme is selected...
        if (isNightTheme) {
            //Set the app theme based on whether noActionBar is requested
            if (noActionBar) {
                // The AMOLED flag only matters when the night theme is on. Without night, no theme
                // is set and the activity keeps its declared one.
                if (isAmoledTheme)
                    activity.setTheme(R.style.AppThemeDarkAmoled_NoActionBar);
                else
                    activity.setTheme(R.style.AppThemeDark_NoActionBar);
            } else {
                if (isAmoledTheme)
                    activity.setTheme(R.style.AppThemeDarkAmoled);
                else
                    activity.setTheme(R.style.AppThemeDark);
            }
        }

    }

    /**
     * This checks whether or not the user has selected the night theme
     *
     * @param context  The context of the activity
     * @return         Returns true if the night theme is selected, false otherwise
     */
    public static boolean isNightThemeSelected(Context context) {
        // Reads the same preference file and key as updateTheme, defaulting to false.
        return context
                .getSharedPreferences(context.getString(R.string.app_theme_base_pref), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.app_theme_is_night_theme_pref), false);
    }

    /**
     * This checks whether the user has selected the amoled theme
     *
     * @param context  The context of the activity
     * @return         Returns true if the amoled theme is selected, false otherwise
     */
    public static boolean isAmoledThemeSelected(Context context) {
        // Same preference file as the night flag, and also defaults to false when unset.
        return context
                .getSharedPreferences(context.getString(R.string.app_theme_base_pref), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.app_theme_is_amoled_theme_pref), false);
    }

    /**
     * commit() rather than apply() writes the preferences synchronously, so the new values are
     * stored before this method returns.
     */
    @SuppressLint("ApplySharedPref")
    public static void updateWordOfTheDay(Context context) {
        //Get words object file as input stream
        InputStream json = context.getResources().openRawResource(R.raw.objects);

        //Input the file into a byte array
        byte[] json_bytes = new byte[0];
        try {
            // The buffer is sized from available() and filled by one read. If that throws, the
            // array stays empty.
            json_bytes = new byte[json.available()];
            json.read(json_bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                json.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //Then create a JSON Array object with the array of words
        JSONArray wordJson = null;
        try {
            // An empty or unparsable buffer leaves wordJson null.
            wordJson = new JSONArray(new String(json_bytes));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Get the preference file containing the word of the day values
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.word_of_the_day_base_pref_key), Context.MODE_PRIVATE);

        //Check if a previous word of the day exists - if so, add one to it
        //Else, start at the index of the current day of the year
        String currentWordOfTheDay;
        // The previous index is stored as a string. "-1" means no word has been picked yet.
        int previousWordOfTheDay = Integer.parseInt(preferences.getString(context.getString(R.string.previous_word_of_the_day_pref_key), "-1"));
        // The index advances only while the next one stays inside the array. For example, with 300
        // words a previous index of 298 gives 299, while 299 or -1 falls back to the day of year,
        // counted from 0 and wrapped to the array (day 1 gives 0, day 301 gives 0).
        if (previousWordOfTheDay > -1 && previousWordOfTheDay < wordJson.length() -1) {
            currentWordOfTheDay = String.valueOf(previousWordOfTheDay + 1);
        } else {
            // DAY_OF_YEAR is 1-based (1 to 366); the index is 0-based. The day itself is saved
            // below as the update identifier for the day.
            currentWordOfTheDay = String.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) % wordJson.length());
        }

        //Then save these values to the preference file
        preferences.edit()
                .putString(context.getString(R.string.word_of_the_day_pref_key), currentWordOfTheDay)
                .putString(context.getString(R.string.previous_word_of_the_day_pref_key), currentWordOfTheDay)
                .putInt(context.getString(R.string.word_of_the_update_identifier), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                .commit();

    }

    /**
     * Returns the special key for this app in order to verify licensing with Google Play
     */
    public static String getAppLicenseKey() {
        return "YOUR_LICENSE_PUBLIC_KEY";
    }
}
