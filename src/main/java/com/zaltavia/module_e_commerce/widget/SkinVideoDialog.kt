/*
 * Shows a dialog from the dialog_skin_spz layout that cannot be cancelled by touch or back, can
 * load a native express ad into its four containers, and offers a rewarded video. The shared
 * dialog field is written by show and read by the close button and by playVideo's close callback.
 * A second show therefore replaces the reference that both of those dismiss. Tapping the acquire
 * area runs playVideo, which passes the ad's ecpm to PlayVideo.getEcpm only when the reward was
 * granted.
 */
package com.zaltavia.module_e_commerce.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_e_commerce.R
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.dialog.LoadingDialog
import com.zaltavia.ad.video.RewardVideoManager
import com.zaltavia.core.config.ad.AdIdConfig
import com.zaltavia.frame.common.manager.ActivityManager

object SkinVideoDialog {
    /**
     * Null until show first runs; each show overwrites it with a new dialog.
     */
    var dialog: AlertDialog? = null
    fun show(context: Context, show_ad: Boolean, listener: PlayVideo) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_spz, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val fl_acquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val fl_layout = view.findViewById<FrameLayout>(R.id.fl_layout)
        val fl_container = view.findViewById<FrameLayout>(R.id.fl_container)
        val fl_layout_csj = view.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val fl_container_csj = view.findViewById<FrameLayout>(R.id.fl_container_csj)

        // When show_ad is false the four ad containers stay as inflated.
        if (show_ad) {
            showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
        }

        // Only two calls in this object dismiss the dialog: this button and playVideo's onAdClose.
        // The cancel flags below block outside taps and back.
        iv_close.setOnClickListener {
            dialog?.dismiss()
            listener.close()
        }
        fl_acquire.setOnClickListener {
            playVideo(context, listener)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.show()
    }

    private fun showExpress(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout
    ) {
        // The ad manager is built on the activity that ActivityManager reports as current, not on
        // the context passed to show.
        val activity: Activity = ActivityManager.getInstance().currentActivity()
        val nativeExpressManager = DialogNativeExpressManager(activity)
        // Both listeners ignore every event, so a failed or slow ad load leaves the dialog
        // unchanged.
        nativeExpressManager.setAdLoadListener(object : DialogNativeExpressManager.AdLoadListener {
            override fun onLoad(ad_id: String?) {}
        })
        nativeExpressManager.setAdResultListener(object : DialogNativeExpressManager.AdResultListener {
            override fun onCsjSuccess(ad: TTNativeExpressAd?) {}

            override fun onGdtSuccess() {}
            override fun fail() {}
        })
        nativeExpressManager.loadAd(
            fl_layout,
            fl_container,
            fl_layout_csj,
            fl_container_csj
        )
    }

    interface PlayVideo {
        fun getEcpm(ecpm: String)
        fun close()
    }

    /**
     * Shows a loading dialog, then loads the rewarded video for AdIdConfig.rewardVideoAdId(). The
     * loading dialog is cancelled on show, error or close.
     */
    fun playVideo(context: Context, listener: PlayVideo) {
        LoadingDialog.show(context);
        // The listener captures this flag: onReward writes it and onAdClose reads it. The outcome
        // is the last value onReward reported, or false if onReward never fired.
        var rewarded = false

        RewardVideoManager.Companion.loadAd(context, AdIdConfig.rewardVideoAdId(), object : RewardVideoManager.RewardVideoListener {
            override fun onReward(isReward: Boolean) {
                rewarded = isReward
            }

            override fun onAdShow() {
                LoadingDialog.cancel()
            }

            override fun onAdSkip() {}
            override fun onAdVideoBarClick() {}
            // On error only the loading dialog goes away; the skin dialog stays open and the
            // listener is not called.
            override fun onError() {
                LoadingDialog.cancel()
            }

            // Dismisses the shared dialog whether or not the reward was earned. For example, a
            // close with rewarded true passes the ecpm string to getEcpm; otherwise only the toast
            // appears.
            override fun onAdClose(ecpm: String) {
                LoadingDialog.cancel()
                dialog?.dismiss()
                if (rewarded) {
                    listener.getEcpm(ecpm)
                } else ToastUtil.showToast("领奖失败，请播放完广告~")
            }

            override fun onAdComplete() {}


        })
    }
}
