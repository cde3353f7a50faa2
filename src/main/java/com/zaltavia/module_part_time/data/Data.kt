/*
 * Page of FeedQuestion items plus has_more and offset; serializing requires Serializable user_list
 * elements.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class Data(
    val feed_question: List<FeedQuestion>,
    val has_more: Boolean,
    val offset: Int,
    val user_list: List<Any>
) : Serializable
