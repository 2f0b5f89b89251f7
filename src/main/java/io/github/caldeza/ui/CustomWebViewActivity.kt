/*
 * Loads the URL passed in the EXTRA_URL extra into a WebView with JavaScript enabled, uses the URL
 * as the screen title, and finishes when the home item is selected.
 */
package io.github.caldeza.ui

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import io.github.caldeza.R

class CustomWebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sdk_webview_activity)
        // The extra is required: the later url!! throws if it is absent.
        val url: String? = intent.getStringExtra(EXTRA_URL)
        val webView = findViewById<WebView>(R.id.webview)
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.webViewClient = WebViewClient()
        val settings = webView.settings
        settings.javaScriptEnabled = true
        title = url
        webView.loadUrl(url!!)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Intent extra key under which callers must put the URL string.
         */
        const val EXTRA_URL = "extra.url"
    }
}
