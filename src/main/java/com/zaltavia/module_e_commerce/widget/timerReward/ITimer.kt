/*
 * Declares a timer tied to a Fragment and an id that reports start, tick, end and destroy to
 * registered callbacks. Every Callback method has an empty default, so a listener overrides only
 * the events it needs. Interceptors are (Long) -> Boolean filters: addInterceptFilter returns a
 * filter and removeInterceptFilter returns a Boolean. The companion holds the four state values
 * that STATE accepts, plus the ratio between progress and time.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

import androidx.annotation.IntDef
import androidx.fragment.app.Fragment

interface ITimer {
    val activity: Fragment
    val callBack:ITimerFloat.Callback
    val id: String
    val isStarted: Boolean

    fun addInterceptFilter(interceptor: (Long) -> Boolean): (Long) -> Boolean

    fun pauseTimer()
    fun registerTimerCallback(callback: ITimer.Callback)
    fun removeInterceptFilter(interceptor: (Long) -> Boolean): Boolean
    fun resumeTimer()

    /**
     * 设置进度
     */
    fun setProgress(progress: Float)

    /**
     * 设置总时间
     */
    fun setTime(time: Float)
    fun startTimer()

    fun stopTimer()
    fun unregisterTimerCallback(callback: ITimer.Callback)

    /**
     * 配置气泡时常
     */
    val availableTime: Long

    interface Callback {

        fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {

        }

        fun onTimerEnd(total: Float, totalTime: Float, id: String) {

        }

        fun onTimerStart(total: Float, totalTime: Float, id: String) {

        }

        fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {

        }
    }

    companion object {
        /**
         * The values are not in declaration order: IDLE 0, STOP 1, TICK 2, PAUSE 3. STATE's IntDef
         * lists exactly these four.
         */
        const val STATE_IDLE = 0
        const val STATE_PAUSE = 3
        const val STATE_STOP = 1
        const val STATE_TICK = 2

        /**
         * A Float, so getTimeFrmProgress keeps fractions; for example, 50 / 40 = 1.25.
         */
        const val ratio = 40f

        /**
         * Divides by ratio, e.g. progress 200 gives 200 / 40 = 5.
         */
        fun getTimeFrmProgress(progress: Float): Float {
            return progress / ratio
        }
    }

    /**
     * Source retention keeps this annotation out of compiled classes; it only serves checks on
     * source.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [0, 1, 2, 3])
    annotation class STATE
}
