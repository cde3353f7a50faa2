/*
 * Binds one banner image for the details screen: the model is cast to E_C_Banner and its url is
 * loaded through GlideEngine into the item_img view.
 */
package com.zaltavia.module_e_commerce.ui.module_1

import android.view.View
import android.widget.ImageView
import com.stx.xhb.androidx.XBanner
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_Banner
import com.zaltavia.utils.picture.GlideEngine

/**
 * 详情页轮播图加载
 */
internal class E_CommerceDetailsBannerLoader : XBanner.XBannerAdapter {

    companion object {
        /**
         * One shared instance serves every XBanner that loads with it.
         */
        val instance = E_CommerceDetailsBannerLoader()
    }

    override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {
        val img = view.findViewById<ImageView>(R.id.item_img)
        // The cast fails for any model that is not an E_C_Banner, and the !! throws on a null url.
        GlideEngine.createGlideEngine().loadImage(
            img.context,
            (model as E_C_Banner).url!!,
            img
        )
    }
}
