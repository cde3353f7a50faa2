/*
 * Holds a title, body text and several picture strings in a mutable ArrayList.
 */
package com.zaltavia.module_part_time.data

import java.util.ArrayList

data class Skin4PartTimeData(
    val pic:ArrayList<String>,
    val title:String,
    val content:String
)
