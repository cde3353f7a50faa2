/*
 * Wires a reward flow to a fragment. It builds a Timer from the fragment, callback and id, then
 * picks a reward control from the runtime type of data and drives it through start and destroy.
 * start runs once until destroy clears isStarted, and pause and resume stop and restart the timer.
 * The ITimer.Callback overrides here do nothing.
 */
package com.zaltavia.module_video.view.timerReward

import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData

/**
 * 悬浮window初始化操作控制类
 */
class RewardFloatNewWindowControl(
    val activity: BaseFragment,
    val data: Any,
    override val callback: ITimerFloat.Callback,
    private val floatWindow: TimerRewardFloatNewWindow,
    val id: String
) : IRewardInterface, ITimer.Callback {
    /**
     * Declared before control because property initializers run in order; if it came after, the
     * controls would be handed an uninitialized timer.
     */
    private val timer: ITimer = Timer(activity, callback, id)
    var isStarted: Boolean = false
        private set
    /**
     * BusData selects VideoRewardNewControl and a String selects LandScapeVideoRewardNewControl;
     * any other data leaves this null, so start and destroy only update isStarted and fire the
     * callback.
     */
    private val control: IRewardControl? = when (data) {
        is CategoryData.BusData -> {
            VideoRewardNewControl(activity, data, callback, floatWindow, timer)
        }
        is String -> {
            LandScapeVideoRewardNewControl(activity, data, callback, floatWindow, timer)
        }
        else -> {
            null
        }
    }


    /**
     * 新增计时拦截过滤
     */
    fun addTimerInterceptFilter(filter: (time: Long) -> Boolean) =
        timer.addInterceptFilter(filter)


    fun destroy() {
        isStarted = false
        control?.destroy()
    }

    override fun start() {
        if (isStarted) {
            return
        }
        // Setting the flag before control.start makes a re-entrant start during that call return
        // early.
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
     * Uses stopTimer rather than pauseTimer; resume restarts with startTimer, while resumeTimer
     * below goes to ITimer.resumeTimer.
     */
    fun pause() {
        timer.stopTimer()
    }

    fun resume() {
        timer.startTimer()
    }

    fun resumeTimer() {
        timer.resumeTimer()
    }


    override fun onTimerStart(total: Float, totalTime: Float, id: String) {

    }

    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {

    }

    override fun onTimerEnd(total: Float, totalTime: Float, id: String) {

    }

    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {

    }

}
