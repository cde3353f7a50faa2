/*
 * Receives VideoAdManager load callbacks; onLoad's body is empty, so any ad_id, null included, is
 * ignored.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.ad.video.VideoAdManager

/**
 * 视频广告 ，加载广告回调函数
 */
class VideoHomeListAdLoadListener : VideoAdManager.AdLoadListener {
    override fun onLoad(ad_id: String?) {

    }
}
