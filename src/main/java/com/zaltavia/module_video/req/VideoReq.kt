package com.zaltavia.module_video.req

import java.io.Serializable

/**
 * categoryId is a nullable String defaulting to "0", unlike ShortVideoReq's Int CategoryId; pageNum
 * is the page asked for, from 1.
 */
data class VideoReq(
    val categoryId: String? = "0",
    val pageNum: Int = 1
): Serializable
