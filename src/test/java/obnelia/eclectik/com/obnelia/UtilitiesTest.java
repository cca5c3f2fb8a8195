/*
 * Checks that Utilities reads the night and AMOLED flags from the app's theme SharedPreferences
 * file. With nothing stored, night is off. Once both booleans are written under their
 * resource-named keys, both checks report true.
 */
package obnelia.eclectik.com.obnelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void themeFlagsAreReadFromTheThemePreferences() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Utilities.isNightThemeSelected(context));

        // commit writes synchronously, so the reads that follow already see both values.
        context.getSharedPreferences(context.getString(R.string.app_theme_base_pref), Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.app_theme_is_night_theme_pref), true)
                .putBoolean(context.getString(R.string.app_theme_is_amoled_theme_pref), true)
                .commit();
        assertTrue(Utilities.isNightThemeSelected(context));
        assertTrue(Utilities.isAmoledThemeSelected(context));
    }
}
