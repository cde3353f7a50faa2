/*
 * Abstract base for a video controller view: a frame layout that callers link to a player through
 * setMediaControl, and that subclasses must be able to reset.
 */
package com.leo.android.videoplayer.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import video.player.core.api.control.MediaPlayerControl
import video.player.core.api.control.IVideoController

abstract class BaseVideoController(context: Context,attrs: AttributeSet?) : FrameLayout(context,attrs), IVideoController {
    var videoControl: MediaPlayerControl? = null

    /**
     * 重置控制器，将控制器恢复到初始状态。
     */
    abstract fun resetView()

    /**
     * 设置控制器与VideoPlayer关联
     */
    fun setMediaControl(mediaControl: MediaPlayerControl) {
        // Registration goes through the player; this method does not assign videoControl itself.
        mediaControl.setVideoController(this)
    }

}
