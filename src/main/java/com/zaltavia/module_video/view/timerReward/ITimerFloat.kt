package com.zaltavia.module_video.view.timerReward

import com.zaltavia.frame.common.mvvm.BaseFragment

/**
 * Every callback carries the id passed to attach, so one listener can tell several windows apart.
 */
interface ITimerFloat {

    /**
     * All methods have empty default bodies, so an implementer overrides only the events it needs.
     */
    interface  Callback{
        /**
         * 计时开始
         */
        fun onStart(id:String){}
        /**
         * 奖励
         *
         * @param reward
         * 奖励值
         */

        fun onReward(reward: Int,id:String){}

        /**
         * 悬浮window
         */
        fun onShown(id:String){}

        /**
         * 悬浮window消失
         */
        fun onDismiss(id:String){}

        /**
         * 视频倒计时暂停
         */
        fun onTimerPause(id:String){}

        /**
         * 视频马上完成恢复倒计时
         */

        fun onTimerResume(id:String){}

        /**
         * 视频倒计时开始
         */
        fun onTimerStart(id:String){}

        /**
         * 视频倒计时停止
         *
         */
        fun onTimerStop(id:String){}

        /**
         * 触发通知
         */
        fun onDispatch(id:String){}

        /**
         * 结束
         */
        fun onEnd(id:String){}

        /**
         * 绑定
         *
         * @param id .
         */
        fun onAttach(id:String){}

    }

    /**
     * 计时器时间
     *
     * @param data
     * @return
     */
    fun getAvailableTime(data: Any): Long

    /**
     * 绑定
     * @param activity
     */
    fun attach(activity: BaseFragment,id: String)


    /**
     * 显示悬浮window
     */
    fun show()
    //window 消失
    fun dismiss()

    /**
     * 通知
     */
    fun dispatch()

    /**
     * 注册回调
     *
     * @param callback
     */
    fun registerCallback(callback: Callback)

    /**
     * 取消订阅
     *
     * @param callback
     */
    fun unregisterCallback(callback: Callback)


    /**
     * 新增拦截过滤
     */
    fun addTimerInterceptFilter(filter: (time: Long) -> Boolean):(time: Long) -> Boolean

}
