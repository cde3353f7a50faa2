/*
 * Keeps one 64dp square ImageView per activity and adds it to, or removes it from, the activity's
 * content frame in update(). update() runs on each bind() and on every lifecycle event of the
 * linked fragment. The view is present only when the companion's enable flag is set, bind()
 * matched the activity's class, and the linked fragment is at least RESUMED. Instances come from
 * the companion's get(), so every caller for one activity shares the same view and state.
 */
package com.zaltavia.view.floatView

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.Glide
import com.zaltavia.utils.DensityUtils
import java.util.WeakHashMap

/**
 * The first float button on the left edge of a page, one per activity: shown, while enabled, over an activity of the
 * bound class and while the linked page is resumed; its picture comes from a url and a tap runs its action.
 */
class VideoFragmentFloatViewLinkerLeft1 private constructor(private val activity: FragmentActivity) {

    private val view = ImageView(activity).apply {
        setBackgroundColor(0xFFFFC107.toInt())
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private var bound = false
    private var page: Fragment? = null
    /**
     * A single observer instance, so link() can detach exactly this object from the previous
     * fragment before attaching it to the new one.
     */
    private val pageObserver = LifecycleEventObserver { _, _ -> update() }

    fun bind(activityClass: Class<*>) {
        // isInstance also accepts subclasses of activityClass, and a later bind() with a
        // non-matching class hides the view again.
        bound = activityClass.isInstance(activity)
        update()
    }

    fun link(fragment: Fragment) {
        page?.lifecycle?.removeObserver(pageObserver)
        page = fragment
        fragment.lifecycle.addObserver(pageObserver)
    }

    fun setBackground(url: String) {
        Glide.with(activity).load(url).into(view)
    }

    fun setButtonAction(action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    private fun update() {
        // A null page or a lifecycle below RESUMED gives false, so pausing the linked fragment
        // removes an attached view and resuming re-adds it.
        val show = enable && bound && page?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // The parent checks keep update() idempotent: the view is added only once and removed only
        // when attached.
        if (show && view.parent == null) {
            val size = DensityUtils.dp2px(64f)
            content.addView(view, FrameLayout.LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        } else if (!show && view.parent != null) {
            content.removeView(view)
        }
    }

    companion object {
        /** Whether the float button shows at all (the server's configuration). */
        var enable = false

        /**
         * get() creates a linker on an activity's first request and returns that same linker
         * afterwards.
         */
        private val linkers = WeakHashMap<FragmentActivity, VideoFragmentFloatViewLinkerLeft1>()

        operator fun get(activity: FragmentActivity): VideoFragmentFloatViewLinkerLeft1 =
            linkers.getOrPut(activity) { VideoFragmentFloatViewLinkerLeft1(activity) }
    }
}
