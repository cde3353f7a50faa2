package com.zaltavia.module_video.data

//视频
data class VideoData(
    val bsyImgUrl: String? ="",
    val bsyUrl: String? ="",
    var favorites :Long =0,
    val id: String? ="",
    val title: String? ="",
    val watchCount:String? ="",
    val videoTime:String? ="",
    var isLike :Boolean =false,
    var isAd :Boolean =false,
)
