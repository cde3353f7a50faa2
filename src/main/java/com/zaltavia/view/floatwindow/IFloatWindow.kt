/*
 * Lets callers of FloatWindow.get() show, hide or move a window without reaching its internal
 * Window class.
 */
package com.zaltavia.view.floatwindow

/** A window that FloatWindow built: it shows or hides its view and moves it to x, y. */
interface IFloatWindow {
    val isShowing: Boolean
    fun show()
    fun hide()
    fun updateXY(x: Int, y: Int)
}
