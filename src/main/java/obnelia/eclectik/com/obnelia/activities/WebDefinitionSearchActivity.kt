package obnelia.eclectik.com.obnelia.activities

import obnelia.eclectik.com.obnelia.R

// Placeholder until the web definition search screen (issue 6, J8) is built.
class WebDefinitionSearchActivity : PlainScreen(R.string.screen_web_definition_search)
