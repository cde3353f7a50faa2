/*
 * Holds a context and a web view, and offers the static isOtherSite() check that compares a url
 * with a page's scheme and host.
 */
package com.zaltavia.view.webview

import android.content.Context
import android.net.Uri
import com.tencent.smtt.sdk.WebView

/**
 * The object a page reaches as "webCtrl". No page's call into it is known here, so it offers none yet.
 */
class WebContrl(private val context: Context, private val webView: WebView) {
    companion object {
        /** Whether url is an http(s) page of another site (scheme or host) than pageUrl, which webCtrl is not to serve. */
        @JvmStatic
        fun isOtherSite(pageUrl: String?, url: String): Boolean {
            val site = Uri.parse(pageUrl.orEmpty())
            // A url on the same host but over https where the page uses http differs in scheme and
            // gives true; same scheme and host give false; non-http urls always give false.
            return url.startsWith("http") && Uri.parse(url).let { it.scheme != site.scheme || it.host != site.host }
        }
    }
}
