/*
 * Receives VideoAdManager ad results; all three callbacks have empty bodies, so every outcome is
 * ignored.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.ad.video.VideoAdManager

/**
 * 广告回调
 */
class VideoHomeListAdCallback : VideoAdManager.AdResultListener {
    override fun onCsjSuccess() {

    }

    override fun fail() {

    }

    override fun onGdtSuccess() {

    }
}
