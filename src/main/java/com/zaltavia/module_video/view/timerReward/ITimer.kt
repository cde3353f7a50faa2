/*
 * Describes a countdown timer tied to a Fragment. It exposes its available time in milliseconds,
 * can be started, stopped, paused and resumed, and reports lifecycle events to registered Callback
 * listeners. Every Callback method has an empty default body, so a listener overrides only the
 * events it needs. Each event carries the timer id, so one listener can tell several timers apart.
 * The companion holds the state codes and converts progress to time.
 */
package com.zaltavia.module_video.view.timerReward

import androidx.annotation.IntDef
import androidx.fragment.app.Fragment

@Suppress("KDocUnresolvedReference")
interface ITimer {

    val activity: Fragment

    /**
     * 可用时长（ms）
     */
    val availableTime: Long

    val callBack: ITimerFloat.Callback

    val id: String

    fun startTimer()

    fun stopTimer()

    fun resumeTimer()

    fun pauseTimer()

    @STATE
    val isStarted: Boolean

    fun unregisterTimerCallback(callback: Callback)

    fun registerTimerCallback(callback: Callback)

    fun addInterceptFilter(interceptor: (time: Long) -> Boolean): (time: Long) -> Boolean

    fun removeInterceptFilter(interceptor: (time: Long) -> Boolean): Boolean

    fun setProgress(progress: Float)

    fun setTime(time: Float)

    /**
     * Lint-only check that an annotated Int is one of the four state codes 0 to 3; SOURCE
     * retention keeps it out of the compiled class.
     */
    @IntDef(
        STATE_IDLE,
        STATE_STOP,
        STATE_TICK,
        STATE_PAUSE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class STATE


    interface Callback {
        /**
         * 计时器开始
         *
         * @param total 总时长
         * @param totalTime 总时长记录
         */
        fun onTimerStart(total: Float, totalTime: Float, id: String) {}

        /**
         * 计时器tick
         *
         * @param progress 进度条进度变化
         */
        fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {}

        /**
         * 计时器结束
         *
         * @param total 总时长
         */
        fun onTimerEnd(total: Float, totalTime: Float, id: String) {}

        /**
         * 计时器被销毁
         *
         * @param total  总时长
         * @param totalTime 总时长记录
         */
        fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {}
    }


    companion object {

        const val STATE_IDLE = 0
        const val STATE_STOP = 1
        const val STATE_TICK = 2
        const val STATE_PAUSE = 3

        /**
         * getTimeFrmProgress divides by this, so a progress of 200 becomes a time of 5.
         */
        const val ratio = 40f

        /**
         * 进度转换成时间
         * @return 时间
         *
         */
        fun getTimeFrmProgress(progress: Float) = progress / ratio
    }
}
