/*
 * When the coin animation finishes, schedules DrawTestPlaybackFinishedTask with a delay of 1000
 * through the postDelayed extension; pause, repeat and step events do nothing.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.extensions.postDelayed
import e.v.a.d_2

/**
 * 金币动画播放结束回调
 */
class DrawTestSvgaPlaybackListener(val awardObserver: DrawTestAwardObserver) : d_2 {
    override fun onFinished() {
        this.postDelayed(1000, DrawTestPlaybackFinishedTask(this))
    }

    override fun onPause() {}
    override fun onRepeat() {}
    override fun onStep(frame: Int, percentage: Double) {}
}
