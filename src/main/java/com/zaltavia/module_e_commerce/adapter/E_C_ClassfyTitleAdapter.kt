/*
 * Binds top-level categories into a selectable title list, with LoadMoreModule attached. Each row
 * shows cname and is styled by the item's isSelect flag.
 */
package com.zaltavia.module_e_commerce.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.utils.ResUtils

class E_C_ClassfyTitleAdapter(data: MutableList<E_C_ClassfyData>) : BaseQuickAdapter<E_C_ClassfyData, BaseViewHolder>(R.layout.e_c_item_classfy_title, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: E_C_ClassfyData) {
        // item_view is hidden on every row. The title is red when isSelect is set and colorConten1
        // when it is not, so the colour follows the current flag.
        holder .setGone(R.id.item_view,true)
                .setText(R.id.item_title, item.cname)
                .setTextColor(R.id.item_title,ResUtils.getColor(if(item.isSelect) R.color.e_commerce_red else R.color.colorConten1))
        // Both branches set a typeface, so a recycled row that was selected goes back to normal
        // weight.
        holder.getView<TextView>(R.id.item_title).typeface= if(item.isSelect) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}
