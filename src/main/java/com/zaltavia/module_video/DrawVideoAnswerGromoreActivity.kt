/*
 * Reuses the GroMore feed unchanged except for its adapter. videoPos and ecpm are static and
 * nothing here resets them, so their values carry over between openings.
 */
package com.zaltavia.module_video

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.module_video.adapters.DrawAnswerGromoreAdapter

/** The answer GroMore draw-ad feed (DrawAnswerGromoreAdapter): the shown video's position and price are kept. */
class DrawVideoAnswerGromoreActivity : DrawVideoGromoreActivity() {

    override fun createAdapter(): BaseQuickAdapter<Any, *> = DrawAnswerGromoreAdapter(ads)

    companion object {
        var videoPos = 0
        var ecpm: String? = null
    }
}
