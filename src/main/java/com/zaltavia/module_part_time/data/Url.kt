/*
 * Wraps one URL string, and is Serializable so ThumbImage can serialize its url_list.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class Url(
    val url: String
):Serializable
