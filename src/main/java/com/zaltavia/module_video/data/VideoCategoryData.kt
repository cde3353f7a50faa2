package com.zaltavia.module_video.data

//视频分类
data class VideoCategoryData(
    val id : String,
    val name : String,
    var isSlect : Boolean = false
)
