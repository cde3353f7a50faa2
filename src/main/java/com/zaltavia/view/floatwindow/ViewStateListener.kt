/*
 * onMoveAnimEnd receives the FloatView, whose x and y then hold the slide's end position.
 */
package com.zaltavia.view.floatwindow

/** Told when a float window shows, hides, is destroyed, and when it has slid to its side after a drag. */
interface ViewStateListener {
    fun onMoveAnimEnd(v: FloatView)
    fun onShow()
    fun onDismiss()
    fun onHide()
}
