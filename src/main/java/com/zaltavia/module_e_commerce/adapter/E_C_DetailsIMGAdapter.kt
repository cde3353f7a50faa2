/*
 * Binds a list of image entries into rows, loading each entry's img into the item_imgs view.
 */
package com.zaltavia.module_e_commerce.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_ImgData
import com.zaltavia.utils.picture.GlideEngine

class E_C_DetailsIMGAdapter(data: MutableList<E_C_ImgData>) : BaseQuickAdapter<E_C_ImgData, BaseViewHolder>(R.layout.e_c_item_details_imgs, data) {
    override fun convert(holder: BaseViewHolder, item: E_C_ImgData) {
        // A new GlideEngine is made for each bound row, and nothing else in the row is set.
        GlideEngine.createGlideEngine().loadImage(context,item.img,holder.getView<ImageView>(R.id.item_imgs))
    }
}
