/*
 * Binds each category feed entry into a shared item layout. The cover image is loaded from the
 * entry's video value and hidden for ad entries, and a container hosts the entry's express ad view
 * when it has one. The container is emptied on every bind, so a recycled holder starts clean.
 */
package com.evnora.android.leo.ui.adapters

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.R
import com.zaltavia.utils.LogUtils

import java.util.ArrayList

class ShortVideoTabAdapter(data: ArrayList<CategoryData.BusData>) : BaseQuickAdapter<CategoryData.BusData, BaseViewHolder>(R.layout.sv_item_short_video_feed, data) {


    override fun convert(holder: BaseViewHolder, item: CategoryData.BusData) {
        val posi = holder.adapterPosition
        LogUtils.e("ShortVideoTabAdapter","$posi-----------------------")
        // setGone hides the cover when isAd is true and shows it otherwise, so a recycled holder
        // does not keep the previous item's visibility.
        holder.setGone(R.id.videoCover, item.isAd)
        loadCover(holder.getView(R.id.videoCover), item.video)
        val view = holder.getView<FrameLayout>(R.id.video_parent)
        // Clearing first keeps a recycled container from still showing the ad of an earlier item.
        view.removeAllViews()
        // 广告View若已挂在其他父布局上，先将其移除
        val adView = item.adData?.csj?.expressAdView
        val parent = adView?.parent
        // A view can have only one parent; it is taken from its current parent, whose other
        // children stay, and shown in this item's container.
        if (parent!=null){
            (parent as ViewGroup).removeView(adView)
        }
        adView?.let { view.addView(it) }

    }


    fun loadCover(imageView: ImageView, url: String?) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // frame(1000000L) asks Glide for the frame at 1,000,000 microseconds (one second in) when
        // the URL is a video, and centerCrop matches the scale type set just above.
        Glide.with(imageView.context).setDefaultRequestOptions(
                RequestOptions()
                        .frame(1000000L)
                        .centerCrop())
                .load(url)
                .into(imageView)
    }


}
