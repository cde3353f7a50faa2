/*
 * Places a rendered express ad into its row's container and keeps the view in the map passed in,
 * keyed by position.
 */
package com.zaltavia.module_video.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zaltavia.frame.common.report.EventReporter as AdReporter
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.utils.LogUtils

/**
 * 增加视频广告回调函数的管理
 */
class VideoHomeListExpressAdListener(adViewSetList :  MutableMap<Int, View>, position: Int, container: FrameLayout?) : TTNativeExpressAd.ExpressAdInteractionListener {

    var position: Int = 0
    var container: FrameLayout? = null
    private val adViews: MutableMap<Int, View>
    override fun onRenderSuccess(view: View, width: Float, height: Float) {

        // Only the first render for a position clears the container, detaches the view from any
        // old parent, adds it and reports; later renders just update the map.
        if (adViews[position] == null) {
            container?.removeAllViews()
            if (null != view.parent) {
                (view.parent as ViewGroup).removeAllViews()
            }
            container?.addView(view)
            AdReporter.report("1")
        }
        adViews[position] = view
    }

    override fun onAdClicked(view: View?, type: Int) {
    }

    override fun onAdShow(view: View?, type: Int) {

        LogUtils.e("onAdShow",type.toString()+"---------------")
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
    }

    /**
     * Runs after the property initializers above, so the given position and container replace the
     * 0 and null defaults.
     */
    init {
        this.adViews = adViewSetList
        this.position = position
        this.container = container
    }
}
