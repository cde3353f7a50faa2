/*
 * Resolves color resources against the AppContext application context.
 */
package com.zaltavia.utils

import androidx.core.content.ContextCompat

object ResUtils {

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppContext.context, resId)
}
