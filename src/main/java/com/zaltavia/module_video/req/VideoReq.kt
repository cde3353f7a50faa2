package com.zaltavia.module_video.req

import java.io.Serializable

/**
 * categoryId is a nullable String defaulting to "0", unlike ShortVideoReq's Int CategoryId.
 */
data class VideoReq(
    val categoryId: String? = "0"
): Serializable
