package com.zaltavia.module_video

import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.module_video.adapters.DrawAnswerGromoreAdapter

/** The answer GroMore draw-ad feed (DrawAnswerGromoreAdapter): the shown video's position and price are kept. */
class DrawVideoAnswerGromoreActivity : DrawFeedActivity() {

    override var playSeconds = 0

    override val endNotes = "观看完成"

    override fun loadAds() {
        repeat(3) { ads += TTDrawFeedAd(this) }
    }

    override fun createAdapter(): BaseQuickAdapter<Any, *> = DrawAnswerGromoreAdapter(ads)

    override fun setCounting(counting: Boolean) {}

    companion object {
        var videoPos = 0
        var ecpm: String? = null
    }
}
