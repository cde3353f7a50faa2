/*
 * One timestamp is shared across the app and updated only when a click is allowed. Taps at 0, 600
 * and 1100 ms therefore give true, false and true.
 */
package com.zaltavia.utils

import android.os.SystemClock

object DoubleClick {

    private var last: Long? = null

    /** Whether a click may act: not within a second after the last click that did. */
    @JvmStatic
    fun isFastClick2(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val previous = last
        if (previous != null && now - previous in 0 until 1000) return false
        last = now
        return true
    }
}
