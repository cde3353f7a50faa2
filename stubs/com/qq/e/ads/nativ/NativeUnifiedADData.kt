// Stand-in for the GDT (Tencent) ad SDK, which is not served: one native video ad served for a slot. Bound to a
// container, a tap on it reports a click; bound to a media view, that view shows a plain placeholder labelled as an
// ad, and its showing reports the video started.
package com.qq.e.ads.nativ

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

interface NativeADEventListener {
    fun onADExposed()
    fun onADClicked()
    fun onADError(error: AdError?)
    fun onADStatusChanged()
}

interface NativeADMediaListener {
    fun onVideoInit()
    fun onVideoLoading()
    fun onVideoReady()
    fun onVideoLoaded(videoDuration: Int)
    fun onVideoStart()
    fun onVideoPause()
    fun onVideoResume()
    fun onVideoCompleted()
    fun onVideoError(error: AdError?)
    fun onVideoClicked()
    fun onVideoStop()
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class NativeUnifiedADData {

    /** 2: a video ad. */
    val adPatternType = 2

    private var eventListener: NativeADEventListener? = null

    /**
     * params and clickableViews are ignored: a tap anywhere on the container reports a click,
     * while the SDK registers clicks on the listed views.
     */
    fun bindAdToView(context: Context, container: NativeAdContainer, params: FrameLayout.LayoutParams?, clickableViews: List<View>) {
        container.setOnClickListener { eventListener?.onADClicked() }
        container.post { eventListener?.onADExposed() }
    }

    fun bindMediaView(mediaView: MediaView, option: VideoOption, listener: NativeADMediaListener) {
        mediaView.removeAllViews()
        mediaView.addView(TextView(mediaView.context).apply {
            text = "广告 · 广点通"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 18f
            setBackgroundColor(0xFF1A237E.toInt())
            isClickable = false
        })
        listener.onVideoInit()
        // one video per media view: a view bound again forgets the ad it showed before
        (mediaView.tag as? View.OnAttachStateChangeListener)?.let { mediaView.removeOnAttachStateChangeListener(it) }
        mediaView.tag = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                listener.onVideoStart()
            }

            override fun onViewDetachedFromWindow(v: View) {
                listener.onVideoPause()
            }
        }.also { mediaView.addOnAttachStateChangeListener(it) }
        if (mediaView.isAttachedToWindow) mediaView.post { listener.onVideoStart() }
    }

    fun setNativeAdEventListener(listener: NativeADEventListener) {
        eventListener = listener
    }
}
