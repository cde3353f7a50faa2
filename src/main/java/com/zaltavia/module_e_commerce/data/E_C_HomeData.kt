package com.zaltavia.module_e_commerce.data

/**
 * A page of goods. totalNum is how many goods the list holds from this page on, so it is 0 past the last page.
 */
class E_C_HomeData(val list: MutableList<Item>, val totalNum: Int) {

    /** One goods: prices in yuan, commissionRate in percent of the actual price, shopType 1 for Tmall. */
    class Item(
        val id: String,
        val mainPic: String,
        val title: String,
        val shopType: Int,
        val originalPrice: String,
        val actualPrice: Double,
        val couponPrice: Int,
        val commissionRate: Double,
        val monthSales: Int
    )
}
