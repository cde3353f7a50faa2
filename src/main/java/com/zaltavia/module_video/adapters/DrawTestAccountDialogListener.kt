/*
 * Handles the award dialog's callbacks. When the dialog completes, it resets the reward and timer
 * state kept on DrawTestAdapter's companion and restarts the timer animations. Its request to fill
 * the ad slots goes to the adapter held by the token observer.
 */
package com.zaltavia.module_video.adapters

import android.widget.FrameLayout
import com.zaltavia.view.dialog.AccountDialog3_2

/**
 * 结束弹窗回调
 */
class DrawTestAccountDialogListener(private val awardObserver: DrawTestAwardObserver) : AccountDialog3_2.AccountDialog3_2Listener {
    override fun complete() {
        DrawTestAdapter.run {
            setCanReward(true)
            setRewardProgress(0)
            setTimerEnabled(true)
            setTimerCount(0)
        }
        awardObserver.tokenObserver.run {
            adapter.startTimer(svgaFirst, linearLayout, svgaSecond)
        }
    }

    override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        awardObserver.tokenObserver.adapter.showNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }
}
