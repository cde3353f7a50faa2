/*
 * Holds one native express ad for its container: loadAd reports the feed slot id, builds the ad
 * and renders it through renderInto, keeping the rendered view for getAdView. destroy frees the ad
 * and forgets the view, so getAdView gives null until the next success.
 */
package com.zaltavia.ad.video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.core.config.ad.AdIdConfig
import com.zaltavia.module_ad.manager.renderInto

/** A feed ad in a list row: loadAd renders the feed slot's ad into the container and reports the result. */
class VideoAdManager(private val activity: Activity, private val container: ViewGroup) {

    interface AdLoadListener {
        fun onLoad(ad_id: String?)
    }

    interface AdResultListener {
        fun onCsjSuccess()
        fun fail()
        fun onGdtSuccess()
    }

    private var ad: TTNativeExpressAd? = null
    private var adView: View? = null
    private var loadListener: AdLoadListener? = null
    private var resultListener: AdResultListener? = null

    fun setAdLoadListener(listener: AdLoadListener) {
        loadListener = listener
    }

    fun setAdResultListener(listener: AdResultListener) {
        resultListener = listener
    }

    fun loadAd() {
        // The load listener hears the slot id before rendering starts, whatever the outcome.
        loadListener?.onLoad(AdIdConfig.feedAdId())
        val ad = TTNativeExpressAd(activity)
        // Kept so that destroy can free it.
        this.ad = ad
        ad.renderInto(container, {
            adView = it
            resultListener?.onCsjSuccess()
        }, { resultListener?.fail() })
    }

    fun getAdView(): View? = adView

    fun destroy() {
        ad?.destroy()
        ad = null
        adView = null
    }
}
