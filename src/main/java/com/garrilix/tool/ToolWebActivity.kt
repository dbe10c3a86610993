/*
 * Shows a URL in a WebView that fills the activity. jump() puts the URL into the intent, and
 * onCreate builds the WebView in code, with no layout resource, and loads it.
 */
package com.garrilix.tool

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * The tool shell: a full-screen web page (the bundled h5/index.html when the config's tool mode
 * is on).
 */
class ToolWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // JavaScript is on for every page this WebView loads.
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    companion object {
        private const val KEY_URL = "url"

        @JvmStatic
        fun jump(context: Context, url: String) {
            context.startActivity(Intent(context, ToolWebActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
