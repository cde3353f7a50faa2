/*
 * Handles the award response requested by DrawTestTokenObserver and picks the next screen state by
 * coin_status. The extraId is stored first, whatever the status. For 0 and -2 it swaps the token
 * observer's static views for a coin animation and shows the award dialog, leaving the reset to
 * DrawTestAccountDialogListener.complete. For -3 and -1 it shows a toast, then resets and restarts
 * the timer at once. Any other status returns with no reset.
 */
package com.zaltavia.module_video.adapters

import android.view.View
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.net.BaseObserver
import com.opensource.svgaplayer.SVGAParser
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.dialog.AccountDialog3_2

/**
 * 领取福利回调
 */
class DrawTestAwardObserver(val tokenObserver: DrawTestTokenObserver) : BaseObserver<RespDTO<WelfareResultInfoData>>() {
    override fun onNext(t: RespDTO<WelfareResultInfoData>) {
        val coin_status = t.data.busData.coin_status
        DrawTestAdapter.run {
            setExtraId(t.data.busData.extraId)
        }
        when (coin_status) {
            -3 -> ToastUtil.showToast("今日已抢完，请明日再来")
            -1 -> {
                ToastUtil.showToast("未配置")
            }
            // The return skips the reset below, so the timer restarts only once the dialog
            // completes; with coin "50", the text shows 50 while the animation plays.
            0, -2 -> {
                val parser = SVGAParser(tokenObserver.adapter.context)

                tokenObserver.run {
                    imageView.visibility = View.GONE
                    layout.visibility = View.GONE
                    textView.text = t.data.busData.coin
                    svgaView.visibility = View.VISIBLE
                    // Together with loops = 1, the animation plays once and its last frame stays
                    // on screen.
                    svgaView.clearsAfterStop = false
                    svgaView.loops = 1
                }
                parser.t("timer_reward.svga", DrawTestSvgaVideoCallback(this))
                tokenObserver.svgaView.callback = DrawTestSvgaPlaybackListener(this)
                AccountDialog3_2.show(ActivityManager.getInstance().currentActivity(), 1, t.data.busData.coin, DrawTestAccountDialogListener(this))
                return
            }
            else -> return
        }
        DrawTestAdapter.run {
            setCanReward(true)
            setRewardProgress(0)
            setTimerEnabled(true)
            setTimerCount(0)
        }
        tokenObserver.run {
            adapter.startTimer(svgaFirst, linearLayout, svgaSecond)
        }
    }
}
