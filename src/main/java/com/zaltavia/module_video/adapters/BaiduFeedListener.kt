/*
 * Handles playback callbacks from the Baidu portrait feed video view, and only rendering start
 * does anything. On that start it marks DrawVideoActivity.playState as playing, resets playTime to
 * 0, posts event 3016 and starts the countdown. It then schedules BaiduDelayedEvent, which posts
 * 3015, through the postDelayed extension with 4000.
 */
package com.zaltavia.module_video.adapters

import android.util.Log

import com.zaltavia.frame.common.event.EventMessage

import com.baidu.mobads.sdk.api.IFeedPortraitListener
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_video.DrawVideoActivity

import org.greenrobot.eventbus.EventBus

class BaiduFeedListener : IFeedPortraitListener {
    override fun playCompletion() {

    }

    override fun playError() {

    }

    override fun pauseBtnClick() {

    }


    override fun playRenderingStart() {
        Log.e("XXXXXXXXX", "444444")
        DrawVideoActivity.playState.isVideoPlaying = true
        DrawVideoActivity.playState.playTime = 0
        EventBus.getDefault().post(EventMessage<Any>(3016))
        DrawVideoActivity.playState.startCountdown()
        this.postDelayed(4000, BaiduDelayedEvent)
    }

    override fun playPause() {

    }

    override fun playResume() {

    }

}
