/*
 * Shows a channel-picker dialog whose grid lists VideoCategoryData entries through one adapter
 * held by this object, so the list and each item's selection carry over from one show to the next.
 * show() passes the anchor view into a builder chain, and its bindData callback attaches a
 * four-column RecyclerView to that adapter. A tap clears every selection, marks the tapped item,
 * redraws, reports the position to the optional listener and then calls builder.j().
 */
package com.zaltavia.module_video.widget

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_video.R
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.decoration.GridItemDecoration

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import j.a.a.d_2
import j.a.a.g_2

object AllChannelDialog {
    /**
     * Single adapter shared by every show, starting from an empty ArrayList. convert picks the
     * "on" background for a selected item and the default one otherwise, then writes the name.
     */
    val mAdapter:BaseQuickAdapter<VideoCategoryData,BaseViewHolder> = object :BaseQuickAdapter<VideoCategoryData,BaseViewHolder>(R.layout.video_item_channel,ArrayList()){
        override fun convert(helper: BaseViewHolder, item: VideoCategoryData) {
            if (item.isSlect){
                helper.setBackgroundResource(R.id.item_name,R.drawable.news_bg_5dp_channel_on)
            }else{
                helper.setBackgroundResource(R.id.item_name,R.drawable.news_bg_5dp_channel_def)
            }
            helper.setText(R.id.item_name,item.name)
        }
    }
    fun show(view:View, listener: OnClick?) {
        d_2.g(view)
                .s0(R.layout.video_dialog_all_channel)
                .o0(true)
                .e0(0.05f)
                .h0(Color.parseColor("#33000000"))
                .e(object : g_2.g_3 {
                    override fun bindData(builder: g_2) {
                        val mRecyclerView =builder.p<RecyclerView>(R.id.mRecyclerView)
                        // Four cells per row, so eight channels fill two rows.
                        mRecyclerView.layoutManager = GridLayoutManager(view.context,4)
                        mRecyclerView.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(10f)))
                        mRecyclerView.adapter = mAdapter
                        // Each show sets the listener again and replaces the earlier one, so
                        // listener and builder in this lambda always belong to the latest call.
                        mAdapter.setOnItemClickListener { _, _, position ->
                            // Only the tapped channel stays selected
                            mAdapter.data.forEach {
                                it.isSlect =false
                            }
                            mAdapter.data[position].isSlect =true
                            // A full refresh is used because the old selection can be at any
                            // position. Moving from position 0 to 5 changes two rows.
                            mAdapter.notifyDataSetChanged()
                            listener?.onclick(position)
                            builder.j();
                        }
                    }
                }).K()
    }

    /**
     * Receives the index of the tapped item in the adapter's data list.
     */
    interface OnClick {
        fun onclick(postion:Int)
    }
}
