package com.zaltavia.module_video.view.widgets

/** What a RecyclerPagerView tells about its pages. */
interface OnPageStateChangedListener {

    /** A fling sets off towards another page. */
    fun onFlingToOtherPosition()

    /** The pager came to rest on position (old is where it rested before; the two may be the same). */
    fun onPageChanged(oldPosition: Int, position: Int)

    /** The page at position left the window. */
    fun onPageDetachedFromWindow(position: Int)
}
