// Stand-in for the Pangle (CSJ) ad SDK, which is not served: the "not interested" callback of an ad.
package com.bytedance.sdk.openadsdk

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(index: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}
