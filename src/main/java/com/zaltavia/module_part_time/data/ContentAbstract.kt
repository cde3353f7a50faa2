/*
 * Immutable Serializable pair of an image URL string and a text string.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class ContentAbstract(
    val image_url: String,
    val text: String
) : Serializable
