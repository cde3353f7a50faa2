/*
 * Describes a thumbnail by pixel size, type, address and a list of alternate Url entries, and is
 * serializable so it can be passed whole.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class ThumbImage(
    val height: Int,
    val type: String,
    val uri: String,
    val url: String,
    val url_list: List<Url>,
    val width: Int
):Serializable
