/*
 * Holds one mutable selection flag that starts out false.
 */
package com.zaltavia.module_video.data

data class ChannelData(var isSlect: Boolean = false)
