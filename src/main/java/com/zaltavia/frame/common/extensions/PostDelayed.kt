/*
 * Posts to one shared Handler on the main looper; no handle is returned, so a posted action cannot
 * be removed.
 */
package com.zaltavia.frame.common.extensions

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs action on the main thread after delayMillis; any object may ask for it (listeners, adapters, dialogs). */
fun Any.postDelayed(delayMillis: Long, action: () -> Unit) {
    mainHandler.postDelayed(action, delayMillis)
}
