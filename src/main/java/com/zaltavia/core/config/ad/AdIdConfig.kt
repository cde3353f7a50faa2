/*
 * Returns fixed slot names as functions that Java can call through @JvmStatic; VideoAdManager asks
 * under feedAdId.
 */
package com.zaltavia.core.config.ad

/** The app's ad slots: the id each kind of ad is asked for under. */
object AdIdConfig {

    @JvmStatic
    fun rewardVideoAdId(): String = "reward_video"

    @JvmStatic
    fun dialogNativeAdId(): String = "dialog_native"

    @JvmStatic
    fun feedAdId(): String = "feed_native"
}
