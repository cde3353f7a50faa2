/*
 * Clears translucent status so the window paints the bar itself, then makes the bar transparent.
 * The layout flags let content draw under it while insets stay stable. The light status bar flag
 * asks for dark icons.
 */
package com.zaltavia.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtils {

    /** Lays the content under a transparent status bar; dark asks for dark status bar icons. */
    @JvmStatic
    fun transparencyBar(activity: Activity, dark: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (dark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Assigning replaces every earlier system UI flag, so the light flag goes away when dark
        // is false.
        window.decorView.systemUiVisibility = flags
    }
}
