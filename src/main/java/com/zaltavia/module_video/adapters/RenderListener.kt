/*
 * Handles render and show callbacks for a TTDrawFeedAd. On success it moves the ad's view into the
 * given FrameLayout; on show it records status and eCPM on DrawVideoGromoreActivity, posts event
 * 3016 and schedules DelayedEventPoster after 4000 ms.
 */
package com.zaltavia.module_video.adapters

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_video.DrawVideoGromoreActivity
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.view.utils.ViewUtils
import org.greenrobot.eventbus.EventBus

/**
 * @Description 渲染监听
 */
class RenderListener(private val item: Any, private val layout: FrameLayout) :
    MediationExpressRenderListener {
    override fun onAdShow() {
        DrawVideoGromoreActivity.setStatus(0)
        // Requires item to be a TTDrawFeedAd; any other type throws ClassCastException here.
        DrawVideoGromoreActivity.setEcpm(((item as TTDrawFeedAd).mediationManager.showEcpm.ecpm))
        EventBus.getDefault().post(EventMessage<Any>(3016))
        postDelayed(4000, DelayedEventPoster.instance)
    }

    override fun onAdClick() {}

    override fun onRenderFail(view: View?, s: String, i: Int) {
        Log.e("XXXXXXX" + "fail", "" + s)
        Log.e("XXXXXXX" + "fail", "" + i)
    }

    override fun onRenderSuccess(view: View?, v: Float, v1: Float, b: Boolean) {
        Log.e("XXXXXXXsuccess", "success")
        val adView = ((item as TTDrawFeedAd).adView)
        // Detaching first allows a view that already has a parent to be added, since addView
        // throws for such a view.
        ViewUtils.removeFromParent(adView)
        if (adView != null) {
            layout.removeAllViews()
            layout.addView(adView)
        }
    }
}
