/*
 * Uses the application context from AppContext, so no activity is needed. The clip label is always
 * "text", and each copy replaces what was on the clipboard.
 */
package com.zaltavia.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object CopyUtils {

    /** Puts the text on the clipboard. */
    @JvmStatic
    fun copyText(text: String) {
        val clipboard = AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
