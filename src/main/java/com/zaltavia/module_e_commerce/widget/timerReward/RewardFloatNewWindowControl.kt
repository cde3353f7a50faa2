/*
 * Wraps a Timer built from the fragment, callback and id, and chooses a reward control from data.
 * String data gives a LandScapeVideoRewardNewControl that shares the same timer and float window;
 * any other data gives none. start is guarded by isStarted, starts the control and reports
 * onStart. destroy clears isStarted and destroys the control, so start can run again afterwards.
 * Timer operations and callback registration go straight to the timer.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

import com.zaltavia.frame.common.mvvm.BaseFragment

class RewardFloatNewWindowControl(
    val activity: BaseFragment,
    val data: Any,
    override val callback: ITimerFloat.Callback,
    private val floatWindow: TimerRewardFloatNewWindow,
    val id: String
) : IRewardInterface, ITimer.Callback {
    var isStarted: Boolean = false
        private set
    /**
     * The timer must be declared above init, because init passes it to the control and Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val timer: ITimer = Timer(activity, callback, id)

    private val control:IRewardControl?

    init {
        // For non-String data control is null. start then only sets the flag and calls onStart,
        // and destroy only resets the flag.
        control = when (data) {
            is String -> {
                // 视频
                LandScapeVideoRewardNewControl(
                    activity,
                    data,
                    callback,
                    floatWindow,
                    timer
                )
            }
            else -> null
        }
    }


     fun addTimerInterceptFilter(filter: (Long) -> Boolean): (Long) -> Boolean {
        return timer.addInterceptFilter(filter)
    }

     fun destroy() {
        isStarted = false
        control?.destroy();
    }

    val availableTime: Long
        get() = timer.availableTime

    /**
     * These overrides only call the empty ITimer.Callback defaults. This class never registers
     * itself with its timer.
     */
    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {
        super.onTimerDestroy(progress, total, totalTime, id)
    }

    override fun onTimerEnd(total: Float, totalTime: Float, id: String) {
        super.onTimerEnd(total, totalTime, id)
    }

    override fun onTimerStart(total: Float, totalTime: Float, id: String) {
        super.onTimerStart(total, totalTime, id)
    }

    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {
        super.onTimerTick(progress, total, totalTime, id)
    }

     /**
      * pause() calls stopTimer, resume() calls startTimer, and resumeTimer() calls resumeTimer.
      */
     fun pause() {
        timer.stopTimer()
    }

    override fun registerTimerCallback(callback: ITimer.Callback) {
        timer.registerTimerCallback(callback)
    }


     fun resume() {
        timer.startTimer()
    }

     fun resumeTimer(){
        timer.resumeTimer()
    }
     /**
      * A second call before destroy returns early, so onStart fires once per start cycle.
      */
     override fun start() {
        if (isStarted) {
            return
        }
        isStarted = true
        control?.start();
        callback.onStart(id)
    }

    override fun unregisterTimerCallback(callback: ITimer.Callback) {
        timer.unregisterTimerCallback(callback)
    }

}
