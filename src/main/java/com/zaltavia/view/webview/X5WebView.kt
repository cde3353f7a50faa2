/*
 * JavaScript and DOM storage are turned on in the constructor, so every instance, whether created
 * in code or inflated from a layout, has them before its first load.
 */
package com.zaltavia.view.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/** The app's web view (Tencent X5), with JavaScript and DOM storage on. */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
