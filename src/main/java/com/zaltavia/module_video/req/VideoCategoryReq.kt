/*
 * A Serializable paging request; name and title are nullable and default to empty.
 */
package com.zaltavia.module_video.req

import java.io.Serializable

data class VideoCategoryReq(
    val categoryName: String? = "",
    var pageNum: Int = 1,
    val pageSize: Int = 20,
    val title: String? = ""
): Serializable
