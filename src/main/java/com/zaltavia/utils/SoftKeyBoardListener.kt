/*
 * Compares the visible frame of the decor view with the last height it kept, after every global
 * layout.
 */
package com.zaltavia.utils

import android.app.Activity
import android.graphics.Rect

/**
 * Tells when the soft keyboard of an activity shows or hides: the visible part of its window shrinks or
 * grows by more than 200 px.
 */
class SoftKeyBoardListener(activity: Activity) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    /**
     * Events before setListener are dropped, but the kept height still moves.
     */
    private var listener: OnSoftKeyBoardChangeListener? = null
    private var visibleHeight = 0

    init {
        val rootView = activity.window.decorView
        // This listener is never removed, so it lasts as long as the decor view.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val height = rect.height()
            when {
                // The first layout only records a baseline and sends no event.
                visibleHeight == 0 -> visibleHeight = height
                // Changes of 200 px or less leave the baseline alone. A fall from 2000 to 1150
                // reports keyBoardShow(850), and going back to 2000 reports keyBoardHide(850).
                visibleHeight - height > 200 -> {
                    listener?.keyBoardShow(visibleHeight - height)
                    visibleHeight = height
                }
                height - visibleHeight > 200 -> {
                    listener?.keyBoardHide(height - visibleHeight)
                    visibleHeight = height
                }
            }
        }
    }

    fun setListener(listener: OnSoftKeyBoardChangeListener) {
        this.listener = listener
    }
}
