/*
 * Runs a lifecycle-bound timer that ticks every 25 ms on a coroutine and reports start, tick, end
 * and destroy to registered callbacks on the main thread. Progress and elapsed time advance only
 * while shouldTick is true and every filter accepts the tick. The host fragment's lifecycle drives
 * it: pause remembers whether it was ticking and halts, resume restarts it only if it was, and
 * destroy stops the loop and clears callbacks and filters. startTimer must be called to launch the
 * loop, and setTime decides the end point. The constructor callBack separately hears start, stop,
 * pause and resume.
 */
package com.zaltavia.module_video.view.timerReward

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.utils.CoroutineUtils
import com.zaltavia.utils.ThreadUtil as UiExecutor
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class Timer(
    override val activity: BaseFragment, override val callBack: ITimerFloat.Callback,
    override val id: String//定时器id,可以为业务其他标识id
) : ITimer, DefaultLifecycleObserver {
    private var disposable: Disposable? = null
    private var job: Job? = null

    /**
     * Lifecycle observers must be added on the main thread, so registration is posted there.
     */
    init {
        UiExecutor.runOnUiThread {
            activity.lifecycle.addObserver(this)//添加声明周期监听
        }
    }

    /**
     * 创建 job定时器
     */
    private fun createJobTimer(): Job {
        // Reset so the first accepted tick of this run fires onTimerStart again.
        isTimerStarted = false//每次点击开始均表示定时器重新开始
        // time and isEnd belong to this job, so a restart counts time from 0, while the fields
        // mAvailableTime and progress keep their values.
        var time: Long = 0
        var isEnd: Boolean = false
        return CoroutineUtils.launchJob {
            // time advances even when the timer is paused or a filter rejects the tick.
            // mAvailableTime and progress advance only while it ticks and every filter passes.
            while (!isDestroy && isActive && !isEnd) {
                delay(25)
                time += 25
                // all() stops at the first filter that returns false.
                if (shouldTick && filters.all {
                        it.invoke(time)
                    }) {
                    if (!isTimerStarted) {
                        CoroutineUtils.withMain {
                            //currentThread main
                            onTimerStart()
                        }
                        isTimerStarted = true
                    }
                    mAvailableTime += 25
                    progress++
                    //由于其他监听若主UI线程执行过比较复杂,会有微小影响,但整个执行链路在子线程
                    if (totalTime * ITimer.ratio > progress) {
                        CoroutineUtils.withMain {
                            //currentThread main
                            onTick(
                                progress.toFloat(),
                                totalTime * ITimer.ratio,
                                totalTime
                            )
                        }
                    } else {
                        CoroutineUtils.withMain {
                            //currentThread main
                            onTimerEnd()
                        }
                        // Ends the while loop after the end callbacks have run.
                        isEnd = true
                    }
                }
            }
        }
    }

    /**
     * 定时器每次更新事件
     */
    private fun onTick(progress: Float, total: Float, totalTime: Float) {
        callbacks.forEach {
            it.onTimerTick(progress, total, totalTime, id)
        }
    }

    /**
     * 定时器销毁
     */
    private fun onTimerDestroy() {
        callbacks.forEach {
            it.onTimerDestroy(progress.toFloat(), totalTime * ITimer.ratio, totalTime, id)
        }
        callbacks.clear()
        filters.clear()
        job?.cancel()
    }

    /**
     * 定时器完成时间到的触发
     */
    private fun onTimerEnd() {
        callbacks.forEach {
            it.onTimerEnd(totalTime * ITimer.ratio, totalTime, id)
        }
        // Cleared so resumeTimer is ignored until a new run accepts its first tick.
        isTimerStarted = false
    }

    /**
     * 定时器开始时的触发
     */
    private fun onTimerStart() {
        callbacks.forEach {
            it.onTimerStart(totalTime * ITimer.ratio, totalTime, id)
        }
    }

    /**
     * 自定义拦截tick条件,返回true
     */
    val filters: CopyOnWriteArrayList<(Long) -> Boolean> by lazy {
        // Default filter: at whole-second values of time, it passes unless mAvailableTime is a
        // multiple of 60000 and shouldTick is false. Every other tick passes.
        CopyOnWriteArrayList(listOf(
            ({ time ->
                if (time % 1000 == 0L) {
                    mAvailableTime.toInt() % (60 * 1000) != 0 || shouldTick//每过60s,弹窗,暂停
                } else {
                    true
                }
            })
        ))
    }

    /**
     * 添加自定义拦截tick条件
     */
    override fun addInterceptFilter(interceptor: (Long) -> Boolean): (Long) -> Boolean {
        // Returning the same lambda lets the caller keep the reference that removeInterceptFilter
        // compares against.
        filters.add(interceptor)
        return interceptor
    }

    /**
     * 定时器最后运行状态是否为运行,例如在执行周期事件中销毁,则需要判断能否恢复
     */
    private var isLastStateRunning = false

    /**
     * isDestroy is set first so the loop's condition fails even if cancellation is still pending.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        isDestroy = true
        stopTimer()
        onTimerDestroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Captured before pauseTimer clears shouldTick, so onResume can tell whether the timer was
        // ticking.
        isLastStateRunning = shouldTick
        pauseTimer()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isLastStateRunning) {
            resumeTimer()
        }
    }

    override fun pauseTimer() {
        shouldTick = false
        callBack.onTimerPause(id)
    }

    override fun registerTimerCallback(callback: ITimer.Callback) {
        // Duplicate registrations are ignored, so each callback gets one call per event.
        if (callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
    }

    override fun removeInterceptFilter(interceptor: (Long) -> Boolean): Boolean {
        var remove = false
        run loop@{
            // CopyOnWriteArrayList iterates over a snapshot, so removeAt inside the loop does not
            // throw. Only the first matching entry is removed.
            filters.forEachIndexed { index, item ->
                if (item == interceptor) {
                    filters.removeAt(index)
                    remove = true
                    return@loop
                }
            }
        }
        return remove
    }

    override fun resumeTimer() {
        if (!isTimerStarted) {
            return
        }
        shouldTick = true
        callBack.onTimerResume(id)
    }

    override fun setProgress(progress: Float) {
        // The fractional part is dropped, so 12.7 becomes 12.
        this.progress = progress.toInt()
    }

    override fun setTime(time: Float) {
        this.totalTime = time
    }

    override fun startTimer() {
        shouldTick = true
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        // Cancels any earlier loop so only one job advances progress.
        job?.apply {
            if (isActive) {
                cancel()
            }
        }
        job = createJobTimer()
        callBack.onTimerStart(id)
    }

    override fun stopTimer() {
        shouldTick = false
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        job?.apply {
            if (isActive) {
                cancel()
            }
        }
        callBack.onTimerStop(id)
    }

    override fun unregisterTimerCallback(callback: ITimer.Callback) {
        callbacks.remove(callback)
    }

    /**
     * tick回调 监听
     */
    private val callbacks: ArrayList<ITimer.Callback> by lazy {
        arrayListOf<ITimer.Callback>()
    }

    //执行周期后是否还继续执行
    @Volatile
    internal var shouldTick: Boolean = false

    //定时器是否销毁
    @Volatile
    internal var isDestroy: Boolean = false

    //定时器是否已经开始
    @Volatile
    internal var isTimerStarted: Boolean = false

    //定时器用时,默认0
    @Volatile
    internal var mAvailableTime: Long = 0

    /**
     * Grows by 25 for each accepted tick, so 40 accepted ticks give 1000.
     */
    override val availableTime: Long
        get() = mAvailableTime

    override val isStarted: Boolean
        get() = isTimerStarted

    //定时器当前进度,默认0
    @Volatile
    internal var progress: Int = 0

    //定时器总时间,默认0
    internal var totalTime: Float = 0f

}
