/*
 * Each subclass only fixes a string resource; PlainScreen's onCreate inflates the shared
 * activity_plain layout and puts that string both in the title bar and in the plain_title text. A
 * new screen is one line here with its string, plus the manifest entry every activity needs.
 */
package obnelia.eclectik.com.obnelia.activities

import android.os.Bundle
import android.widget.TextView
import app.listeners.BaseActivity
import obnelia.eclectik.com.obnelia.R

/**
 * Screens that the main screen opens and that nothing in the tree describes: each is the plainest
 * screen that opens, showing its name.
 */
open class PlainScreen(private val titleRes: Int) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        setTitle(titleRes)
        findViewById<TextView>(R.id.plain_title).setText(titleRes)
    }
}

/**
 * Each subclass has a no-argument constructor, which the system needs to create an activity, and
 * passes its fixed resource up.
 */
class TempByCity : PlainScreen(R.string.screen_temp_by_city)
class CategorizedWordsActivity : PlainScreen(R.string.screen_categorized_words)
class WeatherActivityKotlin : PlainScreen(R.string.screen_weather)
class AboutActivity : PlainScreen(R.string.screen_about)
class LicenseActivity : PlainScreen(R.string.screen_license)
class TutorialActivity : PlainScreen(R.string.screen_tutorial)
class EasterEggActivity : PlainScreen(R.string.screen_easter_egg)
class CurrencyActivityKotlin : PlainScreen(R.string.screen_currency)
class AccentDebugActivity : PlainScreen(R.string.screen_accent_debug)
class DefinitionDebugActivity : PlainScreen(R.string.screen_definition_debug)
