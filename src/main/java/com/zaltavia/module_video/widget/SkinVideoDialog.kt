/*
 * Offers a skin reward behind a rewarded video. show() builds a modal dialog, stores it in the
 * shared dialog field and, when show_ad is true, loads a native express ad into its two
 * layout/container pairs. Tapping fl_acquire runs playVideo, which shows a loading dialog and
 * loads a reward video. The loading dialog is cancelled on error, when the ad shows, or when it
 * closes. On close, the skin dialog is dismissed, and the listener gets the ecpm only if the
 * reward callback reported true; otherwise a toast asks the user to watch the ad to the end.
 */
package com.zaltavia.module_video.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.ad.video.RewardVideoManager
import com.zaltavia.core.config.ad.AdIdConfig
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.R
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.dialog.LoadingDialog

object SkinVideoDialog {
    /**
     * Holds the most recently shown dialog, and playVideo dismisses whatever it points to. A
     * second show() overwrites the reference, so an earlier dialog is no longer reachable here.
     */
    var dialog: AlertDialog? = null
    private fun showExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        // The manager is built on the current activity from ActivityManager rather than on the
        // dialog's context.
        val manager = DialogNativeExpressManager(ActivityManager.getInstance().currentActivity())
        manager.setAdLoadListener(object : DialogNativeExpressManager.AdLoadListener {
            override fun onLoad(ad_id: String?) {}
        })
        manager.setAdResultListener(object : DialogNativeExpressManager.AdResultListener {
            override fun onCsjSuccess(ad: TTNativeExpressAd?) {}
            override fun onGdtSuccess() {
            }

            override fun fail() {
            }
        })
        manager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }
    fun playVideo(context: Context, listener: PlayVideo) {
        LoadingDialog.show(context)
        // Set once the ad reports whether the reward was earned
        var isReward = false
        // isReward is local to each playVideo call, so every load starts unrewarded. A second tap
        // starts a separate load with its own flag.
        RewardVideoManager.loadAd(context,AdIdConfig.rewardVideoAdId(),object :RewardVideoManager.RewardVideoListener{
            override fun onError() {
                LoadingDialog.cancel()
            }

            override fun onAdShow() {
                LoadingDialog.cancel()
            }

            override fun onAdComplete() {
            }

            override fun onReward(isReward1: Boolean) {
                isReward = isReward1
            }
            override fun onAdVideoBarClick() {
            }
            override fun onAdSkip() {
            }
            // For example, onReward(true) followed by onAdClose("x") passes "x" to getEcpm. A
            // close with no onReward, or with onReward(false), shows the toast instead. In both
            // cases the skin dialog is dismissed.
            override fun onAdClose(ecpm: String) {
                LoadingDialog.cancel()
                dialog?.dismiss()
                if (isReward) {
                    listener.getEcpm(ecpm)
                } else {
                    ToastUtil.showToast("领奖失败，请播放完广告~")
                }
            }
        })
    }
    /**
     * When show_ad is false, the native ad load is skipped, but the reward-video button still
     * works.
     */
    fun show(context: Context,show_ad: Boolean, listener: PlayVideo) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_spz, null)
        val iv_close = view?.findViewById<View>(R.id.iv_close) as ImageView
        val fl_acquire = view?.findViewById<View>(R.id.fl_acquire) as FrameLayout
        val fl_layout = view?.findViewById(R.id.fl_layout) as FrameLayout
        val fl_container = view?.findViewById(R.id.fl_container) as FrameLayout
        val fl_layout_csj = view?.findViewById(R.id.fl_layout_csj) as FrameLayout
        val fl_container_csj = view?.findViewById(R.id.fl_container_csj) as FrameLayout

        if (show_ad) {
            showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
        }

        iv_close.setOnClickListener {
            dialog?.dismiss()
            listener.close()
        }

        // Each tap starts a new reward-video load, and the dialog stays open until that video
        // closes.
        fl_acquire.setOnClickListener {
            playVideo(context, listener)
        }

        dialog?.setCanceledOnTouchOutside(false)
        // With cancelling disabled, the dialog ends only through the close icon or a reward-video
        // close.
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }
    /**
     * getEcpm fires only after a rewarded video close, and close fires only from the close icon.
     * An unrewarded video close calls neither.
     */
    interface PlayVideo{
        fun getEcpm(ecpm: String)
        fun close()
    }
}
