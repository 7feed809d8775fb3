/*
 * Shows a web page inside a WebView, with settings chosen by a label. `onActivityCreated` reads
 * "text" and "url" from the arguments, shows text as the activity title, hides the `action_fund`
 * view, and calls `init`. `init` applies settings keyed on text: a "Fund" prefix turns on extra
 * zoom, window and plugin settings, and "STradeEasy" turns zoom controls off. It also keeps
 * navigation inside the WebView, except that "BACKOFFICE" hands non-http links to other apps, and
 * then loads url. Back steps through the page history before leaving the fragment. Exceptions in
 * either step are passed to `StatMethod.sendCrashlytics`.
 */
package com.rs.stoxkart_new.screen

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.rs.stoxkart_new.R
import com.rs.stoxkart_new.global.StatMethod

class FragLinksWebView : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.links_webview, null)
    }

    /**
     * The label shown as the title; it also selects the settings branches in `init`.
     */
    private var text: String? = null
    private var url: String? = null
    var token: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // Without arguments, both fields stay null. `init` then throws on `text!!`, and its
            // own catch reports the exception, so no page loads.
            if (arguments != null) {
                text = arguments?.getString("text")
                url = arguments?.getString("url")
            }
            (activity?.findViewById<View>(R.id.tvTitle) as TextView).text = this@FragLinksWebView.text

            activity!!.findViewById<View>(R.id.action_fund).visibility = View.GONE
            init()
        } catch (e: Exception) {
            StatMethod.sendCrashlytics(e)
        }
    }

    @SuppressLint("SetJavaScriptEnabled") @Suppress("DEPRECATION")
    private fun init() {
        try {
            if (activity == null) {
                return
            }
            // The WebView is found through the activity. This works because the fragment's view is
            // already attached to the activity's hierarchy at this point.
            val myWebView = activity?.findViewById<View>(R.id.linksWebViewLBW) as WebView

            // `startsWith` is case-sensitive, so only labels beginning with exactly "Fund" get
            // these extra settings.
            if (text!!.startsWith("Fund")) {
                myWebView.settings.builtInZoomControls = true
                myWebView.settings.useWideViewPort = true
                myWebView.settings.setSupportMultipleWindows(true)
                myWebView.settings.javaScriptCanOpenWindowsAutomatically = true
                myWebView.settings.loadsImagesAutomatically = true
                myWebView.settings.setLightTouchEnabled(true)
                myWebView.settings.domStorageEnabled = true

                myWebView.settings.loadWithOverviewMode = true
                myWebView.settings.pluginState = WebSettings.PluginState.ON

            }

            //to navigate back
            myWebView.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val webView = v as WebView
                    when (keyCode) {
                        // Back is consumed only on key-down while the page has history; otherwise
                        // the event falls through to the fragment back stack.
                        KeyEvent.KEYCODE_BACK -> if (webView.canGoBack()) {
                            webView.goBack()
                            return@setOnKeyListener true
                        }
                    }
                }
                // Returning false leaves the event unhandled, so other keys and the final back
                // press behave normally.
                false
            }

            //enable js
            myWebView.settings.javaScriptEnabled = true

            //to enable pinch zooming
            myWebView.settings.builtInZoomControls = true

            // These settings apply to every label, after the "Fund" branch.
            myWebView.settings.domStorageEnabled = true
            myWebView.settings.loadWithOverviewMode = true
            myWebView.settings.javaScriptEnabled = true

            myWebView.settings.saveFormData = false
            myWebView.settings.setAppCacheEnabled(true)
            // Placed after the common zoom setting so that it wins. Kotlin's nullable `equals`
            // returns false for a null text instead of throwing.
            if (text.equals("STradeEasy", ignoreCase = true)) {
                myWebView.settings.builtInZoomControls = false
                myWebView.settings.domStorageEnabled = true
            }

            //keep links inside the WebView; BACKOFFICE hands non-http links to other apps
            myWebView.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the link itself. For labels other
                // than "BACKOFFICE", the link is instead loaded explicitly in the same view. For
                // "BACKOFFICE", http and https links return false and load normally. Any other
                // link, such as "tel:123", is sent out as an `ACTION_VIEW` intent. If no app
                // accepts that intent, `startActivity` throws, and the catch reports it.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        if (text == "BACKOFFICE") {
                            when {
                                url.startsWith("http:") || url.startsWith("https:") -> return false
                                else -> {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    startActivity(intent)
                                    return true
                                }
                            }
                        } else {
                            view.loadUrl(url)
                        }
                    } catch (e: Exception) {
                        StatMethod.sendCrashlytics(e)
                    }
                    // Reached after a caught failure as well, so a link that failed stays
                    // unloaded.
                    return true
                }
            }

            // A null url throws here, and the outer catch reports it.
            myWebView.loadUrl(url!!)

        } catch (e: Exception) {
            StatMethod.sendCrashlytics(e)
        }
    }
}
