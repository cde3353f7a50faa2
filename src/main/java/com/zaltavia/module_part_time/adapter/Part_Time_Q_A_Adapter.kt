/*
 * Binds answer records into Q&A rows: author name, formatted creation time, HTML content, read,
 * like and comment counts, the author's avatar, and up to three thumbnails. Each bind first hides
 * all three thumbnail slots and then reveals as many as the record has images. This way a row
 * reused from another answer never keeps stale pictures.
 */
package com.zaltavia.module_part_time.adapter

import android.text.Html
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.Ans
import com.zaltavia.utils.DateUtils
import com.zaltavia.utils.picture.GlideEngine

class Part_Time_Q_A_Adapter(data: MutableList<Ans>) :
        BaseQuickAdapter<Ans, BaseViewHolder>(R.layout.part_time_q_a, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Ans) {


        // setVisible(false) hides the thumbnail slots. With an empty thumb_image_list none of the
        // branches below runs, so all three stay hidden.
        holder.setText(R.id.item_name, item.user.uname)
                .setText(R.id.item_time, DateUtils.getTime(item.create_time))
                .setText(R.id.item_content, Html.fromHtml(item.content))
                .setText(R.id.item_chakan, item.read_count)
                .setText(R.id.item_dianzan, item.digg_count)
                .setText(R.id.item_pinglun, item.comment_count)
                .setVisible(R.id.img1, false)
                .setVisible(R.id.img2, false)
                .setVisible(R.id.img3, false)

        // The avatar loads on every bind, whatever the thumbnails are.
        GlideEngine.createGlideEngine().loadImage(context, item.user.avatar_url, holder.getView<ImageView>(R.id.item_img_head))
        // The three branches exclude one another by size. One image fills img1 and two fill img1
        // and img2.
        if (item.thumb_image_list.size == 1) {
            GlideEngine.createGlideEngine().loadImage(context, item.thumb_image_list[0].url, holder.getView<ImageView>(R.id.img1))
            holder.setVisible(R.id.img1, true)
                    .setVisible(R.id.img2, false)
                    .setVisible(R.id.img3, false)
        }

        if (item.thumb_image_list.size == 2) {
            GlideEngine.createGlideEngine().loadImage(context, item.thumb_image_list[0].url, holder.getView<ImageView>(R.id.img1))
            GlideEngine.createGlideEngine().loadImage(context, item.thumb_image_list[1].url, holder.getView<ImageView>(R.id.img2))
            holder.setVisible(R.id.img1, true)
                    .setVisible(R.id.img2, true)
                    .setVisible(R.id.img3, false)
        }

        // With four or more images only the first three are shown and the rest are skipped.
        if (item.thumb_image_list.size >= 3) {
            GlideEngine.createGlideEngine().loadImage(context, item.thumb_image_list[0].url, holder.getView<ImageView>(R.id.img1))
            GlideEngine.createGlideEngine().loadImage(context, item.thumb_image_list[1].url, holder.getView<ImageView>(R.id.img2))
            GlideEngine.createGlideEngine().loadImage(context, item.thumb_image_list[2].url, holder.getView<ImageView>(R.id.img3))
            holder.setVisible(R.id.img1, true)
                    .setVisible(R.id.img2, true)
                    .setVisible(R.id.img3, true)
        }
    }
}
