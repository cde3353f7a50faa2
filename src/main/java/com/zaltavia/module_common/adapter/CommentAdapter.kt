/*
 * List adapter that fills one comment_item row for each CommentData, putting the nickname, content
 * and time into tv_nickname, tv_content and tv_time.
 */
package com.zaltavia.module_common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_common.R
import com.zaltavia.module_common.data.CommentData

class CommentAdapter(data: MutableList<CommentData>) : BaseQuickAdapter<CommentData, BaseViewHolder>(R.layout.comment_item, data) {

    /**
     * setText returns the holder, so the calls chain.
     */
    override fun convert(holder: BaseViewHolder, item: CommentData) {
        holder.setText(R.id.tv_nickname, item.nickname)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, item.time)
    }
}
