package com.zaltavia.module_video.req

/**
 * Leaving out multiple sends 1, while id has no default and is always required.
 */
data class ReceiveTimeCoinDataReq(
    val id: Int,
    val multiple: Int = 1,
)
