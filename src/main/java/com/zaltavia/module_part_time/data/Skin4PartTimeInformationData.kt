/*
 * Holds a title, body text and exactly one picture string as plain values.
 */
package com.zaltavia.module_part_time.data

data class Skin4PartTimeInformationData(
    val pic:String,
    val title:String,
    val content:String
)
