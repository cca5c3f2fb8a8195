package obnelia.eclectik.com.obnelia.activities

import obnelia.eclectik.com.obnelia.R

class ProfileActivityKotlin : PlainScreen(R.string.screen_profile)
