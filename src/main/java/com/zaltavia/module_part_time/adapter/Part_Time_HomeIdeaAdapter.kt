/*
 * Binds TaoJianZhi records into idea rows and lets the user toggle a like on each one. convert
 * fills empty counters and the date once and stores them in the record. The click handler then
 * edits zan and select in that same record and asks for a full rebind, so the row redraws with the
 * new count and icon.
 */
package com.zaltavia.module_part_time.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.R
import com.zaltavia.utils.DateUtil
import com.zaltavia.utils.picture.GlideEngine
import java.util.Calendar
import java.util.Date

class Part_Time_HomeIdeaAdapter(data: MutableList<TaoJianZhi>) :
    BaseQuickAdapter<TaoJianZhi, BaseViewHolder>(R.layout.part_time_home_idea, data), LoadMoreModule {

    init {
        // A tap on ll_dianzan inside a row reaches the child-click listener below with that row's
        // position.
        addChildClickViewIds(R.id.ll_dianzan)
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Adds or removes one like according to the current select flag, before the next
                // line flips it. For example, zan "120" with select false becomes "121" with true,
                // and a second tap brings back "120" with false. Swapping these two lines would
                // reverse the step.
                data[position].zan = (data[position].zan.toInt() + if (data[position].select) -1 else 1).toString()
                data[position].select = !data[position].select
                // Rebinds every visible row, not just the tapped one.
                notifyDataSetChanged()
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: TaoJianZhi) {

        if (TextUtils.isEmpty(item.zan)) {
            item.zan = (100..1000).random().toString()
        }

        if (TextUtils.isEmpty(item.collect)) {
            item.collect = (10..100).random().toString()
        }

        if (TextUtils.isEmpty(item.comment)) {
            item.comment = (10..150).random().toString()
        }

        if (TextUtils.isEmpty(item.num)) {
            item.num = (10..150).random().toString()
        }

        if (TextUtils.isEmpty(item.time)) {
            val daysBack = holder.adapterPosition / 8
            val formatDate = DateUtil.formatDate(DateUtil.addAndSubtractDate(-daysBack, Date(), Calendar.DATE), DateUtil.FormatType.MMdd)
            item.time = formatDate
        }

        // setGone(true) hides item_img without keeping its space in the layout.
        holder.setText(R.id.item_name, item.author).setText(R.id.item_time, item.time).setText(R.id.item_chakan, item.num)
                .setText(R.id.item_dianzan, item.zan).setText(R.id.item_pinglun, item.comment).setGone(R.id.item_img, true)
                .setImageResource(R.id.item_img_zan, if (item.select) R.mipmap.part_time_icon_d_dz_on else R.mipmap.part_time_icon_d_dz)

        val text = if (TextUtils.isEmpty(item.content)) "" else item.content
        holder.getView<TextView>(R.id.item_content).text = Html.fromHtml(text)
        GlideEngine.createGlideEngine().loadImage(context, item.img, holder.getView<ImageView>(R.id.item_img))
    }
}
