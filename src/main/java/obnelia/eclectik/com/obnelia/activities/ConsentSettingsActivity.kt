package obnelia.eclectik.com.obnelia.activities

import obnelia.eclectik.com.obnelia.R

class ConsentSettingsActivity : PlainScreen(R.string.screen_consent_settings)
