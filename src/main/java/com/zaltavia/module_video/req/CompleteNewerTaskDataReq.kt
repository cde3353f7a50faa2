/*
 * Immutable data class holding one Int index, with no default.
 */
package com.zaltavia.module_video.req

data class CompleteNewerTaskDataReq(
    val index: Int,
)
