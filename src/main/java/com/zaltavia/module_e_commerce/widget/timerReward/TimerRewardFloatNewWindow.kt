/*
 * Keeps one app-wide instance that shows a draggable floating countdown window for each page id,
 * drives the countdown through a RewardFloatNewWindowControl, and tears everything down when the
 * page is dispatched. The companion entry points do nothing unless ConfigManager.browse_state is
 * set. The companion attach first records the host, a fan-out callback and the window, and only
 * then does setData build and start the control, because createControl needs the host, data and
 * callback all present. Timer events come back through ITimer.Callback to drive the
 * CircleProgressBar and, on destroy, to trigger dispatch. Per-id state lives in parallel maps
 * keyed by the same id, while the window position is one persisted pair shared by all ids.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator

import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_e_commerce.R
import com.zaltavia.utils.DensityUtils
import com.zaltavia.view.floatwindow.FloatView
import com.zaltavia.view.floatwindow.FloatWindow
import com.zaltavia.view.floatwindow.IFloatWindow
import com.zaltavia.view.floatwindow.ViewStateListener

import com.zaltavia.utils.sp.PreferenceDelegate

import java.util.WeakHashMap

class TimerRewardFloatNewWindow private constructor() : ITimerFloat, ITimer.Callback {


    companion object {
       /**
        * The single instance that every companion method works on, created on first use.
        */
       private val floatWindow: TimerRewardFloatNewWindow by lazy {
            TimerRewardFloatNewWindow()
        }

        /**
         * Uses the bus item's title as the page id and the item itself as the data, so remaining
         * time is later recorded against that object.
         */
        fun attach(activity: BaseFragment, data: CategoryData.BusData) :ITimerFloat {
            return attach(data, activity, data.title)
        }

        fun dispatch(data: CategoryData.BusData) {
            if (ConfigManager.browse_state) {
                // Pauses the control before dispatch(id) reads its availableTime and clears the
                // id's state.
                floatWindow.getControl(data.title)?.pause()
                floatWindow.dispatch(data.title)
            }
        }

        /**
         * Resumes only the timer of an existing control; the window's visibility is left as it is.
         */
        fun resume(data: String) {
            floatWindow.getControl(data)?.resumeTimer()
        }

        fun attach(activity: BaseFragment, data: String): ITimerFloat {
            return attach(data, activity, data)
        }

        /**
         * Returns the instance even when browse_state is off, so callers always get a non-null
         * ITimerFloat whose id-less methods act on whatever id was last attached, if any.
         */
        private fun attach(data: Any, activity: BaseFragment, id: String): ITimerFloat {
            if (ConfigManager.browse_state) {
                floatWindow.attach(activity, id)
                floatWindow.setData(data, id)
            }
            return floatWindow
        }

        fun dispatch(data: String) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(data)?.pause()
                floatWindow.dispatch(data)
            }
        }
    }



    /**
     * Pixel gap kept between the window and the left or right screen edge when it snaps; with 0
     * the window touches the edge.
     */
    private var SLIDE_MARGIN = 0

    // 所有 Activity页面唯一标识值, in the order they were last attached (getId takes the latest)
    private val ids: HashSet<String> by lazy {
        // initData removes and then re-adds an id, which moves it to the end of this
        // insertion-ordered set.
        LinkedHashSet<String>()
    }

    // 当前页面宿主的所属 Activity
    private val activities: WeakHashMap<String, BaseFragment> by lazy {
        WeakHashMap<String, BaseFragment>()
    }

    // 当前的浮窗依赖数据
    private val dataMap: MutableMap<String, Any> by lazy {
        mutableMapOf<String, Any>()
    }

    // 当前的浮窗回调
    private val callbackMap: MutableMap<String, ITimerFloat.Callback> by lazy {
        mutableMapOf<String, ITimerFloat.Callback>()
    }

    // 当前所有浮窗内容时间
    private val timeRecord: LruCache<Any, Long> by lazy {
        // Keyed by the data object rather than by id, so a page attached later with equal data can
        // read its remaining time through getAvailableTime; holds at most 20 entries and evicts
        // the least recently used.
        LruCache<Any, Long>(20)
    }
    private val views: MutableMap<String, View> by lazy {
        mutableMapOf<String, View>()
    }


    private val screenHeight by lazy { DensityUtils.getTotalHeight() }


    private val screenWidth by lazy {
        DensityUtils.getScreenWidth()
    }



    /**
     * Persisted to preferences and shared by every window; -1 means no position has been saved
     * yet, which calculateView replaces with defaults.
     */
    private var positionX by PreferenceDelegate({ "float_wnd_x" }, Int::class.javaObjectType, -1)
    private var positionY by PreferenceDelegate({ "float_wnd_y" }, Int::class.javaObjectType, -1)

    /**
     * Listeners registered from outside, per id; the fan-out built in createCallback iterates this
     * same list object.
     */
    private val callbacks: MutableMap<String, MutableList<ITimerFloat.Callback>> by lazy {
        mutableMapOf<String, MutableList<ITimerFloat.Callback>>()
    }

    /**
     * A null value means createControl failed because the host, data or callback was missing;
     * setData retries creation in that case.
     */
    private val controls: WeakHashMap<String, RewardFloatNewWindowControl?> by lazy {
        WeakHashMap<String, RewardFloatNewWindowControl?>()
    }

    private fun createCallback(id: String): ITimerFloat.Callback {
        // Captures the list stored for id (made here if none yet, so that listeners registered
        // later join it) and fans each event out to every listener in it.
        val listeners = callbacks.getOrPut(id) { mutableListOf() }
        return object : ITimerFloat.Callback {
            override fun onAttach(id: String) {
                listeners.forEach {
                    it.onAttach(id)
                }
            }

            override fun onDismiss(id: String) {
                listeners.forEach {
                    it.onDismiss(id)
                }
            }

            override fun onDispatch(id: String) {
                listeners.forEach {
                    it.onDispatch(id)
                }
            }

            override fun onEnd(id: String) {
                listeners.forEach {
                    it.onEnd(id)
                }
            }

            override fun onShown(id: String) {
                listeners.forEach {
                    it.onShown(id)
                }
            }

            override fun onStart(id: String) {
                listeners.forEach {
                    it.onStart(id)
                }
            }

            override fun onTimerPause(id: String) {
                listeners.forEach {
                    it.onTimerPause(id)
                }
            }

            override fun onTimerResume(id: String) {
                listeners.forEach {
                    it.onTimerResume(id)
                }
            }

            override fun onTimerStart(id: String) {
                listeners.forEach {
                    it.onTimerStart(id)
                }
            }

            override fun onTimerStop(id: String) {
                listeners.forEach {
                    it.onTimerStop(id)
                }
            }

        }
    }

    /**
     * Registers this instance for timer events before start, so events emitted from start onward
     * reach onTimerStart, onTimerTick and onTimerDestroy.
     */
    private fun createControl(id: String): RewardFloatNewWindowControl? {
        val activity = getActivity(id)
        val data = getData(id)
        val callback = getCallback(id)
        return if (activity != null && data != null && callback != null) {
            RewardFloatNewWindowControl(activity, data,callback,this,id).apply {
                registerTimerCallback(this@TimerRewardFloatNewWindow)
                start()
            }
        } else {
            null
        }
    }



    /**
     * 浮窗消失/失效，记录剩余时间并分发，清理该浮窗的数据
     */
    private fun dispatch(id: String) {
        // Has no effect for ids that were never attached or are already dispatched, so a second
        // dispatch, from the companion or from onTimerDestroy, does nothing.
        if (ids.contains(id)) {
            // Runs before the maps are cleared because the cache key comes from dataMap; any
            // failure here, including a missing data entry, is swallowed so the cleanup below
            // still runs.
            runCatching {
                getControl(id)?.also {
                    timeRecord.put(dataMap[id]!!, it.availableTime)
                }
            }
            // onDispatch is sent while the callback is still stored; after the removals below, no
            // listener hears of this id again.
            getCallback(id)?.onDispatch(id)
            callbackMap.remove(id)
            controls.remove(id)
            dataMap.remove(id)
            activities.remove(id)
            callbacks.remove(id)
            views.remove(id)
            ids.remove(id)
            FloatWindow.destroy(id)
        }
    }

    private fun getActivity(id: String): BaseFragment? {
        return activities[id]
    }


    private fun getCallback(id: String): ITimerFloat.Callback? {
        return callbackMap[id]
    }

    private fun getControl(id: String): RewardFloatNewWindowControl? {
        return controls[id]
    }

    private fun getData(id: String): Any? {
        return dataMap[id]
    }

    /**
     * The most recently attached id, or null when none is attached; every id-less interface method
     * acts on it.
     */
    private fun getId(): String? {
        return ids.lastOrNull()
    }

    private fun initData(id: String, activity: BaseFragment) {
        ids.remove(id)
        ids.add(id)
        this.activities[id] = activity
        callbackMap[id] = createCallback(id)
    }

    /**
     * Data is stored first because createControl reads it back through getData. A missing or null
     * control entry gets a new control, a started control is left alone, a stopped control with a
     * matching id is restarted, and any other control is replaced.
     */
    private fun setData(data: Any, id: String) {
        this.dataMap[id] = data
        if (controls.containsKey(id)) {
            val control = controls[id]
            if (control == null) {
                controls[id] = createControl(id)
            } else {
                // 已开始调度
                if (control.isStarted) {
                    return
                }
                // 同一调度任务，重新开始
                if (control.id == id) {
                    control.start()
                } else {
                    // 更新调度任务
                    controls[id] = createControl(id)
                }
            }
        } else {
            // 新 Activity的调度任务
            controls[id] = createControl(id)
        }
    }


    /**
     * X and Y come from the persisted, already snapped position, and each finished move animation
     * saves the new coordinates, so every later window opens there. onShow and onHide are
     * forwarded as onShown and onDismiss to the id's listeners.
     */
    private fun setFloatWindow(id: String, view: View?) {
        FloatWindow.with()
           .setDesktopShow(false)
           .setTag(id)
           .setX(positionX)
           .setY(positionY)
           .setMoveType(1, SLIDE_MARGIN, SLIDE_MARGIN)
           .setMoveStyle(500, BounceInterpolator())
           .setView(view!!)
           .setViewStateListener(object : ViewStateListener {
               override fun onMoveAnimEnd(mFloatView: FloatView) {
                   positionX = mFloatView.x
                   positionY = mFloatView.y
               }
               override fun onShow() {
                   getCallback(id)?.onShown(id)
               }
               override fun onDismiss() {}
               override fun onHide() {
                   getCallback(id)?.onDismiss(id)
               }
           })
           .build()
    }

    // ITimerFloat

    override fun addTimerInterceptFilter(filter: (Long) -> Boolean): (Long) -> Boolean {
        // Installs the filter on the latest id's control and returns what the control returns;
        // with no id, no control or a null result, the filter passed in is returned unchanged.
        var result = filter
        getId()?.let {
            getControl(it)?.addTimerInterceptFilter(filter)?.also {
                result = it
            }
        }
        return result
    }

    override fun attach(activity: BaseFragment, id: String) {
        initData(id, activity)
        // A window is built only if none exists under this tag, so reattaching an id only
        // refreshes its host, order and callback, and onAttach fires only on first creation.
        FloatWindow.get(id) ?: run {
            val view = LayoutInflater.from(FloatWindow.getContext()).inflate(R.layout.layout_skin_timer, null, false)
            views[id] = view
            // Setting a listener makes the view clickable, even though the listener does nothing.
            view?.setOnClickListener { }
            calculateView(id)

            setFloatWindow(id,view)

            getCallback(id)?.onAttach(id)
        }
    }

    fun calculateView(id: String) {
        views[id]?.apply {
            // Measuring the unattached view supplies the measuredWidth and measuredHeight used
            // below.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            //按屏幕中线决定贴左边还是贴右边
            if (positionX < screenWidth / 2) {
                if (positionX != SLIDE_MARGIN) {
                    positionX = SLIDE_MARGIN
                }
            } else {
                if (positionX != screenWidth - measuredWidth - SLIDE_MARGIN) {
                    positionX = screenWidth - measuredWidth - SLIDE_MARGIN
                }
            }

            // Uses a non-short-circuit or. With screenHeight 2340 and height 200, a Y of 2300
            // overflows (2500 > 2340) and is reset to 200dp; a Y below -1 becomes 100.
            if ((positionY == -1) or (positionY + measuredHeight > screenHeight)) {
                //没有取到数据或超出屏幕时默认在 200dp 的位置
                positionY = DensityUtils.dp2px(200.0f)
            } else if (positionY < 0) {
                positionY = 100
            }
        }
    }




    override fun dismiss() {
        getId()?.also {

            dismiss(it)
        }
    }

    /**
     * Unregisters from timer events and destroys the control before dispatch(it) saves the
     * remaining time and clears the id's state.
     */
    override fun dispatch() {
        getId()?.also {
            getControl(it)?.unregisterTimerCallback(this)
            getControl(it)?.destroy()
            dispatch(it)
        }
    }

    fun get(tag: String): IFloatWindow? {
        return FloatWindow.get(tag)
    }

    /**
     * Returns 0 when nothing was recorded for this data or its entry was evicted.
     */
    override fun getAvailableTime(data: Any): Long {
        return timeRecord[data] ?: 0L
    }

    fun getView(tag: String): View? {
        return views[tag]
    }

    /**
     * Returns false when no window exists for the tag.
     */
    fun isShown(tag: String): Boolean {
        return get(tag)?.isShowing ?: false
    }

    /**
     * Hides the window and pauses its control; show(tag) reverses both.
     */
    fun dismiss(tag: String) {
        get(tag)?.hide()
        getControl(tag)?.pause()
    }

    /**
     * Acts only while the window is showing; total is truncated to Int for the bar's max, so any
     * fraction is dropped.
     */
    override fun onTimerStart(total: Float, totalTime: Float, id: String) {
        get(id)?.takeIf { iWindow ->
            iWindow.isShowing
        }?.let { views[id] }?.let { view ->
            view.findViewById<CircleProgressBar>(R.id.progress)?.max = total.toInt()
        }
    }

    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {
        get(id)?.takeIf { iWindow ->
            iWindow.isShowing
        }?.let { views[id] }?.run {
            // View.post runs the update on the UI thread, whichever thread delivers the tick.
            post {
                findViewById<CircleProgressBar>(R.id.progress)?.progress = progress.toInt()
            }
        }
    }

    /**
     * The end of the timer hands over to dispatch(id), which saves the remaining time and removes
     * the window.
     */
    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {
        dispatch(id)
    }

    override fun registerCallback(callback: ITimerFloat.Callback) {
        // Does nothing when no id is attached; otherwise adds to the latest id's list and skips a
        // callback that is already present.
        getId()?.also { id ->
            if (callbacks[id] == null) {
                callbacks[id] = mutableListOf()
            } else {
                if (callbacks[id]?.contains(callback) == true) return
            }
            callbacks[id]?.add(callback)

        }
    }

    /**
     * Each step is skipped on its own when the window or the control is missing.
     */
    fun show(tag: String) {
        get(tag)?.show()
        getControl(tag)?.resume()
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        getId()?.also {

            callbacks[it]?.remove(callback)
        }
    }


    /**
     * Moves an existing window to the stored position, for example after calculateView has changed
     * it.
     */
    fun update(tag: String) {
        get(tag)?.let {
            it.updateXY(positionX, positionY)
        }
    }
    override fun show() {
        getId()?.also {
            show(it)
        }
    }
}
