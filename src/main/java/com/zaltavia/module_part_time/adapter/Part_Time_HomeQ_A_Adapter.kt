/*
 * Binds one FeedQuestion for each row of a list that can load more pages. Each row shows the
 * question title, the asker's name, the answer count and the asker's avatar, which GlideEngine
 * loads.
 */
package com.zaltavia.module_part_time.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.FeedQuestion
import com.zaltavia.utils.picture.GlideEngine

/**
 * A question of the 问答 feed: its title, the asker and how many answers it has.
 */
class Part_Time_HomeQ_A_Adapter(data: MutableList<FeedQuestion>) :
        BaseQuickAdapter<FeedQuestion, BaseViewHolder>(R.layout.part_time_home_q_a, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FeedQuestion) {
        // user may be null, and then null is passed for both the name and the avatar. The count is
        // the size of ans_list, so three answers show 3回答.
        holder.setText(R.id.item_title, item.question.title)
                .setText(R.id.item_name, item.question.user?.uname)
                .setText(R.id.item_desc, "${item.ans_list.size}回答")
        GlideEngine.createGlideEngine().loadImage(context, item.question.user?.avatar_url, holder.getView<ImageView>(R.id.item_img_head))
    }
}
