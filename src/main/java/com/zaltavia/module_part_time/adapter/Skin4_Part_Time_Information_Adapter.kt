/*
 * Binds information cards with one picture and a title. Each row gets a click listener that opens
 * the information detail screen for its item. Here pic goes to the image loader as a single value,
 * not a list.
 */
package com.zaltavia.module_part_time.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.roundedImageView.RoundedImageView

class Skin4_Part_Time_Information_Adapter(data: MutableList<Skin4PartTimeInformationData>) : BaseQuickAdapter<Skin4PartTimeInformationData, BaseViewHolder>(R.layout.item_skin4_part_time_information, data) {

    override fun convert(holder: BaseViewHolder, item: Skin4PartTimeInformationData) {
        val iv_bg = holder.getView<RoundedImageView>(R.id.iv_bg)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        GlideEngine.createGlideEngine().loadImage(context, item.pic, iv_bg)
        tv_title.text = item.title

        // A new listener on each bind keeps a recycled row tied to the item it currently displays,
        // not the one it showed before.
        holder.itemView.setOnClickListener(Skin4PartTimeInformationClickListener(item))

    }
}
