/*
 * Holds one list of strings that may be null, so callers must check for null.
 */
package com.zaltavia.module_video.data

import java.util.ArrayList

data class CpVideoData(
    val list: ArrayList<String>?
)
