/*
 * Open base class for the GroMore feeds. It loads three TTDrawFeedAd items, keeps playSeconds as a
 * plain field and ignores setCounting. It does not override onCountdownEnd, so a countdown end
 * only updates the ring, the number and the notes.
 */
package com.zaltavia.module_video

import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.module_video.adapters.DrawGromoreAdapter

/** The GroMore draw-ad feed (DrawGromoreAdapter): its shown ad's status and price are kept. */
open class DrawVideoGromoreActivity : DrawFeedActivity() {

    override var playSeconds = 0

    override val endNotes = "观看完成"

    override fun loadAds() {
        // Three ads of a single type, in place of the base class's four mixed ads.
        repeat(3) { ads += TTDrawFeedAd(this) }
    }

    override fun createAdapter(): BaseQuickAdapter<Any, *> = DrawGromoreAdapter(ads)

    override fun setCounting(counting: Boolean) {}

    companion object {
        /** 0 once an ad shows. */
        private var status = -1
        /** The price (eCPM) of the ad shown last. */
        private var ecpm: String? = null

        fun setStatus(status: Int) {
            this.status = status
        }

        fun setEcpm(ecpm: String?) {
            this.ecpm = ecpm
        }
    }
}
