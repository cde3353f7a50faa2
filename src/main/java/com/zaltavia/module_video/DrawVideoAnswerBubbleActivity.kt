/*
 * Keeps its play state in separate companion fields, not one object. initView resets every field
 * before the base setup, so each opening starts with counting off, the award available and
 * completed at zero. playSeconds reads and writes playTime, so the base tick counts there.
 */
package com.zaltavia.module_video

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.module_video.adapters.DrawAnswerBubbleAdapter

/** The answer bubble's draw-ad feed: an ad tap claims the answer award in money and coins (DrawAnswerBubbleAdapter). */
class DrawVideoAnswerBubbleActivity : DrawFeedActivity() {

    override var playSeconds: Int
        get() = playTime
        set(value) {
            playTime = value
        }

    override fun initView() {
        playTime = 0
        isDoubleShown = false
        isDoubleHidden = false
        isCounting = false
        isClickPending = false
        isBaiduPlaying = false
        awardAvailable = true
        completed = 0
        super.initView()
    }

    override fun createAdapter(): BaseQuickAdapter<Any, *> =
        DrawAnswerBubbleAdapter(ads, llScroll, svgScroll, llDouble).apply { bindViews(progress, currentNum, notes) }

    override fun setCounting(counting: Boolean) {
        isCounting = counting
        // Starting makes the award available again; ending only sets isClickPending.
        if (counting) awardAvailable = true else isClickPending = true
    }

    override fun onCountdownEnd() {
        // After a tap sets isDoubleHidden, the hint does not come back until initView resets it.
        if (!isDoubleHidden) {
            isDoubleShown = true
            llDouble.visibility = View.VISIBLE
        }
    }

    companion object {
        var playTime = 0
        /** The double-reward hint shows. */
        var isDoubleShown = false
        /** A tap hid the double-reward hint. */
        var isDoubleHidden = false
        /** The countdown runs. */
        var isCounting = false
        var isClickPending = false
        var isBaiduPlaying = false
        var awardAvailable = true
        var completed = 0

        /**
         * Sets only isCounting, leaving awardAvailable alone, unlike setCounting(true).
         */
        fun onAdPlayStart() {
            isCounting = true
        }
    }
}
