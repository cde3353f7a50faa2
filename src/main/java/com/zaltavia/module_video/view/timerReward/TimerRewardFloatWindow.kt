/*
 * Shows one draggable countdown bubble per id over a host fragment and keeps each bubble's timer
 * control, data and listeners in maps keyed by that id. The companion's attach runs the instance
 * attach before setData, because createControl needs the activity and forwarding callback that
 * initData stores first. RewardFloatWindowControl reports timer events back through
 * ITimer.Callback, which drives the progress ring and ends in dispatch. dispatch saves the time
 * still available into a small cache keyed by the data object, then clears every map entry for the
 * id and destroys its window. The bubble's last resting position is persisted and reused for every
 * id.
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

import com.zaltavia.utils.sp.PreferenceDelegate as KVManager

import java.util.WeakHashMap

/**
 * The private constructor makes the lazy companion value the only instance, so all ids share these
 * maps and the saved position.
 */
class TimerRewardFloatWindow private constructor() :
    ITimerFloat,
    ITimer.Callback {

    companion object {
        private val floatWindow: TimerRewardFloatWindow by lazy { TimerRewardFloatWindow() }

        /**
         * The bubble's id is the data's title, so two items with equal titles share one window and
         * control.
         */
        fun attach(activity: BaseFragment, data: CategoryData.BusData): ITimerFloat {
            return attach(data, activity, data.title)
        }

        /**
         * When browse_state is false nothing is attached, but the instance is still returned so
         * callers can use it without null checks.
         */
        private fun attach(data: Any, activity: BaseFragment, id: String): ITimerFloat {
            if (ConfigManager.browse_state) {
                floatWindow.attach(activity, id);
                floatWindow.setData(data, id);
            }
            return floatWindow
        }

        /**
         * The control is paused before cleanup, so its timer stops before dispatch reads its
         * available time.
         */
        fun dispatch(data: CategoryData.BusData) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(data.title)?.pause();
                floatWindow.dispatch(data.title);
            }
        }
    }


    private val SLIDE_MARGIN = 30;// 滑动边距值
    /**
     * Interface methods without an id act on the id returned by lastOrNull, which is the last
     * element in this HashSet's iteration order.
     */
    private val ids by lazy { HashSet<String>() }
    private val activities by lazy { WeakHashMap<String, BaseFragment?>() }
    private val dataMap by lazy { mutableMapOf<String, Any>() }
    private val callbackMap by lazy { mutableMapOf<String, ITimerFloat.Callback?>() }
    /**
     * Holds up to 20 entries and is keyed by the data object itself, so lookups depend on that
     * object's equals and hashCode.
     */
    private val timeRecord by lazy { LruCache<Any, Long>(20) }
    private val views by lazy { mutableMapOf<String, View>() }
    private val screenHeight by lazy { Resources.getSystem().displayMetrics.heightPixels }
    private val screenWidth by lazy { Resources.getSystem().displayMetrics.widthPixels }
    /**
     * Saved in preferences with -1 as the unset value, which calculateView treats as a position
     * that still has to be chosen.
     */
    private var positionX: Int by KVManager(
        { "float_wnd_x" }, Int::class.javaObjectType, -1
    );
    private var positionY: Int by KVManager(
        { "float_wnd_y" }, Int::class.javaObjectType, -1
    );
    private val callbacks by lazy { mutableMapOf<String, MutableList<ITimerFloat.Callback>>() };
    private val controls by lazy { WeakHashMap<String, RewardFloatWindowControl?>() };
    private val id: String?
        get() = ids.lastOrNull();


    private fun createCallback(id: String): ITimerFloat.Callback {
        // The forwarder holds the id's list (made here when there is none yet), so callbacks that
        // registerCallback adds later are seen.
        val cbs = callbacks.getOrPut(id) { ArrayList() };
        return object : ITimerFloat.Callback {
            override fun onAttach(id: String) {
                cbs?.forEach { it.onAttach(id) }
            }

            override fun onStart(id: String) {
                cbs?.forEach { it.onStart(id) }
            }

            override fun onShown(id: String) {
                cbs?.forEach { it.onShown(id) }
            }

            override fun onDispatch(id: String) {
                cbs?.forEach { it.onDispatch(id) }
            }

            override fun onDismiss(id: String) {
                cbs?.forEach { it.onDismiss(id) }
            }

            override fun onTimerStart(id: String) {
                cbs?.forEach { it.onTimerStart(id) }
            }

            override fun onTimerStop(id: String) {
                cbs?.forEach { it.onTimerStop(id) }
            }

            override fun onTimerPause(id: String) {
                cbs?.forEach { it.onTimerPause(id) }
            }

            override fun onTimerResume(id: String) {
                cbs?.forEach { it.onTimerResume(id) }
            }

            override fun onEnd(id: String) {
                cbs?.forEach { it.onEnd(id) }
            }
        }
    }

    /**
     * Returns null unless initData and setData have both run for the id; a new control starts its
     * timer right away.
     */
    private fun createControl(id: String): RewardFloatWindowControl? {
        val activity = getActivity(id);
        val data = getData(id);
        val callback = getCallback(id);
        if (activity != null && data != null && callback != null) {
            return RewardFloatWindowControl(activity, data, callback, this, id)
                .apply {
                    registerTimerCallback(this@TimerRewardFloatWindow)
                    start()
                }
        }
        return null;
    }

    /**
     * The ids check makes repeated calls for an id that is already cleaned up do nothing.
     */
    private fun dispatch(id: String) {
        if (ids.contains(id)) {
            // A missing data entry or a failing control only skips saving the time, and cleanup
            // still runs.
            try {
                getControl(id)?.let {
                    timeRecord.put(dataMap[id]!!, it.getAvailableTime());
                }
            } catch (e: Throwable) {

            }
            // Listeners hear onDispatch before their lists are removed below.
            getCallback(id)?.onDispatch(id)
            callbackMap.remove(id);
            controls.remove(id);
            dataMap.remove(id);
            activities.remove(id);
            callbacks.remove(id);
            views.remove(id)
            ids.remove(id);
            FloatWindow.destroy(id)
        }
    }

    private fun getActivity(id: String) = activities.get(id);

    private fun getCallback(id: String) = callbackMap.get(id);

    private fun getControl(id: String) = controls.get(id);

    private fun getData(id: String) = dataMap[id];


    /**
     * Each call replaces the stored activity and the forwarder, but getOrPut in createCallback
     * keeps the callbacks already registered.
     */
    private fun initData(id: String, activity: BaseFragment) {
        ids.add(id);
        activities.put(id, activity);
        callbackMap.put(id, createCallback(id));
    }

    /**
     * A control that has already started is kept, so a second attach does not restart its timer; a
     * stopped control with the same id is restarted, and any other case gets a new control.
     */
    private fun setData(data: Any, id: String) {
        dataMap.put(id, data);
        if (controls.containsKey(id)) {
            val control = controls.get(id);
            when {
                control == null -> {
                    controls.put(id, createControl(id));
                }
                control.isStarted -> {
                    return;
                }
                control.id == id -> {
                    control.start()
                }
                else -> {
                    controls.put(id, createControl(id));
                }
            }
        } else {
            controls.put(id, createControl(id));
        }
    }

    /**
     * Move type 1 with both margins, plus a 500 ms bounce animation, sets how the bubble moves
     * after a drag; only onShow and onHide are forwarded to the listeners.
     */
    private fun setFloatWindow(id: String, view: View) {
        FloatWindow
            .with()
            .setDesktopShow(false)
            .setTag(id)
            .setX(positionX)
            .setY(positionY)
            .setMoveType(1, SLIDE_MARGIN, SLIDE_MARGIN)
            .setMoveStyle(500, BounceInterpolator())
            .setView(view)
            .setViewStateListener(
                object : ViewStateListener {
                    override fun onShow() {
                        getCallback(id)?.onShown(id);
                    }

                    override fun onHide() {
                        getCallback(id)?.onDismiss(id);
                    }

                    override fun onDismiss() {

                    }

                    // Saving the final position here means the next bubble, for any id, starts
                    // where this one settled.
                    override fun onMoveAnimEnd(mFloatView: FloatView) {
                        positionX = mFloatView.x
                        positionY = mFloatView.y
                    }
                }
            )
            .build()
    }

    /**
     * With no current id or no control, the filter is returned unchanged and never installed.
     */
    override fun addTimerInterceptFilter(filter: (Long) -> Boolean): (Long) -> Boolean {
        return id?.let { getControl(it)?.addTimerInterceptFilter(filter) } ?: filter
    }

    override fun attach(activity: BaseFragment, id: String) {
        initData(id, activity)
        // A window already registered under this tag is reused, so the view is inflated and
        // onAttach sent only the first time.
        if (get(id) == null) {
            val view = LayoutInflater.from(FloatWindow.getContext()).inflate(R.layout.layout_timer, null, false)
            views[id] = view
            // Setting any click listener makes the view clickable, so taps are handled by the
            // bubble.
            view?.setOnClickListener { }
            calculateView(id)
            setFloatWindow(id, view)
            getCallback(id)?.onAttach(id)
        }
    }

    /**
     * Snaps X to a screen edge. For example, with a width of 1080 and a measured width of 200, X
     * 600 becomes 1080 − 200 − 30 = 850, while -1 or 300 becomes 30.
     */
    fun calculateView(id: String) {
        views[id]?.run {
            // Measuring with zero specs (unspecified) gives measuredWidth and measuredHeight
            // before the view is laid out.
            measure(0, 0)
            when {
                positionX < screenWidth / 2 -> {
                    if (positionX != SLIDE_MARGIN) {
                        positionX = SLIDE_MARGIN
                    }
                }
                positionX != screenWidth - measuredWidth - SLIDE_MARGIN -> {
                    positionX = screenWidth - measuredWidth - SLIDE_MARGIN
                }
            }
            when {
                // An unset Y, or one whose bottom would fall off screen, resets to 200dp; any
                // other negative Y becomes 100 px.
                positionY == -1 || positionY + measuredHeight > screenHeight -> {
                    positionY = DensityUtils.dp2px(200f)
                }
                positionY < 0 -> {
                    positionY = 100
                }
            }
        }
    }

    override fun dismiss() {
        id?.let { dismiss(it) }
    }

    fun get(id: String): IFloatWindow? = FloatWindow.get(id);

    /**
     * Returns 0 for data that was never dispatched or has been evicted from the 20-entry cache.
     */
    override fun getAvailableTime(data: Any): Long {
        return timeRecord[data] ?: 0L
    }

    fun getView(id: String) = views[id]

    fun isShown(id: String) = get(id)?.isShowing ?: false

    /**
     * The control's end of life runs the same cleanup as an explicit dispatch.
     */
    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {
        dispatch(id)
    }

    /**
     * The ring's max is set only when the window is showing and its view exists, and the float
     * total is truncated to an int.
     */
    override fun onTimerStart(total: Float, totalTime: Float, id: String) {
        get(id)?.let {
            val view = views[id];
            if (!it.isShowing || view == null) return@let;
            view.findViewById<CircleProgressBar>(R.id.progress)?.also { pb ->
                pb.max = total.toInt()
            }
        }
    }

    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {
        get(id)?.let {
            val view = views[id];
            if (!it.isShowing || view == null) return@let;
            // Posting runs the update on the view's message queue, which keeps it off the thread
            // that delivered the tick.
            view.post {
                view.findViewById<CircleProgressBar>(R.id.progress)?.progress = progress.toInt()
            }
        }
    }

    /**
     * The list added to is the one the forwarder holds, so the new listener hears the current id's
     * events at once; a callback already in the list is not added again.
     */
    override fun registerCallback(cb: ITimerFloat.Callback) {
        id?.let {
            var cbs = callbacks[it];
            if (cbs == null) {
                cbs = ArrayList<ITimerFloat.Callback>();
                callbacks[it] = cbs;
            }
            if (cbs.contains(cb)) {
            } else {
                cbs.add(cb);
            }
        }
    }

    /**
     * Showing the bubble also resumes its timer, and dismiss(id) below does the reverse, so the
     * timer runs only while the bubble is visible.
     */
    fun show(id: String) {
        get(id)?.show();
        getControl(id)?.resume();
    }

    override fun unregisterCallback(cb: ITimerFloat.Callback) {
        id?.let { callbacks[it]?.remove(cb) }
    }

    fun update(id: String) {
        get(id)?.updateXY(positionX, positionY);
    }

    fun dismiss(id: String) {
        get(id)?.hide()
        getControl(id)?.pause();
    }

    override fun show() {
        id?.let {
            show(it)
        }
    }

    /**
     * The instance unregisters itself from the control before destroying it, and the cleanup after
     * that runs at most once because of the ids check.
     */
    override fun dispatch() {
        id?.let {
            getControl(it)?.unregisterTimerCallback(this)
            getControl(it)?.destroy()
            dispatch(it);
        }
    }
}
