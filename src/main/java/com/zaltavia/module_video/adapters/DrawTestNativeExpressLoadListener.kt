/*
 * Satisfies DialogNativeExpressManager's ad load callback; the ad id passed to onLoad is ignored.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/**
 * 原生自渲染广告，加载广告回调
 */
class DrawTestNativeExpressLoadListener : DialogNativeExpressManager.AdLoadListener {
    override fun onLoad(ad_id: String?) {

    }
}
