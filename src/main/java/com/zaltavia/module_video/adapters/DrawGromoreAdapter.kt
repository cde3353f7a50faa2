/*
 * Binds a mixed list of ad objects to rows inflated from draw_item_gromore. For a TTDrawFeedAd,
 * the row's video_parent container is shown and rendering starts, and a RenderListener later
 * places the rendered ad view inside that container.
 */
package com.zaltavia.module_video.adapters

import android.view.View
import android.widget.FrameLayout
import com.baidu.mobads.sdk.api.NativeResponse
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kwad.sdk.api.KsDrawAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.zaltavia.module_video.R
import com.zaltavia.utils.LogUtils
import java.util.ArrayList

class DrawGromoreAdapter(data: ArrayList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item_gromore, data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        LogUtils.e("XXXXXXXrender000", "${holder.adapterPosition}-----------------------")
        val viewGroup = holder.getView<FrameLayout>(R.id.video_parent)
        if (item is TTDrawFeedAd) {
            viewGroup.visibility = View.VISIBLE
            // The listener is attached before render() so the success callback, which moves the ad
            // view into this container, is in place when rendering completes.
            item.setExpressRenderListener(RenderListener(item, viewGroup))
            item.render()
        } else if (item is TTNativeExpressAd) {
        } else if (item is NativeUnifiedADData) {
        } else if (item is KsDrawAd) {
        } else if (item is NativeResponse) {

        }
    }
}
