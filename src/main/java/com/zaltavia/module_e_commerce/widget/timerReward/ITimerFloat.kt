/*
 * Declares the contract for a bubble controller that attaches to a BaseFragment with an id, shows,
 * dismisses and dispatches, and reports to registered callbacks. Every Callback method defaults to
 * doing nothing and receives the id, so one listener can tell bubbles apart.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

import com.zaltavia.frame.common.mvvm.BaseFragment

/**
 * 气泡控制器
 */
interface ITimerFloat {
    interface Callback {
        fun onAttach(id: String) {}
        fun onDismiss(id: String) {}
        fun onDispatch(id: String) {}
        fun onEnd(id: String) {}
        fun onReward(reward: Int, id: String) {}
        fun onShown(id: String) {}
        fun onStart(id: String) {}
        fun onTimerPause(id: String) {}
        fun onTimerResume(id: String) {}
        fun onTimerStart(id: String) {}
        fun onTimerStop(id: String) {}
    }

    /**
     * Takes and returns the same (Long) -> Boolean filter shape as ITimer.addInterceptFilter.
     */
    fun addTimerInterceptFilter(filter: (Long) -> Boolean): (Long) -> Boolean

    fun attach(activity: BaseFragment, id: String)

    fun dismiss()
    /**
     * 事件分发
     */
    fun dispatch()

    /**
     * 配置气泡时长
     */
    fun getAvailableTime(data: Any): Long


    fun registerCallback(callback: Callback)
    fun show()

    fun unregisterCallback(callback: Callback)
}
