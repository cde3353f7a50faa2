/*
 * Wraps one banner string so XBanner can read it back, unchanged, as the image URL.
 */
package com.zaltavia.module_part_time.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

data class Skin4BanerData(val banner: String):SimpleBannerInfo(){
    override fun getXBannerUrl(): String {
        return banner
    }

}
