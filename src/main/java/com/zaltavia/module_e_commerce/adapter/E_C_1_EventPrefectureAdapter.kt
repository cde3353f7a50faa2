/*
 * Binds activity-zone entries into list rows, showing the activity name, its date range and its
 * material image.
 */
package com.zaltavia.module_e_commerce.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_EventPrefectureData
import com.zaltavia.utils.DateUtils
import com.zaltavia.utils.picture.GlideEngine

class E_C_1_EventPrefectureAdapter(data: MutableList<E_C_EventPrefectureData>) : BaseQuickAdapter<E_C_EventPrefectureData, BaseViewHolder>(R.layout.e_c_1_item_event_prefecture, data) {
    override fun convert(holder: BaseViewHolder, item: E_C_EventPrefectureData) {
        // Both timestamps are parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy-MM-dd", joined by
        // a hyphen, so only the start and end days appear.
        holder.setText(R.id.item_title, item.activityName)
                .setText(R.id.item_time, "${DateUtils.timeSwitch(item.activityStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")}-${DateUtils.timeSwitch(item.activityEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")}")
        // A new GlideEngine is created for each bound row to load materialLink into the row image.
        GlideEngine.createGlideEngine()
                .loadImage(context, item.materialLink, holder.getView<ImageView>(R.id.item_img))
    }
}
