package com.zaltavia.module_e_commerce.data

/**
 * One goods in full: imgs is a comma-separated list of image addresses, detailPics a JSON array of
 * E_C_ImgData, the coupon times "yyyy-MM-dd HH:mm:ss".
 */
class E_M_GoodsDetailsData(
    val imgs: String,
    val actualPrice: Double,
    val originalPrice: String,
    val monthSales: Int,
    val couponPrice: Int,
    val couponStartTime: String,
    val couponEndTime: String,
    val title: String,
    val brandName: String,
    val descScore: Double,
    val serviceScore: Double,
    val shipScore: Double,
    val detailPics: String,
    val couponLink: String,
    val commissionRate: Double
)
