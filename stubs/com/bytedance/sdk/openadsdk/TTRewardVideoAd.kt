// Stand-in for the Pangle ad SDK, which is not served: a rewarded video served for a slot. Shown, it plays nothing
// and tells at once that it showed, completed, whether the reward is verified, and closed. It verifies no reward
// unless a test sets rewardVerified.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

class TTRewardVideoAd(val codeId: String) {

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(rewardVerify: Boolean)
        fun onSkippedVideo()
    }

    val mediationManager = MediationBaseManager()

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            listener?.run {
                onAdShow()
                onVideoComplete()
                onRewardVerify(rewardVerified)
                onAdClose()
            }
        }
    }

    companion object {
        var rewardVerified = false
    }
}
