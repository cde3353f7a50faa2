/*
 * Binds product items into rows of a paged home list with the e_c_item_home layout, with
 * LoadMoreModule adding load-more support. Each row shows the image, the tagged title, the struck
 * original price, the actual price, the coupon, the earnings and the monthly sales.
 */
package com.zaltavia.module_e_commerce.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.TagTextView

class E_C_HomeAdapter(data: MutableList<E_C_HomeData.Item>) :
        BaseQuickAdapter<E_C_HomeData.Item, BaseViewHolder>(R.layout.e_c_item_home, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: E_C_HomeData.Item) {
        GlideEngine.createGlideEngine().loadImage(context, item.mainPic
                , holder.getView<ImageView>(R.id.item_img))

        holder.getView<TagTextView>(R.id.item_title)
                .setContentAndTag(item.title, listOf(if (item.shopType == 1) "天猫" else "淘宝"))
        // Adding STRIKE_THRU_TEXT_FLAG with a bitwise or keeps the other paint flags and is never
        // undone on rebind.
        holder.getView<TextView>(R.id.item_old_price).paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        holder.setText(R.id.item_old_price, item.originalPrice)
                .setText(R.id.item_price, item.actualPrice.toString())
                .setText(R.id.item_quan_name, "${item.couponPrice}元券")
                .setText(R.id.item_earnings, "赚${item.commissionRate * item.actualPrice / 100}元")
                .setText(R.id.item_yishou, "已售${item.monthSales}")
    }
}
