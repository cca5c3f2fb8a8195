package obnelia.eclectik.com.obnelia.activities.premiumPackActivity

import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.PlainScreen

class PremiumPackActivity : PlainScreen(R.string.screen_premium_pack) {
    val packId: String? get() = intent.getStringExtra("extra_pack_id")
}
