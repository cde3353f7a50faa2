// Stand-in for the Pangle ad SDK with its GroMore mediation, which is not served: one full-screen draw ad served for a
// slot. Its view is a plain placeholder labelled as an ad; render() reports it rendered, its showing reports it shown.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

class TTDrawFeedAd(context: Context) {

    val mediationManager = MediationBaseManager()

    private var listener: MediationExpressRenderListener? = null
    private var rendered = false

    val adView: View = TextView(context).apply {
        text = "广告 · GroMore"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 18f
        setBackgroundColor(0xFF4E342E.toInt())
        setOnClickListener { listener?.onAdClick() }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (rendered) listener?.onAdShow()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    fun setExpressRenderListener(listener: MediationExpressRenderListener) {
        this.listener = listener
    }

    fun render() {
        Handler(Looper.getMainLooper()).post {
            rendered = true
            listener?.onRenderSuccess(adView, adView.width.toFloat(), adView.height.toFloat(), true)
            if (adView.isAttachedToWindow) listener?.onAdShow()
        }
    }
}
