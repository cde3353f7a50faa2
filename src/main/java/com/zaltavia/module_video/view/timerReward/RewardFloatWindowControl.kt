/*
 * Wires a reward flow for TimerRewardFloatWindow in the same way as RewardFloatNewWindowControl.
 * It builds a Timer from the fragment, callback and id, and picks a reward control from data. Only
 * BusData yields a control, VideoRewardControl. A String or any other data leaves control null, so
 * start just sets isStarted and fires onStart. The ITimer.Callback overrides do nothing.
 */
package com.zaltavia.module_video.view.timerReward

import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData

class RewardFloatWindowControl(
    val activity: BaseFragment,
    val data: Any,
    override val callback: ITimerFloat.Callback,
    private val floatWindow: TimerRewardFloatWindow,
    val id: String
) : IRewardInterface,ITimer.Callback {

    /**
     * Must stay above control, whose initializer passes this timer on.
     */
    private val timer: ITimer = Timer(activity, callback,id)

    var isStarted: Boolean = false
        private set

    private val control: IRewardControl? = when (data) {
        is CategoryData.BusData -> {
            VideoRewardControl(activity, data, callback, floatWindow, timer)
        }

        else -> null
    }

    /**
     * 新增计时拦截过滤
     */
    fun addTimerInterceptFilter(filter: (time: Long) -> Boolean) =
        timer.addInterceptFilter(filter)


    /**
     * Clearing isStarted lets a later start run again; with a null control nothing else happens.
     */
    fun destroy() {
        isStarted = false
        control?.destroy()
    }

    override fun start() {
        if (isStarted) {
            return
        }
        isStarted = true
        control?.start()
        callback.onStart(id)
    }

    fun getAvailableTime(): Long {
        return timer.availableTime
    }

    override fun registerTimerCallback(callback: ITimer.Callback) {
        timer.registerTimerCallback(callback)
    }

    override fun unregisterTimerCallback(callback: ITimer.Callback) {
        timer.unregisterTimerCallback(callback)
    }

    /**
     * Stops through stopTimer rather than pauseTimer, and resume below restarts through
     * startTimer.
     */
    fun pause() {
        timer.stopTimer()
    }

    fun resume() {
        timer.startTimer()
    }

    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {

    }

    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {

    }

    override fun onTimerEnd(total: Float, totalTime: Float, id: String) {

    }

    override fun onTimerStart(total: Float, totalTime: Float, id: String) {

    }


}
