/*
 * Wraps one TTRewardVideoAd per call: loadAd creates it for the slot, forwards each of its
 * callbacks to the listener under a matching name and shows it at once.
 */
package com.zaltavia.ad.video

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zaltavia.frame.common.manager.ActivityManager

/**
 * Rewarded videos: loadAd shows the ad of a slot and tells the listener what it reports; on close it hands over
 * the shown ad's price (eCPM).
 */
class RewardVideoManager {

    interface RewardVideoListener {
        fun onError()
        fun onAdShow()
        fun onAdComplete()
        fun onReward(isReward: Boolean)
        fun onAdVideoBarClick()
        fun onAdSkip()
        fun onAdClose(ecpm: String)
    }

    companion object {
        fun loadAd(context: Context, adId: String, listener: RewardVideoListener) {
            val ad = TTRewardVideoAd(adId)
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() = listener.onAdShow()
                override fun onAdVideoBarClick() = listener.onAdVideoBarClick()
                // The price is read when the ad closes, from the mediation manager of the ad that
                // was shown, and passed on as the string it reports.
                override fun onAdClose() = listener.onAdClose(ad.mediationManager.showEcpm.ecpm)
                override fun onVideoComplete() = listener.onAdComplete()
                override fun onVideoError() = listener.onError()
                override fun onRewardVerify(rewardVerify: Boolean) = listener.onReward(rewardVerify)
                override fun onSkippedVideo() = listener.onAdSkip()
            })
            // A context that is not an Activity falls back to the top of ActivityManager's stack,
            // so an Application context still finds a screen to show over.
            ad.showRewardVideoAd(context as? Activity ?: ActivityManager.getInstance().currentActivity())
        }
    }
}
