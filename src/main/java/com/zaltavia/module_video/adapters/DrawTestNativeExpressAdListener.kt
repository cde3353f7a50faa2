/*
 * Satisfies DialogNativeExpressManager's ad result callback with empty methods, so CSJ success,
 * GDT success and failure are all ignored.
 */
package com.zaltavia.module_video.adapters

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/**
 * 原生自渲染广告回调
 */
class DrawTestNativeExpressAdListener : DialogNativeExpressManager.AdResultListener {
    override fun onCsjSuccess(ad: TTNativeExpressAd?) {

    }

    override fun onGdtSuccess() {

    }

    override fun fail() {

    }
}
