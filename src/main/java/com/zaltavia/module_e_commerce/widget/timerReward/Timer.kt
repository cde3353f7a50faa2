/*
 * Runs a fragment-bound timer that advances in 25 ms steps on a coroutine and reports start, tick,
 * end and destroy events to registered listeners on the main thread. The fragment's lifecycle
 * drives it: onPause records whether ticking was on and pauses, and onResume resumes only in that
 * case. A step counts only when every filter returns true, and the built-in filter reads
 * shouldTick, so pausing freezes progress while the loop keeps running. Each counted step adds one
 * to progress, and the run ends once progress reaches totalTime times ITimer.ratio.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.utils.CoroutineUtils
import com.zaltavia.utils.ThreadUtil
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

 class Timer(
    override val activity: BaseFragment,
    override val callBack: ITimerFloat.Callback,
    override val id: String
) : ITimer, DefaultLifecycleObserver {

    @Volatile
    internal var isTimerStarted = false

    private var isLastStateRunning = false

    @Volatile
    private var shouldTick = false

    @Volatile
    private var mAvailableTime: Long = 0
    internal var totalTime:Float = 0f
    @Volatile
    internal var progress:Int = 0
    init {
        // Lifecycle observers must be added on the main thread, so posting this lets a Timer be
        // built from any thread.
        ThreadUtil.runOnUiThread {
            activity.lifecycle.addObserver(this)
        }
    }

    private var job: Job? = null

    private var disposable: Disposable? = null

    @Volatile
    private var isDestroy = false


    /*************************lifecycle */
    override fun onPause(owner: LifecycleOwner) {
        // Read before pauseTimer clears shouldTick, so a timer the caller had already paused stays
        // paused after onResume.
        isLastStateRunning = shouldTick
        pauseTimer()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isLastStateRunning) resumeTimer()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Set first so the loop in createJobTimer also exits on its own next check.
        isDestroy = true
        stopTimer()
        onTimerDestroy()
    }

    /******* state ***************/
    override fun pauseTimer() {
        shouldTick = false
        callBack.onTimerPause(id)
    }

    override fun resumeTimer() {
        // This is a no-op before the first counted step and after onTimerEnd clears the flag.
        if (!isTimerStarted) return
        shouldTick = true
        callBack.onTimerResume(id)
    }

    override fun startTimer() {
        shouldTick = true
        disposable?.apply {
            if (!isDisposed) dispose()
        }
        // The old loop is cancelled before a new one starts so that only one loop keeps adding to
        // progress; progress and mAvailableTime are not reset here.
        job?.apply {
            if (isActive) cancel()
        }
        job = createJobTimer()
        callBack.onTimerStart(id)
    }

    override fun stopTimer() {
        shouldTick = false
        disposable?.apply {
            if (!isDisposed) dispose()
        }
        job?.apply {
            if (isActive) cancel()
        }
        callBack.onTimerStop(id)
    }

    /** 设置与获取状态和计时时间数据。 */
    override val availableTime: Long get() {
        return mAvailableTime
    }

    override fun setProgress(progress: Float) {
        // The fraction is dropped, so 12.9 becomes 12.
        this.progress = progress.toInt()
    }

    override fun setTime(time: Float) {
        this.totalTime = time
    }

    override val isStarted: Boolean get() {
        return isTimerStarted
    }

    /*****************timer callback */
    private val callbacks by lazy {
        ArrayList<ITimer.Callback>()
    }

    override fun registerTimerCallback(callback: ITimer.Callback) {
        // Duplicates are ignored so each listener gets one call per event.
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    override fun unregisterTimerCallback(callback: ITimer.Callback) {
        callbacks.remove(callback)
    }

    /***************** filter */
    // The default filter only lets time pass while the timer is ticking
    internal val filters by lazy {
        arrayListOf<(Long) -> Boolean>(
            { shouldTick }
        )
    }

    /**
     * The same lambda is returned for later removal, which matches by equality, so passing another
     * lambda with the same body removes nothing.
     */
    override fun addInterceptFilter(interceptor: (timestamp: Long) -> Boolean)= (interceptor).apply {
        filters.add(this)
    }

    override fun removeInterceptFilter(interceptor: (timestamp: Long) -> Boolean): Boolean{
        filters.apply {
            val iterator = this.iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next == interceptor) {
                    iterator.remove()
                    return true
                }
            }
        }
        return false
    }

    /**************定时器 tick and job*****************/

    private fun createJobTimer(): Job {
        // Cleared so the first counted step of the new run fires onTimerStart again.
        isTimerStarted = false
        var time = 0L
        var isEnd = false
        val fastTiming = 25L
        return CoroutineUtils.launchJob {
            while (!isDestroy && isActive && !isEnd) {
                delay(fastTiming)
                // time counts every 25 ms step, including paused ones, and is what filters
                // receive.
                time += fastTiming
                if (filters.all { it(time) }) {
                    if (!isTimerStarted) {
                        CoroutineUtils.withMain {
                            onTimerStart()
                        }
                        isTimerStarted = true
                    }
                    mAvailableTime += fastTiming
                    progress++

                    if (totalTime*ITimer.ratio >progress){
                        CoroutineUtils.withMain {
                            onTick(progress.toFloat(),totalTime*ITimer.ratio,totalTime)
                        }
                    }else{
                        CoroutineUtils.withMain {
                            onTimerEnd()
                        }
                        isEnd = true
                    }

                }

            }
        }

    }

    internal  fun onTick(progress:Float,total:Float,totalTime:Float) {
        callbacks.forEach {
        it.onTimerTick(progress, total,totalTime,id)
        }
    }

    private fun onTimerDestroy() {
        callbacks.forEach {
            it.onTimerDestroy(progress.toFloat(), totalTime*ITimer.ratio,totalTime,id)
        }
        // Listeners are notified before the lists are cleared, so each one still gets this final
        // call.
        callbacks.clear()
        filters.clear()
        job?.cancel()
    }

    internal fun onTimerEnd() {
        callbacks.forEach {
            it.onTimerEnd( totalTime*ITimer.ratio,totalTime,id)
        }
        // Cleared so resumeTimer does nothing once the run has ended.
        isTimerStarted = false
    }

    internal fun onTimerStart() {
        callbacks.forEach {
            it.onTimerStart( totalTime*ITimer.ratio,totalTime,id)
        }
    }
}
