/*
 * Opens the page given in the "url" extra in a WebView with JavaScript and DOM storage on, under
 * the "title" extra. A progress bar follows page loading and hides when loading is complete. The
 * back button on screen always closes the page, while the system back first steps back through the
 * WebView history.
 */
package com.telmelio.duanjuapp.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.BaseActivity

/**
 * Shows the "url" extra in a WebView under the "title" extra. Back goes back in the page history
 * first.
 */
class WebActivity : BaseActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initWindow(findViewById(R.id.main))

        findViewById<TextView>(R.id.titleTv).text = intent.getStringExtra("title") ?: ""
        findViewById<ImageView>(R.id.backIv).setOnClickListener { finish() }
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Setting a WebViewClient keeps followed links inside this WebView.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                // Hidden at 100 and shown again for any lower value, so each new page load shows
                // it again.
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only when there is no earlier page does system back close the activity.
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })

        val url = intent.getStringExtra("url")
        // With no url the WebView stays blank.
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy so the WebView releases its resources while the
        // activity still exists.
        webView.destroy()
        super.onDestroy()
    }
}
