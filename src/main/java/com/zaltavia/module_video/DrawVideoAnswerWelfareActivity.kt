/*
 * Follows the flow of the other draw feeds with its own companion flags. watchSeconds backs
 * playSeconds, isTiming marks the countdown, isAdClickable the tap after it, canDouble and
 * isDoubleUsed the hint, and canAward and awardCount the award. initView resets them all before
 * the base setup.
 */
package com.zaltavia.module_video

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.module_video.adapters.DrawAnswerWelfareAdapter

/** The answer welfare's draw-ad feed: an ad tap claims the answer award in coins (DrawAnswerWelfareAdapter). */
class DrawVideoAnswerWelfareActivity : DrawFeedActivity() {

    override var playSeconds: Int
        get() = watchSeconds
        set(value) {
            watchSeconds = value
        }

    override fun initView() {
        watchSeconds = 0
        canDouble = false
        isDoubleUsed = false
        isTiming = false
        isAdClickable = false
        isBaiduPlaying = false
        canAward = true
        awardCount = 0
        super.initView()
    }

    override fun createAdapter(): BaseQuickAdapter<Any, *> =
        DrawAnswerWelfareAdapter(ads, llScroll, svgScroll, llDouble).apply { bindViews(progress, currentNum, notes) }

    override fun setCounting(counting: Boolean) {
        isTiming = counting
        // Starting the countdown re-enables canAward; ending it only makes the ad clickable.
        if (counting) canAward = true else isAdClickable = true
    }

    override fun onCountdownEnd() {
        if (!isDoubleUsed) {
            canDouble = true
            llDouble.visibility = View.VISIBLE
        }
    }

    companion object {
        var watchSeconds = 0
        var canDouble = false
        var isDoubleUsed = false
        var isTiming = false
        var isAdClickable = false
        var isBaiduPlaying = false
        var canAward = true
        var awardCount = 0

        /**
         * Sets isTiming alone and leaves canAward unchanged.
         */
        fun startTiming() {
            isTiming = true
        }
    }
}
