/*
 * Reports events by name: instance returns the object itself, and each event is logged at error
 * level.
 */
package com.zaltavia.frame.common.report

import com.zaltavia.utils.LogUtils

/** Reports what the user did (taken rewards, shown ads) to the log. */
object EventReporter {

    val instance get() = this

    @JvmStatic
    fun report(event: String) {
        LogUtils.e("EventReporter", event)
    }
}
