/*
 * Groups one Question with its Ans list and a show_answer flag.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class FeedQuestion(
    val ans_list: List<Ans>,
    val question: Question,
    val show_answer: Boolean
) : Serializable
