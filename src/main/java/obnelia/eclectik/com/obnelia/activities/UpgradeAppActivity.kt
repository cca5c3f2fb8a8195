package obnelia.eclectik.com.obnelia.activities

import obnelia.eclectik.com.obnelia.R

class UpgradeAppActivity : PlainScreen(R.string.screen_upgrade)
