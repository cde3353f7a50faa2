/*
 * Binds part-time cards showing the first picture and the title. On each bind it attaches a new
 * click listener that opens the detail screen for the bound item.
 */
package com.zaltavia.module_part_time.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.Skin4PartTimeData
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.roundedImageView.RoundedImageView

class Skin4_Part_Time_Adapter(data: MutableList<Skin4PartTimeData>) : BaseQuickAdapter<Skin4PartTimeData, BaseViewHolder>(R.layout.item_skin4_part_time, data) {


    override fun convert(holder: BaseViewHolder, item: Skin4PartTimeData) {
        var iv_bg = holder.getView<RoundedImageView>(R.id.iv_bg)
        var tv_title = holder.getView<TextView>(R.id.tv_title)
        // pic must have at least one element, or the index throws.
        GlideEngine.createGlideEngine().loadImage(context, item.pic[0], iv_bg)
        tv_title.text = item.title

        // Setting the listener on every bind replaces the one left by the view's previous item, so
        // a recycled row opens the card it now shows.
        holder.itemView.setOnClickListener(Skin4PartTimeClickListener(item))

    }
}
