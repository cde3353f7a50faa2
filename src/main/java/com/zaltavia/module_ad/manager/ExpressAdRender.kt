/*
 * An extension used by DialogNativeExpressManager that renders an express ad straight into a
 * container and reports the outcome through two callbacks.
 */
package com.zaltavia.module_ad.manager

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/** Renders the express ad into container (its only view) and tells whether it rendered. */
internal fun TTNativeExpressAd.renderInto(container: ViewGroup, rendered: (View) -> Unit, failed: () -> Unit) {
    // The listener is set before render() so that the render callbacks reach it.
    setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View, type: Int) {}
        override fun onAdShow(view: View, type: Int) {}
        override fun onRenderFail(view: View, msg: String, code: Int) = failed()

        override fun onRenderSuccess(view: View, width: Float, height: Float) {
            // Old views are removed and the ad view is detached from any earlier parent, because
            // addView throws when a child already has a parent.
            container.removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            rendered(view)
        }
    })
    render()
}
