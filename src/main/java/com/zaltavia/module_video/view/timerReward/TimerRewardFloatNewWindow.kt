/*
 * Keeps a single shared floating countdown window per string id over a fragment, shows the timer's
 * progress in a CircleProgressBar and forwards window and timer events to listeners registered for
 * that id. The companion entry points check ConfigManager.browse_state, then attach builds the
 * per-id state and float view before setData creates and starts a RewardFloatNewWindowControl,
 * which reports back through onTimerStart, onTimerTick and onTimerDestroy. Tearing an id down
 * clears every per-id map and first saves the control's remaining time in timeRecord, keyed by the
 * data object, where getAvailableTime reads it. Methods without an id act on getId(), the last
 * element that iterating ids yields. The window position is stored in preferences and shared by
 * all ids.
 */
package com.zaltavia.module_video.view.timerReward

import android.content.res.Resources
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator

import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.R
import com.zaltavia.utils.DensityUtils
import com.zaltavia.view.floatwindow.FloatView
import com.zaltavia.view.floatwindow.FloatWindow
import com.zaltavia.view.floatwindow.IFloatWindow
import com.zaltavia.view.floatwindow.ViewStateListener

import com.zaltavia.utils.sp.PreferenceDelegate

import java.util.WeakHashMap

class TimerRewardFloatNewWindow private constructor() : ITimerFloat, ITimer.Callback {

    private val ids by lazy { HashSet<String>() }
    private val activities by lazy { WeakHashMap<String, BaseFragment>() }
    private val dataMap by lazy { LinkedHashMap<String, Any>() }
    private val callbackMap by lazy { LinkedHashMap<String, ITimerFloat.Callback>() }
    /**
     * Remaining time per data object, holding at most 20 entries; when full, the least recently
     * used entry is evicted and its data later reads as 0.
     */
    private val timeRecord by lazy { LruCache<Any, Long>(20) }
    private val views by lazy { LinkedHashMap<String, View>() }

