/*
 * Goes through BigDecimal.valueOf, the double's shortest decimal form, so 2.675 rounds to "2.68"
 * as written.
 */
package com.zaltavia.utils

import java.math.BigDecimal
import java.math.RoundingMode

object ArithUtils {

    /** The value rounded half up to two decimals, e.g. 7.9799 gives "7.98". */
    @JvmStatic
    fun formatTwo(value: Double): String = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
}
