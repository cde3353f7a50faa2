/*
 * Handles media callbacks for GDT video ads bound with pattern type 2, and only video start acts.
 * On start it resets DrawVideoActivity.playState.playTime to 0, posts event 3016 and starts the
 * countdown. It then schedules GdtDelayedEvent, which posts 3012, through the postDelayed
 * extension with 4000, and every other callback is empty.
 */
package com.zaltavia.module_video.adapters

import android.util.Log

import com.zaltavia.frame.common.event.EventMessage

import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_video.DrawVideoActivity

import org.greenrobot.eventbus.EventBus

class GdtMediaListener : NativeADMediaListener {
    override fun onVideoInit() {

    }

    override fun onVideoLoading() {

    }

    override fun onVideoReady() {

    }

    override fun onVideoLoaded(videoDuration: Int) {

    }

    override fun onVideoStart() {
        Log.e("XXXXXXXXX", "2222222")
        DrawVideoActivity.playState.playTime = 0
        EventBus.getDefault().post(EventMessage<Any>(3016))
        DrawVideoActivity.playState.startCountdown()
        this.postDelayed(4000, GdtDelayedEvent)
    }

    override fun onVideoPause() {

    }

    override fun onVideoResume() {

    }

    override fun onVideoCompleted() {

    }

    override fun onVideoClicked() {

    }

    override fun onVideoError(error: AdError?) {

    }

    override fun onVideoStop() {

    }
}
