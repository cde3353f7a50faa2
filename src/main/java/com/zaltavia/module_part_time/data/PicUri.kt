/*
 * Picture metadata; has_char, mimetype, rgb and url are typed Any, so serializing needs
 * Serializable values.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class PicUri(
    val fold: Int,
    val has_char: Any,
    val height: Int,
    val mimetype: Any,
    val rgb: Any,
    val type: String,
    val url: Any,
    val web_uri: String,
    val width: Int
) : Serializable
