/*
 * Drives a shared timer in rounds for one key. start registers this object as the timer's
 * callback, restores progress from the time the float window holds for the key, and runs the
 * timer. Each round's end tells the ITimerFloat callback and shows the skin video dialog, whose
 * dismissal resets the timer and starts it again. destroy unregisters and stops the timer, so no
 * further round begins.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_e_commerce.widget.SkinVideoDialog

/**
 * The browse-time reward of a page (data is its key): the bubble's ring fills over ROUND_SECONDS of counted
 * time, then the timer holds and the skin video dialog offers a rewarded video; once the dialog is gone the
 * next round starts. Time the float window remembers for the key (counted before the page was left) is taken
 * up again, so the ring goes on where it stood.
 */
class LandScapeVideoRewardNewControl(
    private val activity: BaseFragment,
    private val data: String,
    private val callback: ITimerFloat.Callback,
    private val floatWindow: TimerRewardFloatNewWindow,
    private val timer: ITimer
) : IRewardControl, ITimer.Callback {

    companion object {
        const val ROUND_SECONDS = 60f
    }

    override fun start() {
        // Registered before startTimer, so the first onTimerEnd already reaches this object.
        timer.registerTimerCallback(this)
        timer.setTime(ROUND_SECONDS)
        // Integer division by 25 drops any remainder of the stored time.
        val ticks = floatWindow.getAvailableTime(data) / 25
        // Keeps only the part inside the current round, since the modulus is one round in timer
        // units: with ratio r, a stored count of 60r + k ticks resumes at k.
        timer.setProgress((ticks % (ROUND_SECONDS * ITimer.ratio).toLong()).toFloat())
        timer.startTimer()
    }

    override fun destroy() {
        timer.unregisterTimerCallback(this)
        timer.stopTimer()
    }

    override fun onTimerEnd(total: Float, totalTime: Float, id: String) {
        callback.onEnd(id)
        // The app has no service that pays for the video here, so the dialog's answers need no handling:
        // the next round starts when the dialog goes, rewarded, failed or closed.
        SkinVideoDialog.show(activity.requireActivity(), true, object : SkinVideoDialog.PlayVideo {
            override fun getEcpm(ecpm: String) {}

            override fun close() {}
        })
        // The listener is set only when show leaves a dialog in SkinVideoDialog.dialog; that
        // dismissal is what starts the next round.
        SkinVideoDialog.dialog?.setOnDismissListener { nextRound() }
    }

    private fun nextRound() {
        // Progress returns to zero before restarting, so each new round begins with an empty ring.
        timer.setProgress(0f)
        timer.startTimer()
    }
}
