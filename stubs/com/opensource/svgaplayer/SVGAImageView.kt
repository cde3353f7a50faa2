// Stand-in for the SVGA player (com.opensource.svgaplayer, not served): the view that plays an animation. Played
// (D(frame, andPlay): stepToFrame), it shows the animation's picture for its frames' time, loops times (0: until
// stopped), then tells its callback it finished and clears the picture if clearsAfterStop.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import e.v.a.d_2
import e.v.a.k_2

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var clearsAfterStop = true
    var loops = 0
    var callback: d_2? = null
    private var item: k_2? = null

    fun setVideoItem(item: k_2?) {
        this.item = item
        setImageBitmap(item?.picture)
    }

    fun D(frame: Int, andPlay: Boolean) {
        val item = item ?: return
        setImageBitmap(item.picture)
        if (!andPlay || loops == 0) return
        postDelayed({
            if (clearsAfterStop) setImageDrawable(null)
            callback?.onFinished()
        }, 1000L * (item.frames - frame) / item.fps * loops)
    }
}
