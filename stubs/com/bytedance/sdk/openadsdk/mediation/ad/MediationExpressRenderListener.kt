// Stand-in for the GroMore mediation of the Pangle ad SDK, which is not served: what a draw ad tells while it renders.
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

interface MediationExpressRenderListener {
    fun onAdClick()
    fun onAdShow()
    fun onRenderFail(view: View?, msg: String, code: Int)
    fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean)
}
