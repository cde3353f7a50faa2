/*
 * A function object that restores the views once the coin animation ends. It reaches them through
 * the token observer held by its listener's award observer.
 */
package com.zaltavia.module_video.adapters

import android.view.View

/** After the coin animation: the animation goes, the timer icon and its frame come back. */
class DrawTestPlaybackFinishedTask(private val listener: DrawTestSvgaPlaybackListener) : () -> Unit {
    override fun invoke() {
        listener.awardObserver.tokenObserver.run {
            svgaView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            layout.visibility = View.VISIBLE
        }
    }
}
