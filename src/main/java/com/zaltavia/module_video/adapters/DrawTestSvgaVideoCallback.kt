/*
 * Takes the parsed coin animation and sets it on the token observer's svgaView, then calls D(0,
 * true); parse errors are ignored.
 */
package com.zaltavia.module_video.adapters

import com.opensource.svgaplayer.SVGAParser
import e.v.a.k_2

/**
 * 加载金币动画
 */
class DrawTestSvgaVideoCallback(private val awardObserver: DrawTestAwardObserver) : SVGAParser.d_2 {
    override fun onComplete(videoItem: k_2) {
        awardObserver.tokenObserver.svgaView?.let {
            it.setVideoItem(videoItem)
            it.D(0, true)
        }
    }

    override fun onError() {}
}
