/*
 * Stores its play state in private companion fields that other code reaches only through the
 * setters and getters. initView resets them all before the base setup. countTime backs
 * playSeconds, so the base tick raises it. setCounting and onCountdownEnd follow the same rules as
 * the other draw feeds under these names.
 */
package com.zaltavia.module_video

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.module_video.adapters.DrawSkinBubbleAdapter

/** The skin bubble's draw-ad feed: an ad tap completes the bubble for coins (DrawSkinBubbleAdapter). */
class DrawVideoSkinBubbleActivity : DrawFeedActivity() {

    override var playSeconds: Int
        get() = countTime
        set(value) {
            countTime = value
        }

    override fun initView() {
        rewardEnabled = true
        bubbleCount = 0
        countTime = 0
        doubleShowing = false
        doubleClosed = false
        counting = false
        canClick = false
        videoStarted = false
        super.initView()
    }

    override fun createAdapter(): BaseQuickAdapter<Any, *> =
        DrawSkinBubbleAdapter(ads, llScroll, svgScroll, llDouble).apply { bindViews(progress, currentNum, notes) }

    override fun setCounting(counting: Boolean) {
        // The Companion prefix is needed because the parameter shares the field's name. Without it
        // the assignment would target the parameter, which Kotlin does not allow.
        Companion.counting = counting
        // Starting re-enables the reward; ending only lets a tap claim it.
        if (counting) rewardEnabled = true else canClick = true
    }

    override fun onCountdownEnd() {
        // Once setDoubleClosed(true) has run, the hint stays hidden at later countdown ends until
        // initView resets it.
        if (!doubleClosed) {
            doubleShowing = true
            llDouble.visibility = View.VISIBLE
        }
    }

    companion object {
        private var rewardEnabled = true
        private var bubbleCount = 0
        private var countTime = 0
        private var doubleShowing = false
        private var doubleClosed = false
        private var counting = false
        private var canClick = false
        private var videoStarted = false

        fun setRewardEnabled(enabled: Boolean) {
            rewardEnabled = enabled
        }

        fun getBubbleCount(): Int = bubbleCount

        fun setBubbleCount(count: Int) {
            bubbleCount = count
        }

        fun setCountTime(time: Int) {
            countTime = time
        }

        fun isDoubleShowing(): Boolean = doubleShowing

        fun setDoubleClosed(closed: Boolean) {
            doubleClosed = closed
        }

        fun isCounting(): Boolean = counting

        fun setCanClick(canClick: Boolean) {
            // this refers to the companion object here, so the field is set rather than the
            // parameter of the same name.
            this.canClick = canClick
        }

        /**
         * Sets only counting, unlike setCounting(true), which also re-enables the reward.
         */
        fun startCount() {
            counting = true
        }

        fun setVideoStarted(started: Boolean) {
            videoStarted = started
        }
    }
}
