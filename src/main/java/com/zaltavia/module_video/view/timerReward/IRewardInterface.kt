/*
 * Contract for starting a reward flow and forwarding timer listener registration.
 */
package com.zaltavia.module_video.view.timerReward

interface IRewardInterface {
    val callback: ITimerFloat.Callback
    fun start()
    fun registerTimerCallback(callback: ITimer.Callback)
    fun unregisterTimerCallback(callback: ITimer.Callback)
}
