/*
 * Binds a list of cover URLs into the same feed item layout. Each string is loaded as the cover
 * image, and the video container is emptied so a recycled holder shows nothing from an earlier
 * item.
 */
package com.evnora.android.leo.ui.adapters

import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_video.R
import com.zaltavia.utils.LogUtils

import java.util.ArrayList

class ShortVideoTabCpAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.sv_item_short_video_feed, data) {


    override fun convert(holder: BaseViewHolder, item: String) {
        val posi = holder.adapterPosition
        LogUtils.e("ShortVideoTabAdapter","$posi-----------------------")
        loadCover(holder.getView(R.id.videoCover), item)
        val view = holder.getView<FrameLayout>(R.id.video_parent)
        // Nothing is added back after clearing, so the container stays empty for every item here.
        view.removeAllViews()

    }


    fun loadCover(imageView: ImageView, url: String?) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // When the URL is a video, Glide decodes the frame at one second (1,000,000 microseconds),
        // cropped to fill the view.
        Glide.with(imageView.context).setDefaultRequestOptions(
                RequestOptions()
                        .frame(1000000L)
                        .centerCrop())
                .load(url)
                .into(imageView)
    }


}
