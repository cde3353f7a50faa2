/*
 * Holds one question record: its content, concern tags, counts, status flags and an optional user,
 * which may be null. It is Serializable, so it can be passed whole, but Java serialization also
 * requires every nested object it holds to be Serializable.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class Question(
    val concern_tags: List<ConcernTag>,
    val content: Content,
    val create_time: Int,
    val display_status: Int,
    val follow_count: Int,
    val group_id: Int,
    val highlight: Highlight,
    val is_answer: Boolean,
    val is_follow: String,
    val is_slave: Int,
    val item_id: Int,
    val nice_ans_count: Int,
    val normal_ans_count: String,
    val qid: String,
    val show_profit_invite: Int,
    val show_time: String,
    val status: Int,
    val tag_id: Int,
    val tag_name: String,
    val title: String,
    val user: UserX?
):Serializable
