/*
 * Records a float window's position in px and applies it as the view's translation, so moving
 * needs no relayout; x and y change only through moveTo().
 */
package com.zaltavia.view.floatwindow

import android.view.View

/** The view of a float window and where it stands: x, y in px from the top left of the screen's content. */
class FloatView internal constructor(val view: View, x: Int, y: Int) {

    var x: Int = x
        private set

    var y: Int = y
        private set

    internal fun moveTo(x: Int, y: Int) {
        this.x = x
        this.y = y
        view.translationX = x.toFloat()
        view.translationY = y.toFloat()
    }
}
