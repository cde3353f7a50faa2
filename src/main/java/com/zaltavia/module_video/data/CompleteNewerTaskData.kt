/*
 * Wraps a read-only BusData that pairs a String amount with an Int is_coin.
 */
package com.zaltavia.module_video.data

data class CompleteNewerTaskData(
    val busData: BusData
) {
    data class BusData(
        val amount:String,
        val is_coin:Int
    )
}
