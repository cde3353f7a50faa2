/*
 * Handles video callbacks from a TTNativeExpressAd, and only two of them act. When the ad video
 * starts, it resets DrawVideoActivity.playState.playTime to 0, posts event 3016 and schedules
 * CsjDelayedEvent, which posts 3012, through the postDelayed extension with 4000. A retry click is
 * only logged, and every other callback is empty.
 */
package com.zaltavia.module_video.adapters

import android.util.Log

import com.zaltavia.frame.common.event.EventMessage

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_video.DrawVideoActivity

import org.greenrobot.eventbus.EventBus

class CsjVideoListener : TTNativeExpressAd.ExpressVideoAdListener {
    override fun onVideoLoad() {

    }

    override fun onVideoError(errorCode: Int, extraCode: Int) {

    }

    override fun onVideoAdStartPlay() {
        Log.e("XXXXXXXXX", "11111")
        DrawVideoActivity.playState.playTime = 0
        EventBus.getDefault().post(EventMessage<Any>(3016))
        this.postDelayed(4000, CsjDelayedEvent)
    }

    override fun onVideoAdContinuePlay() {

    }

    override fun onProgressUpdate(current: Long, duration: Long) {

    }

    override fun onVideoAdPaused() {

    }

    override fun onVideoAdComplete() {

    }

    override fun onClickRetry() {
        Log.d("drawss", "onClickRetry!")
    }
}
