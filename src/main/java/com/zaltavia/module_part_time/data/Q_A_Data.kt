/*
 * Top-level wrapper pairing one Data payload with err_no and err_tips.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class Q_A_Data(
    val `data`: Data,
    val err_no: Int,
    val err_tips: String
): Serializable
