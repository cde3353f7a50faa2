/*
 * Shows each item, of any type, in the part_time_avocation row layout with load-more support.
 * convert writes no views, so every row keeps the layout as it was inflated.
 */
package com.zaltavia.module_part_time.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R

class Part_Time_AvocationAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.part_time_avocation, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {

    }
}
