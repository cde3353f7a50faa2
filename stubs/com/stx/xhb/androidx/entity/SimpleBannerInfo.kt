// Stand-in for XBanner's banner model (com.stx.xhb.androidx, not served): a banner that names its image.
package com.stx.xhb.androidx.entity

abstract class SimpleBannerInfo {
    abstract fun getXBannerUrl(): Any?
}
