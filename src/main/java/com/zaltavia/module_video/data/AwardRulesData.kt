package com.zaltavia.module_video.data

/**
 * busData is a var, so the whole BusData can be swapped, while each of its fields stays read-only.
 */
data class AwardRulesData(
    var busData: BusData
) {
    data class BusData(

        val amount: Int,//金额
        val browse_time: Int,//浏览时间
        val day_limit_count: Int,//每日再封顶次数
        val has_next: Boolean,//是否还有下一步
        val is_coin: Int,//是否可领奖
        val today_count: Int,//今日累计
        val wait_count: Int,//累计等待次数
        val wait_limit_count: Int,//等待中的次数
        val wait_max_count: Int,//最多累计等待次数
        val coin_status:Int//视频返利是否可提现
    )
}
