/*
 * Gives callers a single check before using an activity; a null activity gives false instead of
 * throwing.
 */
package com.zaltavia.utils

import android.app.Activity

object ActivityUtil {

    /** Whether the activity still exists and is not finishing. */
    @JvmStatic
    fun isAvailable(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
