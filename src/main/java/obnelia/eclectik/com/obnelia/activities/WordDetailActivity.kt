package obnelia.eclectik.com.obnelia.activities

import obnelia.eclectik.com.obnelia.R

class WordDetailActivity : PlainScreen(R.string.screen_word_detail)
