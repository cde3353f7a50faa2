/*
 * Binds each XBanner page by handing the page's item_img view and the model's url to GlideEngine.
 */
package com.zaltavia.module_e_commerce.ui.module_2

import android.view.View
import android.widget.ImageView

import com.stx.xhb.androidx.XBanner
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_Banner
import com.zaltavia.utils.picture.GlideEngine

object BannerImageLoader : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {
        val imageView: ImageView = view.findViewById(R.id.item_img)
        // The model must be an E_C_Banner with a non-null url, or the cast or `!!` throws.
        GlideEngine.createGlideEngine().loadImage(imageView.context, (model as E_C_Banner).url!!, imageView)
    }
}
