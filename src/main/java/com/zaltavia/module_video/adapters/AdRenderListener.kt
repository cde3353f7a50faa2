/*
 * Hosts a rendered draw feed ad in a given container and reports when it is shown. Both the show
 * and render callbacks cast item to TTDrawFeedAd, so any other item type throws ClassCastException
 * there. On show, it resets DrawVideoAnswerGromoreActivity.videoPos, stores the shown eCPM in that
 * activity's static field, and posts bus events.
 */
package com.zaltavia.module_video.adapters

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.zaltavia.frame.common.event.EventMessage as BusEvent
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_video.DrawVideoAnswerGromoreActivity
import com.zaltavia.view.utils.ViewUtils

import org.greenrobot.eventbus.EventBus

class AdRenderListener(private val item: Any, private val parent: FrameLayout) : MediationExpressRenderListener {

    override fun onAdClick() {

    }

    override fun onAdShow() {
        DrawVideoAnswerGromoreActivity.videoPos = 0
        val mediationManager = (item as TTDrawFeedAd).mediationManager
        DrawVideoAnswerGromoreActivity.ecpm = mediationManager.showEcpm.ecpm
        // Event 3016 is posted at once; DelayedEventPoster posts 3012 after 4000 ms.
        EventBus.getDefault().post(BusEvent<Long?>(3016))
        postDelayed(4000, DelayedEventPoster)
    }

    override fun onRenderFail(view: View?, msg: String, code: Int) {
        Log.e("XXXXXXXfail", msg)
        Log.e("XXXXXXXfail", code.toString() + "")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        Log.e("XXXXXXXsuccess", "success")
        val bdAdView = (item as TTDrawFeedAd).adView
        // A View can have only one parent, so addView below would throw IllegalStateException if
        // the ad view were still attached elsewhere.
        ViewUtils.removeFromParent(bdAdView)
        if (bdAdView != null) {
            // Clearing first leaves this ad as the only child when a recycled row is bound again.
            parent.removeAllViews()
            parent.addView(bdAdView)
        }
    }
}