    private val screenHeight: Int by lazy { Resources.getSystem().displayMetrics.heightPixels }
    private val screenWidth: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }

    /**
     * Persisted across launches; -1 means no position was saved yet, which calculateView replaces
     * with a default Y.
     */
    private var positionX: Int by PreferenceDelegate({ "float_wnd_x" }, Int::class.javaObjectType, -1)
    private var positionY: Int by PreferenceDelegate({ "float_wnd_y" }, Int::class.javaObjectType, -1)


    /**
     * Gap kept from the screen edge when the window snaps sideways; with 0 it sits flush against
     * the edge.
     */
    private var SLIDE_MARGIN = 0

    /**
     * Listener lists per id; the forwarder from createCallback holds the same list object, so
     * later additions reach it.
     */
    private val callbacks by lazy { LinkedHashMap<String, MutableList<ITimerFloat.Callback>>() }
    /**
     * Holds null for an id whose control could not be built yet; setData treats that as a reason
     * to retry.
     */
    private val controls by lazy { WeakHashMap<String, RewardFloatNewWindowControl?>() }

    /**
     * The forwarder holds the id's registered list (made here when there is none yet), so a
     * callback that registerCallback adds later is forwarded too.
     */
    private fun createCallback(id: String): ITimerFloat.Callback {
        val callbacks = callbacks.getOrPut(id) { arrayListOf() }
        return object : ITimerFloat.Callback {
            override fun onAttach(id: String) {
                callbacks?.forEach { it.onAttach(id) }
            }

            override fun onDismiss(id: String) {
                callbacks?.forEach { it.onDismiss(id) }
            }

            override fun onDispatch(id: String) {
                callbacks?.forEach { it.onDispatch(id) }
            }

            override fun onEnd(id: String) {
                callbacks?.forEach { it.onEnd(id) }
            }

            override fun onShown(id: String) {
                callbacks?.forEach { it.onShown(id) }
            }

            override fun onStart(id: String) {
                callbacks?.forEach { it.onStart(id) }
            }

            override fun onTimerPause(id: String) {
                callbacks?.forEach { it.onTimerPause(id) }
            }

            override fun onTimerResume(id: String) {
                callbacks?.forEach { it.onTimerResume(id) }
            }

            override fun onTimerStart(id: String) {
                callbacks?.forEach { it.onTimerStart(id) }
            }

            override fun onTimerStop(id: String) {
                callbacks?.forEach { it.onTimerStop(id) }
            }
        }
    }

    /**
     * Time is saved before dataMap is cleared because the data object is the key; a missing entry
     * throws inside runCatching and is swallowed. onDispatch fires before callbackMap loses the
     * forwarder.
     */
    private fun dispatch(id: String) {
        if (ids.contains(id)) {
            runCatching { getControl(id)?.getAvailableTime()?.let { timeRecord.put(dataMap[id]!!, it) } }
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

    private fun initData(id: String, activity: BaseFragment) {
        ids.add(id)
        activities[id] = activity
        // Called on every attach, so each call replaces the forwarder, but the new one wraps the
        // same listener list.
        callbackMap[id] = createCallback(id)
    }

    /**
     * An absent or null control is (re)built, a started one is left alone, one whose id differs is
     * replaced, and an idle matching one is restarted.
     */
    private fun setData(data: Any, id: String) {
        dataMap[id] = data
        if (controls.containsKey(id)) {
            val control = controls[id]
            if (control == null) {
                controls[id] = createControl(id)
                return
            }
            if (control.isStarted) {
                return
            }
            if (control.id != id) {
                controls[id] = createControl(id)
                return
            }
            control.start()
        } else {
            controls[id] = createControl(id)
        }
    }

    private fun getData(id: String) = dataMap[id]

    private fun getCallback(id: String) = callbackMap[id]

    /**
     * Returns null unless attach has already stored the activity and callback and setData has
     * stored the data; the new control registers this object for timer events and starts at once.
     */
    private fun createControl(id: String): RewardFloatNewWindowControl? {
        val activity = getActivity(id) ?: return null
        val data = getData(id) ?: return null
        val callback = getCallback(id) ?: return null
        return RewardFloatNewWindowControl(activity, data, callback, this, id).apply {
            registerTimerCallback(this@TimerRewardFloatNewWindow)
            start()
        }
    }

    private fun getActivity(id: String) = activities[id]

    /**
     * Starts at the saved position; when a drag animation ends, the final coordinates are written
     * back so the next window opens there.
     */
    private fun setFloatWindow(id: String, view: View) {
        FloatWindow.with()
            .setDesktopShow(false)
            .setTag(id)
            .setX(positionX)
            .setY(positionY)
            .setMoveType(1, SLIDE_MARGIN, SLIDE_MARGIN)
            .setMoveStyle(500, BounceInterpolator())
            .setView(view)
            .setViewStateListener(object : ViewStateListener {
                override fun onShow() {
                    getCallback(id)?.onShown(id)
                }

                override fun onHide() {
                    getCallback(id)?.onDismiss(id)
                }

                override fun onDismiss() {
                }

                override fun onMoveAnimEnd(mFloatView: FloatView) {
                    positionX = mFloatView.x
                    positionY = mFloatView.y
                }


            })
            .build()
    }

    /**
     * Only the first attach for an id inflates and builds a window; later calls just refresh
     * initData.
     */
    override fun attach(activity: BaseFragment, id: String) {
        initData(id, activity)
        if (FloatWindow.get(id) == null) {
            val view =
                LayoutInflater.from(FloatWindow.getContext()).inflate(R.layout.layout_skin_timer2, null, false)
            views[id] = view
            // clicks on the floating view are consumed without further action
            view.setOnClickListener { }
            // Runs before setFloatWindow so the builder receives the corrected coordinates.
            calculateView(id)
            setFloatWindow(id, view)
            getCallback(id)?.onAttach(id)
        }
    }

    /**
     * Snaps the window to the nearer side. With screenWidth 1080, a measured width of 200 and
     * margin 0, positionX 700 (not below 540) becomes 1080 - 200 - 0 = 880, while 300 becomes 0.
     */
    fun calculateView(id: String) {
        val view = views[id]
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the view reports the size its
        // layout asks for.
        view?.measure(0, 0)
        view?.let {
            if (positionX < screenWidth / 2) {
                if (positionX != SLIDE_MARGIN) {
                    positionX = SLIDE_MARGIN
                }
            } else {
                if (positionX != screenWidth - it.measuredWidth - SLIDE_MARGIN) {
                    positionX = screenWidth - it.measuredWidth - SLIDE_MARGIN
                }
            }
            val maxHeight = screenHeight
            // A Y that is unset or would push the bottom below the screen resets to 200dp.
            if (positionY == -1 || positionY + it.measuredHeight > maxHeight) {
                positionY = DensityUtils.dp2px(200f)
            }
            // Catches any remaining negative Y other than -1, which the previous check already
            // handled, and sets it to 100 pixels.
            if (positionY < 0) {
                positionY = 100
            }
        }
    }

    fun show(id: String) {
        get(id)?.show()
        // Showing and hiding also resume and pause the timer, so time only runs while the window
        // is visible.
        getControl(id)?.resume()
    }

    fun dismiss(id: String) {
        get(id)?.hide()
        getControl(id)?.pause()
    }

    fun get(id: String): IFloatWindow? {
        return FloatWindow.get(id)
    }

    fun isShown(id: String): Boolean {
        return get(id)?.isShowing ?: false
    }

    fun update(id: String) {
        get(id)?.updateXY(positionX, positionY)
    }

    /**
     * The update is posted to the view's thread and skipped while the window is hidden; progress
     * is truncated, so 42.9 shows as 42.
     */
    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {
        get(id)?.let { window ->
            views[id]?.let { view ->
                if (window.isShowing) {
                    view.post {
                        view.findViewById<CircleProgressBar>(R.id.progress)
                            ?.progress = progress.toInt()
                    }
                }
            }
        }
    }

    /**
     * The timer finishing tears down everything held for the id.
     */
    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {
        dispatch(id)
    }

    /**
     * Returns 0 when nothing was saved or the entry was evicted.
     */
    override fun getAvailableTime(data: Any): Long {
        return timeRecord.get(data) ?: 0L
    }

    /**
     * The bar's max is only set while the window is showing, unlike ticks it is not posted, and
     * total is truncated to an Int.
     */
    override fun onTimerStart(total: Float, totalTime: Float, id: String) {
        get(id)?.let { window ->
            views[id]?.let { view ->
                if (window.isShowing) {
                    view.findViewById<CircleProgressBar>(R.id.progress)
                        ?.max = total.toInt()
                }
            }
        }
    }

    fun getView(id: String): View? {
        return views[id]
    }

    private fun getControl(id: String): RewardFloatNewWindowControl? {
        return controls[id]
    }

    companion object {

        /**
         * Lazily created singleton returned by every attach overload.
         */
        private val floatWindow by lazy { TimerRewardFloatNewWindow() }

        fun attach(
                activity: BaseFragment, data: CategoryData.BusData
        ): ITimerFloat {
            // When browse_state is false nothing is attached and the shared instance comes back
            // with whatever ids it already has.
            if (ConfigManager.browse_state) {
                return attach(data, activity, data.title)
            }
            return floatWindow
        }

        fun attach(
                activity: BaseFragment,
                data: String
        ): ITimerFloat {
            if (ConfigManager.browse_state) {
                return attach(data, activity, data)
            }
            return floatWindow
        }


        /**
         * The timer is paused before the teardown; both steps are skipped when browse_state is
         * false.
         */
        fun dispatch(data: CategoryData.BusData) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(data.title)?.pause()
                floatWindow.dispatch(data.title)
            }
        }

        /**
         * Unlike attach and dispatch, this is not gated on browse_state.
         */
        fun resume(data: String) {
            floatWindow.getControl(data)?.resumeTimer()
        }

        fun dispatch(data: String) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(data)?.pause()
                floatWindow.dispatch(data)
            }
        }

        /**
         * attach must run before setData, because createControl needs the activity and callback
         * that attach stores.
         */
        private fun attach(
                data: Any, activity: BaseFragment, id: String
        ): ITimerFloat {
            floatWindow.attach(activity, id)
            floatWindow.setData(data, id)
            return floatWindow
        }
    }

    override fun show() {
        getId()?.let { show(it) }
    }

    override fun dismiss() {
        getId()?.let {
            dismiss(it)
        }
    }

    override fun dispatch() {
        getId()?.let {
            // Unregisters this object from the control's timer events and destroys the control
            // before the per-id state is cleared.
            getControl(it)?.unregisterTimerCallback(this)
            getControl(it)?.destroy()
            dispatch(it)
        }
    }

    private fun getId() = ids.lastOrNull()

    /**
     * Adds to the list for getId(); a callback already in it is ignored. It does nothing when no
     * id is attached.
     */
    override fun registerCallback(callback: ITimerFloat.Callback) {
        getId()?.let {
            var callbackList = callbacks[it]
            if (callbackList == null) {
                callbackList = arrayListOf()
                callbacks[it] = callbackList
            }
            if (callbackList.contains(callback)) {
                return
            }
            callbackList.add(callback)
        }
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        getId()?.let {
            val callbackList = callbacks[it]
            if (callbackList != null) {
                callbackList.remove(callback)
            }
        }
    }

    /**
     * Returns the filter the control gives back, or the given filter unchanged when there is no id
     * or no control.
     */
    override fun addTimerInterceptFilter(filter: (Long) -> Boolean): ((Long) -> Boolean) {
        var result = filter
        val id = getId()
        if (id != null) {
            val added = getControl(id)?.addTimerInterceptFilter(result)
            if (added != null) {
                result = added
            }
        }
        return result
    }

}
