/*
 * Toggles a like on a tapped comment row: it reads that row from the adapter passed in, moves its
 * zan count by one, flips select, then redraws the list.
 */
package com.zaltavia.module_part_time

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zaltavia.module_part_time.adapter.Part_Time_CommentAdapter
import com.zaltavia.module_part_time.data.CommentData

class CommentItemClickListener(private val commentAdapter: Part_Time_CommentAdapter) :
    OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data: CommentData = commentAdapter.data[position]
        // zan is a numeric string, so "5" becomes "6" on the first tap and "5" on the next; text
        // that isn't a number makes toInt throw.
        data.zan =
            (data.zan.toInt() + if (data.select) -1 else 1).toString()
        data.select = !data.select
        commentAdapter.notifyDataSetChanged()
    }

}
