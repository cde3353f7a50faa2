/*
 * One Handler on the main looper is shared. On the main thread the block runs before runOnUiThread
 * returns; from other threads it runs later, in queue order.
 */
package com.zaltavia.utils

import android.os.Handler
import android.os.Looper

/** Runs work on the main (UI) thread: at once when already there, else posted to it. */
object ThreadUtil {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
