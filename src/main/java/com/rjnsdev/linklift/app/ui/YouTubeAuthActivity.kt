/*
 * Opens the sign-in page under the resolver's base address in a WebView with JavaScript on, and
 * checks the cookie store after every page that finishes loading. Once a cookie named SID is
 * present, finishSignIn turns the cookie header string into Netscape cookie-file lines, writes
 * them to filesDir, sets RESULT_OK and closes the activity.
 */
package com.rjnsdev.linklift.app.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.LinkResolver
import java.io.File

/** YouTube sign-in in a WebView; once the session cookie is set, saves the cookies and returns RESULT_OK. */
class YouTubeAuthActivity : Activity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val base = LinkResolver.baseAddress()
        // Cookies are accepted before the first load so the SID check below can find a session
        // cookie in the store.
        CookieManager.getInstance().setAcceptCookie(true)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val cookies = CookieManager.getInstance().getCookie(base)
                // The header for base reads like "a=1; SID=x"; after splitting on ';' and
                // trimming, the part "SID=x" matches. "HSID=y" does not match, because the test is
                // startsWith.
                if (cookies != null && cookies.split(';').any { it.trim().startsWith("SID=") }) finishSignIn(base, cookies)
            }
        }
        setContentView(webView)
        webView.loadUrl("$base/signin")
    }

    /** Writes the session cookies as a Netscape cookies file (filesDir/youtube_cookies.txt). */
    private fun finishSignIn(base: String, cookies: String) {
        val uri = Uri.parse(base)
        val secure = if (uri.scheme == "https") "TRUE" else "FALSE"
        // Parts without '=' are dropped, and only the first '=' splits name from value: "SID=a=b"
        // gives name SID and value "a=b". Every line gets path "/" and expiry 0.
        val lines = cookies.split(';').map { it.trim() }.filter { '=' in it }.joinToString("") {
            "${uri.host}\tFALSE\t/\t$secure\t0\t${it.substringBefore('=')}\t${it.substringAfter('=')}\n"
        }
        File(filesDir, "youtube_cookies.txt").writeText("# Netscape HTTP Cookie File\n$lines")
        setResult(RESULT_OK)
        finish()
    }
}
