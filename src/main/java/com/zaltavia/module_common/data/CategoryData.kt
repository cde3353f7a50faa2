/*
 * Response model of a category page, with busData in list order and possibly null. The ad field is
 * marked @Transient, and Gson skips transient fields in both directions.
 */
package com.zaltavia.module_common.data

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/** A page of short videos; an item of it is either a video (its address and the content and thread of its comments) or an ad. */
data class CategoryData(val busData: ArrayList<BusData>?) {

    data class BusData(
        val title: String,
        val video: String?,
        val contentId: String?,
        val threadId: String?,
        val isAd: Boolean = false,
        val adData: AdData? = null
    )

    /** The ad an ad item shows (an SDK object, filled in by the app, never read from JSON). */
    class AdData(@Transient val csj: TTNativeExpressAd?)
}
