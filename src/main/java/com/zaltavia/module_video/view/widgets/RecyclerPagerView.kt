/*
 * A RecyclerView with a PagerSnapHelper attached, so flings and drags settle on one child page.
 * When scrolling goes idle, it finds the snapped view and passes each listener the previous and
 * new position. It also reports flings that start and pages detached from the window. Listeners
 * are called in the order they were added, and none can be removed.
 */
package com.zaltavia.module_video.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** A list that pages: each scroll comes to rest on one whole page; listeners hear of flings, rests and pages leaving. */
class RecyclerPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val listeners = ArrayList<OnPageStateChangedListener>()
    private val snapHelper = PagerSnapHelper()
    /**
     * Starts at 0, so the first rest reports 0 as the old position.
     */
    private var currentPosition = 0

    init {
        snapHelper.attachToRecyclerView(this)
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}

            override fun onChildViewDetachedFromWindow(view: View) {
                // A view already removed from the adapter has no position, and its detach is not
                // reported.
                val position = getChildAdapterPosition(view)
                if (position != NO_POSITION) listeners.forEach { it.onPageDetachedFromWindow(position) }
            }
        })
    }

    fun addOnPageChangedListener(listener: OnPageStateChangedListener) {
        listeners += listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Positions are read only once motion has stopped and the snap has settled.
        if (state != SCROLL_STATE_IDLE) return
        val page = snapHelper.findSnapView(layoutManager) ?: return
        val position = getChildAdapterPosition(page)
        if (position == NO_POSITION) return
        val old = currentPosition
        currentPosition = position
        // Sent on every rest, even when the page did not change; a short drag that falls back to
        // page 2 reports (2, 2).
        listeners.forEach { it.onPageChanged(old, position) }
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // super.fling returns false when the velocity is too small to fling, so only real flings
        // are reported.
        val flung = super.fling(velocityX, velocityY)
        if (flung) listeners.forEach { it.onFlingToOtherPosition() }
        return flung
    }
}
