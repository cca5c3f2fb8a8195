/*
 * Loads a web lookup of the word from the "searchWord" extra into a WebView titled with that word,
 * then hands the purchase lookup's result to BillingState.
 */
package obnelia.eclectik.com.obnelia.activities

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.compat.BillingState
import app.listeners.BaseActivity
import com.google.android.gms.ads.AdView
import obnelia.eclectik.com.obnelia.R

/**
 * The text selected on the word screens (extra "searchWord") looked up on the web. Unpaid users
 * get a banner under the page (BillingState's web definition branch).
 */
class WebDefinitionSearchActivity : BaseActivity() {
    lateinit var bannerAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_definition_search)
        // A missing extra becomes the empty string, which gives an empty title and the bare search
        // URL.
        val searchWord = intent.getStringExtra("searchWord").orEmpty()
        title = searchWord
        findViewById<WebView>(R.id.web_definition).apply {
            webViewClient = WebViewClient()
            // Uri.encode percent-encodes the word, so "ice cream" is appended as "ice%20cream".
            loadUrl(getString(R.string.web_definition_search_url) + Uri.encode(searchWord))
        }
        database.fetchPurchasesAsync().addOnCompleteListener(BillingState(this, 0))
    }
}
