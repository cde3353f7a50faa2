/*
 * Pairs a concern_id with a name as an immutable Serializable value.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class ConcernTag(
    val concern_id: String,
    val name: String
):Serializable
