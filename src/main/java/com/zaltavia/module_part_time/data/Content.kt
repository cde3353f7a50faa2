/*
 * Immutable Serializable holder for text, a PicUri list and two display fields.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class Content(
    val big_pic_index: Int,
    val display_big_pic: Boolean,
    val pic_uri_list: List<PicUri>,
    val text: String
) : Serializable
