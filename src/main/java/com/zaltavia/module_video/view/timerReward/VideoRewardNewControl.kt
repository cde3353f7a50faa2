/*
 * start registers this control as the timer's callback, sets one round of ROUND_SECONDS and
 * resumes from the window's saved time. onTimerEnd reports the id to the callback and shows the
 * dialog, and dismissing the dialog restarts the timer from zero. destroy unregisters this control
 * and stops the timer but leaves the progress as it was.
 */
package com.zaltavia.module_video.view.timerReward

import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_video.widget.SkinVideoDialog

/**
 * The browse-time reward of one float window's data (a short video, or a page's key): the ring fills over
 * ROUND_SECONDS of counted time, then the timer holds and the skin video dialog offers a rewarded video; once the
 * dialog is gone the next round starts. Time the window remembers for the data (counted before it was let go) is
 * taken up again, so the ring goes on where it stood.
 */
open class VideoRewardNewControl(
    private val activity: BaseFragment,
    private val data: Any,
    private val callback: ITimerFloat.Callback,
    private val floatWindow: ITimerFloat,
    private val timer: ITimer
) : IRewardControl, ITimer.Callback {

    companion object {
        const val ROUND_SECONDS = 60f
    }

    override fun start() {
        timer.registerTimerCallback(this)
        timer.setTime(ROUND_SECONDS)
        // The saved time is divided by 25 to get timer ticks. Taken modulo one round's ticks
        // (ROUND_SECONDS * ITimer.ratio), only the part inside the current round carries over; one
        // full round plus 100 ticks resumes at 100.
        val ticks = floatWindow.getAvailableTime(data) / 25
        timer.setProgress((ticks % (ROUND_SECONDS * ITimer.ratio).toLong()).toFloat())
        timer.startTimer()
    }

    override fun destroy() {
        timer.unregisterTimerCallback(this)
        timer.stopTimer()
    }

    override fun onTimerEnd(total: Float, totalTime: Float, id: String) {
        callback.onEnd(id)
        // No service pays for the video here: the next round starts when the dialog goes, rewarded or not.
        SkinVideoDialog.show(activity.requireActivity(), true, object : SkinVideoDialog.PlayVideo {
            override fun getEcpm(ecpm: String) {}

            override fun close() {}
        })
        // The listener goes on whatever SkinVideoDialog.dialog holds right after show. If that is
        // null, no listener is set and the next round never starts.
        SkinVideoDialog.dialog?.setOnDismissListener {
            // Later rounds start from zero, unlike start, which resumes the saved time.
            timer.setProgress(0f)
            timer.startTimer()
        }
    }
}

/** The reward of the first float window (TimerRewardFloatWindow) for a short video: the same rounds. */
typealias VideoRewardControl = VideoRewardNewControl

/** The reward of a page's float window, keyed by a string: the same rounds. */
typealias LandScapeVideoRewardNewControl = VideoRewardNewControl
