/*
 * Keeps a registry of float windows by tag. Builder collects position, slide margins, slide timing
 * and a listener; build() wraps the view in a FloatView and a Window, stores it under its tag and
 * shows it at once in the current activity's content frame. The Window's touch listener moves the
 * view by translation while it is dragged and, on release, animates x to the nearer side.
 * destroy() drops the window from the registry, hides it and reports onDismiss.
 */
package com.zaltavia.view.floatwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.utils.AppContext
import kotlin.math.abs

/**
 * Views floating over the app's screens, one window per tag: built (and shown over the current screen's
 * content) by with()…build(). The user can drag a window; let go, it slides to the nearer side edge.
 */
object FloatWindow {

    /**
     * A second build() with an existing tag overwrites the stored entry, so get() returns only the
     * newest window.
     */
    private val windows = HashMap<String, Window>()

    @JvmStatic
    fun with(): Builder = Builder()

    @JvmStatic
    fun get(tag: String): IFloatWindow? = windows[tag]

    /** Hides the window of the tag and forgets it. */
    @JvmStatic
    fun destroy(tag: String) {
        // The entry is removed first, so get() no longer finds the window while hide() and
        // onDismiss run.
        windows.remove(tag)?.apply {
            hide()
            listener?.onDismiss()
        }
    }

    /** The context to inflate float views with. */
    @JvmStatic
    fun getContext(): Context = AppContext.context

    class Builder internal constructor() {
        /**
         * Windows built without setTag() all share this key.
         */
        private var tag = "default"
        private var x = 0
        private var y = 0
        private var slideLeftMargin = 0
        private var slideRightMargin = 0
        /**
         * Zero unless setMoveStyle() is called, in which case the slide ends at once.
         */
        private var duration = 0L
        private var interpolator: TimeInterpolator? = null
        private var view: View? = null
        private var listener: ViewStateListener? = null

        /** Windows show over the app's own screens only here; over other apps is not offered. */
        fun setDesktopShow(show: Boolean) = this

        fun setTag(tag: String) = apply { this.tag = tag }

        fun setX(x: Int) = apply { this.x = x }

        fun setY(y: Int) = apply { this.y = y }

        /** How a window moves: dragged, then slid to the nearer side, slideLeftMargin or slideRightMargin from it. */
        fun setMoveType(type: Int, slideLeftMargin: Int, slideRightMargin: Int) = apply {
            this.slideLeftMargin = slideLeftMargin
            this.slideRightMargin = slideRightMargin
        }

        /** How long the slide to the side takes, and its pace. */
        fun setMoveStyle(duration: Long, interpolator: TimeInterpolator) = apply {
            this.duration = duration
            this.interpolator = interpolator
        }

        fun setView(view: View) = apply { this.view = view }

        fun setViewStateListener(listener: ViewStateListener) = apply { this.listener = listener }

        fun build() {
            // view!! throws when setView() was never called; the new window is shown before
            // build() returns.
            windows[tag] = Window(FloatView(view!!, x, y), slideLeftMargin, slideRightMargin, duration, interpolator, listener)
                .also { it.show() }
        }
    }

    internal class Window(
        private val floatView: FloatView,
        private val slideLeftMargin: Int,
        private val slideRightMargin: Int,
        private val duration: Long,
        private val interpolator: TimeInterpolator?,
        val listener: ViewStateListener?
    ) : IFloatWindow {

        /**
         * Guards show() and hide() so that repeated calls neither re-add the view nor notify the
         * listener twice.
         */
        override var isShowing = false
            private set

        private val view get() = floatView.view

        init {
            // Installed once at construction, so dragging keeps working across hide() and show()
            // cycles.
            dragToMove()
        }

        override fun show() {
            if (isShowing) return
            // Detaching from any old parent first is needed because addView throws for a view that
            // already has one.
            val content = ActivityManager.getInstance().currentActivity().findViewById<FrameLayout>(android.R.id.content)
            (view.parent as? ViewGroup)?.removeView(view)
            content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Reapplies the stored x, y, measured from the content frame's top left, on every
            // show.
            floatView.moveTo(floatView.x, floatView.y)
            isShowing = true
            listener?.onShow()
        }

        override fun hide() {
            if (!isShowing) return
            (view.parent as? ViewGroup)?.removeView(view)
            isShowing = false
            listener?.onHide()
        }

        override fun updateXY(x: Int, y: Int) {
            floatView.moveTo(x, y)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun dragToMove() {
            // Movement within the platform's touch slop still counts as a tap and not a drag.
            val slop = ViewConfiguration.get(view.context).scaledTouchSlop
            var downX = 0f
            var downY = 0f
            var dragging = false
            view.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stores the finger's offset from the window's corner, so the window
                        // follows the finger without jumping. Example: window at x=100, touch at
                        // rawX=130 gives downX=30; a move to rawX=180 puts x at 150.
                        downX = event.rawX - floatView.x
                        downY = event.rawY - floatView.y
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val x = (event.rawX - downX).toInt()
                        val y = (event.rawY - downY).toInt()
                        // Once the slop is passed on either axis, dragging stays true until the
                        // next ACTION_DOWN.
                        dragging = dragging || abs(x - floatView.x) > slop || abs(y - floatView.y) > slop
                        if (dragging) floatView.moveTo(x, y)
                    }
                    MotionEvent.ACTION_UP -> if (dragging) slideToSide()
                }
                // Returns true only while dragging, so a drag consumes the events while a tap
                // falls through to the view's own click handling.
                dragging
            }
        }

        /** Slides the window to the nearer side edge, then tells the listener where it stands. */
        fun slideToSide() {
            // Precondition: the view is attached to a parent View, whose width bounds the slide.
            val parentWidth = (view.parent as View).width
            // Compares the window's centre with the parent's centre. Example: parent 1080 wide and
            // view 200 wide at x=300 gives 400 < 540, so it slides to slideLeftMargin; at x=600 it
            // goes to 1080-200-slideRightMargin.
            val toX = if (floatView.x + view.width / 2 < parentWidth / 2) slideLeftMargin
            else parentWidth - view.width - slideRightMargin
            ValueAnimator.ofInt(floatView.x, toX).apply {
                duration = this@Window.duration
                interpolator = this@Window.interpolator
                // Only x animates; y stays where the drag left it.
                addUpdateListener { floatView.moveTo(it.animatedValue as Int, floatView.y) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        listener?.onMoveAnimEnd(floatView)
                    }
                })
                start()
            }
        }
    }
}
