// Stand-in for the SVGA player (com.opensource.svgaplayer, not served): t(name, callback) parses an animation of
// the app's assets (decodeFromAssets). Its frames are not read: the file is taken as one picture, 20 frames at
// 20 per second. A missing file reports an error.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import e.v.a.k_2

class SVGAParser(private val context: Context) {

    interface d_2 {
        fun onComplete(videoItem: k_2)
        fun onError()
    }

    fun t(name: String, callback: d_2) {
        val item = runCatching { context.assets.open(name).use { k_2(BitmapFactory.decodeStream(it), 20, 20) } }.getOrNull()
        Handler(Looper.getMainLooper()).post { if (item != null) callback.onComplete(item) else callback.onError() }
    }
}
