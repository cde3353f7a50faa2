/*
 * Reads the AppContext display metrics on every call. Adding 0.5 before truncating rounds to the
 * nearest pixel, so 10 dp at density 2.75 gives 28 px.
 */
package com.zaltavia.utils

object DensityUtils {

    private val metrics get() = AppContext.context.resources.displayMetrics

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(sp: Float): Int = (sp * metrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getTotalHeight(): Int = metrics.heightPixels
}
