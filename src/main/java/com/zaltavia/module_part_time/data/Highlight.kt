/*
 * Serializable holder of two nested integer lists, named content and title.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class Highlight(
    val content: List<List<Int>>,
    val title: List<List<Int>>
) : Serializable
