/*
 * When run, hands a Baidu ad to its portrait video view and starts playback. Being a Runnable, it
 * can be posted to a handler or a view to run later.
 */
package com.zaltavia.module_video.adapters

import com.baidu.mobads.sdk.api.FeedPortraitVideoView
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XAdNativeResponse

/** Hands a Baidu ad to its portrait video view and starts it. The cast requires the response to be an XAdNativeResponse. */
class BaiduRenderTask(private val container: FeedPortraitVideoView, private val item: NativeResponse) : Runnable {
    override fun run() {
        container.setAdData(item as XAdNativeResponse)
        container.play()
    }
}
