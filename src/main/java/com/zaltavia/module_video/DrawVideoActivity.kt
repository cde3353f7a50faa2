/*
 * Keeps its play state in a single PlayState held on the companion, so any code without a
 * reference to the activity can read it. initView puts in a fresh PlayState before the base setup,
 * which clears every flag each time the page opens.
 */
package com.zaltavia.module_video

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.module_video.adapters.DrawAdapter

/** 看看赚: the draw-ad feed whose ad taps claim coins (DrawAdapter). */
class DrawVideoActivity : DrawFeedActivity() {

    /** What the feed's adapter and listeners read and write while ads play. */
    class PlayState {
        var isVideoPlaying = false
        var playTime = 0
        var isDoubleLayoutShown = false
        var isDoubleLayoutHidden = false
        var isCountingDown = false
        var isClickPending = false
        var isPlayEnabled = true
        var rewardCount = 0

        fun startCountdown() {
            isCountingDown = true
        }
    }

    /**
     * Backed by playState.playTime, so the base tick writes straight into the shared state.
     */
    override var playSeconds: Int
        get() = playState.playTime
        set(value) {
            playState.playTime = value
        }

    override fun initView() {
        playState = PlayState()
        super.initView()
    }

    override fun createAdapter(): BaseQuickAdapter<Any, *> =
        DrawAdapter(ads, llScroll, svgScroll, llDouble).apply { bindViews(progress, currentNum, notes) }

    override fun setCounting(counting: Boolean) {
        playState.isCountingDown = counting
        // Starting the countdown turns play back on. Ending it only sets isClickPending and leaves
        // isPlayEnabled as it was.
        if (counting) playState.isPlayEnabled = true else playState.isClickPending = true
    }

    override fun onCountdownEnd() {
        // Once isDoubleLayoutHidden is true, the hint stays hidden at every later countdown end
        // until the next initView.
        if (!playState.isDoubleLayoutHidden) {
            playState.isDoubleLayoutShown = true
            llDouble.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Only this class can replace the object; other code changes its fields.
         */
        var playState = PlayState()
            private set
    }
}
