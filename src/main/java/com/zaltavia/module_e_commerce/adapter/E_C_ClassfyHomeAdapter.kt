/*
 * Binds category subentries into grid or list cells. Each cell loads the scpic image into the
 * header view and shows subcname as its title.
 */
package com.zaltavia.module_e_commerce.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.utils.picture.GlideEngine

class E_C_ClassfyHomeAdapter(data: MutableList<E_C_ClassfyData.Subcategory>) : BaseQuickAdapter<E_C_ClassfyData.Subcategory, BaseViewHolder>(R.layout.e_c_item_classfy_home, data) {
    override fun convert(holder: BaseViewHolder, item: E_C_ClassfyData.Subcategory) {
        // A fresh GlideEngine per cell loads the picture; the title text is set separately below.
        GlideEngine.createGlideEngine().loadImage(context, item.scpic, holder.getView<ImageView>(R.id.img_header))
        holder.setText(R.id.item_title,item.subcname)
    }
}
