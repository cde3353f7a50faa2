/*
 * Binds product items for a details screen into rows. Each row shows the title with a shop tag,
 * the product image, the struck-through original price, the actual price, the coupon and the
 * commission earnings.
 */
package com.zaltavia.module_e_commerce.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.TagTextView

class E_C_DetailsAdapter(data: MutableList<E_C_HomeData.Item>) : BaseQuickAdapter<E_C_HomeData.Item, BaseViewHolder>(R.layout.e_c_item_details, data) {
    override fun convert(holder: BaseViewHolder, item: E_C_HomeData.Item) {
        holder.getView<TagTextView>(R.id.item_title)
                .setContentAndTag(item.title, listOf(if (item.shopType == 1) "天猫" else "淘宝"))
        holder.getView<TextView>(R.id.item_old_price).paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        GlideEngine.createGlideEngine().loadImage(context, item.mainPic, holder.getView<ImageView>(R.id.item_img))
        holder
                .setText(R.id.item_old_price, item.originalPrice)
                .setText(R.id.item_tv_price, item.actualPrice.toString())
                .setText(R.id.item_quan_name, "${item.couponPrice}元券")
                .setText(R.id.item_earnings, "赚${item.commissionRate * item.actualPrice / 100}元")
    }
}
