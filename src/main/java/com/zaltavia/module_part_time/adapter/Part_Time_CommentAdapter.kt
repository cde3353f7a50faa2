/*
 * Binds comment records to rows. Any empty like count, text or name is filled with a random value,
 * and that value is written back into the record so later rebinds show the same thing. The date is
 * not stored: it is worked out again on each bind from the row position. The like icon follows the
 * record's select flag.
 */
package com.zaltavia.module_part_time.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.CommentData
import com.zaltavia.utils.DateUtil
import com.zaltavia.utils.ReplaceLetterUtils
import java.util.Calendar
import java.util.Date

class Part_Time_CommentAdapter(data: MutableList<CommentData>) :
        BaseQuickAdapter<CommentData, BaseViewHolder>(R.layout.part_time_comment, data), LoadMoreModule {

    /**
     * 评论内容
     */
    val descriptions = mutableListOf<String>(
            "大家有没有实操真的能" + ReplaceLetterUtils.replaceText("zq_z") + ReplaceLetterUtils.replaceText("zq_q") + "的副业，留言或者私信告诉我一下，我是真的有决心想暴富的",
            "多少红颜悴,多少相思碎,唯留血染墨香哭乱冢。",
            "用我三生烟火,换你一世迷离。",
            "典雅空灵，让人回味。",
            "有的不加雕饰，也极美。",
            "我自是年少,韶华倾负。",
            "长街长,烟花繁,你挑灯回看, 短亭短,红尘辗,我把萧再叹。",
            "读一遍都好美。",
            "终是谁使弦断,花落肩头,恍惚迷离"
    )

    /**
     * 姓名
     */
    val names = mutableListOf<String>("李四", "王起", "一飞", "一松", "泪留", "我自是年少", "9长街长", "韶华倾负", "请自留", "莲无瑕", "恍惚迷离")


    override fun convert(holder: BaseViewHolder, item: CommentData) {
        if (TextUtils.isEmpty(item.zan)) {
            // Picks a random whole number from 100 to 1000 inclusive, stored as text. Because it
            // is written into the record, the emptiness check fails on the next bind and the count
            // stays the same.
            item.zan = (100..1000).random().toString()
        }

        if (TextUtils.isEmpty(item.desc)) {
            item.desc = descriptions[(0..8).random()]
        }

        if (TextUtils.isEmpty(item.name)) {
            // Picks a name by index from 0 through 8.
            item.name = names[(0..8).random()]
        }

        // The date steps back one day for every eight rows. For example, positions 0–7 get offset
        // 0 and position 17 gets -2. It is not stored, so it follows the row's current position.
        val daysBack = holder.adapterPosition / 8
        val formatDate = DateUtil.formatDate(DateUtil.addAndSubtractDate(-daysBack, Date(), Calendar.DATE), DateUtil.FormatType.MMdd)

        // When select is true the row shows the filled like icon, otherwise the outline one.
        holder.setText(R.id.item_time, formatDate)
                .setText(R.id.item_content, item.desc)
                .setText(R.id.item_name, item.name)
                .setText(R.id.item_zan, item.zan)
                .setText(R.id.item_time, formatDate)
                .setImageResource(R.id.item_img_zan, if (item.select) R.mipmap.part_time_icon_d_dz_on else R.mipmap.part_time_icon_d_dz)

    }
}
