package com.zaltavia.module_video.data

/** The item type the video ViewModels page over (their lists are posted as their own data classes). */
class VideoBean
