package com.zaltavia.module_video.req

/**
 * pageNum and CategoryId are var and can change after construction, while pageSize stays fixed at
 * 20 unless set.
 */
data class ShortVideoReq(
    var pageNum: Int = 1,
    val pageSize: Int = 20,
    var CategoryId: Int = 0,
    val dtype: Int = 0,
)
