// Stand-in for the Kuaishou ad SDK, which is not served: one draw ad served for a slot. Its view is a plain
// placeholder labelled as an ad; its showing reports the ad shown and its video started, a tap reports a click.
package com.kwad.sdk.api

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

class KsDrawAd {

    interface AdInteractionListener {
        fun onAdClicked()
        fun onAdShow()
        fun onVideoPlayStart()
        fun onVideoPlayPause()
        fun onVideoPlayResume()
        fun onVideoPlayEnd()
        fun onVideoPlayError()
    }

    private var listener: AdInteractionListener? = null

    fun getDrawView(context: Context): View? = TextView(context).apply {
        text = "广告 · 快手"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 18f
        setBackgroundColor(0xFFBF360C.toInt())
        setOnClickListener { listener?.onAdClicked() }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                listener?.onAdShow()
                listener?.onVideoPlayStart()
            }

            override fun onViewDetachedFromWindow(v: View) {
                listener?.onVideoPlayPause()
            }
        })
    }

    fun setAdInteractionListener(listener: AdInteractionListener) {
        this.listener = listener
    }
}
