/*
 * Nests read-only records under one replaceable busData: a BusData holds a Browse record, a list
 * of Timer records, an Int coin_balance and a Double balance.
 */
package com.zaltavia.module_video.data

import java.util.ArrayList

data class CoinsInfoData(
    var busData: BusData
) {
    data class BusData(
        val browse: Browse,
        val timer: ArrayList<Timer>,
        val coin_balance: Int,
        val balance: Double
    )

    /**
     * Each Timer keeps can_get_time next to a separate can_get_time_str field, plus an Int
     * count_down and a can_get flag.
     */
    data class Timer(
        val id: Int,
        val date: String,
        val count: Int,
        val amount: Int,
        val is_coin: Int,
        val can_get_time: String,
        val can_get_time_str: String,
        val can_get: Boolean,
        val count_down:Int
    )

    data class Browse(
        val amount: Int,
        val is_coin: Int,
        val today_count: Int,
        val wait_count: Int
    )
}
