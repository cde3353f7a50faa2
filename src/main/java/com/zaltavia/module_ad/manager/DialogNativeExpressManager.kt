/*
 * Loads and shows an express ad inside a dialog for the given activity. Callers set the listeners
 * first, then call loadAd with the dialog layout's four frames.
 */
package com.zaltavia.module_ad.manager

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.core.config.ad.AdIdConfig

/**
 * The native ad inside a dialog: loadAd renders the dialog slot's ad into the CSJ frame (fl_container_csj, shown
 * with fl_layout_csj) and reports the result; the GDT frame (fl_layout) stays hidden.
 */
class DialogNativeExpressManager(private val activity: Activity) {

    interface AdLoadListener {
        fun onLoad(ad_id: String?)
    }

    interface AdResultListener {
        fun onCsjSuccess(ad: TTNativeExpressAd?)
        fun onGdtSuccess()
        fun fail()
    }

    private var loadListener: AdLoadListener? = null
    private var resultListener: AdResultListener? = null

    fun setAdLoadListener(listener: AdLoadListener) {
        loadListener = listener
    }

    fun setAdResultListener(listener: AdResultListener) {
        resultListener = listener
    }

    fun loadAd(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        // onLoad receives the slot id before rendering starts; without a listener nothing is
        // reported.
        loadListener?.onLoad(AdIdConfig.dialogNativeAdId())
        fl_layout.visibility = View.GONE
        val ad = TTNativeExpressAd(activity)
        // A new ad is created for every loadAd call; success makes the CSJ frame visible and hands
        // the ad on, and a render failure calls fail.
        ad.renderInto(fl_container_csj, {
            fl_layout_csj.visibility = View.VISIBLE
            resultListener?.onCsjSuccess(ad)
        }, { resultListener?.fail() })
    }
}
