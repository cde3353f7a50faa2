package com.zaltavia.view.webview

import android.content.Context
import com.tencent.smtt.sdk.WebView

/**
 * The object a page reaches as "webCtrl". No page's call into it is known here, so it offers none yet.
 */
class WebContrl(private val context: Context, private val webView: WebView)
