/*
 * Immutable Serializable wrapper around a single interest string, nothing else.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class OtherAuth(
    val interest: String
) :Serializable
