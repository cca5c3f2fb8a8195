package obnelia.eclectik.com.obnelia.activities

import obnelia.eclectik.com.obnelia.R

class NewWordsActivityKotlin : PlainScreen(R.string.screen_new_words)
