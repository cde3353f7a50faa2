/*
 * Binds a mixed list of ad objects into draw_item_gromore rows. Only TTDrawFeedAd items are
 * rendered: each gets an AdRenderListener over the row's video_parent container, which places the
 * ad view once rendering succeeds. Items of any other type leave the row as it was bound.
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

class DrawAnswerGromoreAdapter(data : ArrayList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item_gromore,data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        LogUtils.e("XXXXXXXrender000",holder.adapterPosition.toString()+"-----------------------")

        val parent: FrameLayout = holder.getView(R.id.video_parent)
        if (item is TTDrawFeedAd) {
            parent.visibility = View.VISIBLE
            // The listener is set before render() so the render callbacks reach it.
            item.setExpressRenderListener(AdRenderListener(item, parent))
            item.render()
        }else if(item is TTNativeExpressAd){

        }else if (item is KsDrawAd) {
        }else if(item is NativeUnifiedADData){

        }else if (item is NativeResponse) {
        }
    }


}
