/*
 * Contract for a reward controller: it exposes its float callback, starts once, and adds or
 * removes timer callbacks.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

interface IRewardInterface {

    val callback: ITimerFloat.Callback

    fun registerTimerCallback(callback: ITimer.Callback)

    fun start()

    fun unregisterTimerCallback(callback: ITimer.Callback)

}
