// Stand-in for the Baidu ad SDK, which is not served: a portrait feed video ad (NativeResponse, an
// XAdNativeResponse as served) and the view that plays it. Given its ad and play(), the view shows a plain
// placeholder labelled as an ad and reports the video's first frame rendered; a tap on it reports nothing
// (the SDK handles clicks itself). Like any view, it is to be given its ad on the main thread.
package com.baidu.mobads.sdk.api

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

interface NativeResponse {
    val baiduLogoUrl: String?
}

class XAdNativeResponse(override val baiduLogoUrl: String?) : NativeResponse

interface IFeedPortraitListener {
    fun playCompletion()
    fun playError()
    fun pauseBtnClick()
    fun playRenderingStart()
    fun playPause()
    fun playResume()
}

class FeedPortraitVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val main = Handler(Looper.getMainLooper())
    private var listener: IFeedPortraitListener? = null
    private var ad: XAdNativeResponse? = null

    /**
     * These settings are ignored here, while the SDK's view acts on them.
     */
    fun setUseDownloadFrame(use: Boolean) {}

    fun setShowProgress(show: Boolean) {}

    fun setProgressBackgroundColor(color: Int) {}

    fun setProgressBarColor(color: Int) {}

    fun setProgressHeightInDp(height: Int) {}

    fun setVideoMute(mute: Boolean) {}

    fun setCanClickVideo(canClick: Boolean) {}

    fun setFeedPortraitListener(listener: IFeedPortraitListener) {
        this.listener = listener
    }

    fun setAdData(ad: XAdNativeResponse) {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Only the original thread that created a view hierarchy can touch its views." }
        this.ad = ad
    }

    fun play() {
        ad ?: return
        main.post {
            removeAllViews()
            addView(TextView(context).apply {
                text = "广告 · 百度"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                textSize = 18f
                setBackgroundColor(0xFF0D47A1.toInt())
            })
            listener?.playRenderingStart()
        }
    }
}
