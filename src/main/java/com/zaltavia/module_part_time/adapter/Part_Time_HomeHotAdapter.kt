/*
 * Binds TaoJianZhi records into hot-list rows. Empty like, collect, comment, num and time fields
 * are filled once and stored back in the record. The row then shows the title, the author, a
 * like-and-comment summary, the HTML content and a picture. Values written into the record survive
 * rebinds. The picture, however, is picked again from a fixed pool on every bind, so a rebound or
 * recycled row can show a different image.
 */
package com.zaltavia.module_part_time.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.R
import com.zaltavia.utils.DateUtil
import com.zaltavia.utils.picture.GlideEngine
import java.util.Calendar
import java.util.Date

class Part_Time_HomeHotAdapter(data: MutableList<TaoJianZhi>) :
    BaseQuickAdapter<TaoJianZhi, BaseViewHolder>(R.layout.part_time_home, data), LoadMoreModule {

    /**
     * 图片路径
     */
    val imageUrls = mutableListOf<String>(
        "https://sf3-ttcdn-tos.pstatp.com/img/pgc-image/bdf8ef8e2f824ef2a9beb273ab5fe158~tplv-26tn0yjwph-cspd-v1:276:184.webp",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic1.win4000.com%2Fmobile%2F2020-03-11%2F5e68434d396bb.jpg&refer=http%3A%2F%2Fpic1.win4000.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=d61ec84072a20db5e155930a77c1140d",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Finews.gtimg.com%2Fnewsapp_match%2F0%2F11226930213%2F0.jpg&refer=http%3A%2F%2Finews.gtimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=80e88c1732c9240b5ccdd552192e0dd7",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fi0.hdslb.com%2Fbfs%2Farticle%2Fa8e43ba41e0a0fff6709e239bc29b878f94aa2ab.jpg&refer=http%3A%2F%2Fi0.hdslb.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=6011288db81bba63df7590f014d6f9d1",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fdingyue.ws.126.net%2F2020%2F0521%2F73246487j00qaogvr0008c0007w0075m.jpg&refer=http%3A%2F%2Fdingyue.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=b676cdae5937c16a1a1e5606300ab613",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimage.52pk.com%2Fbgame%2F202009%2F24115034xxpy.jpg&refer=http%3A%2F%2Fimage.52pk.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642324088&t=c2117d84825842db29d9788213f0c871",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.ashouzhuan.com%2Fuploads%2Feditor%2Fimage%2F20210719%2F20210719110151_30668.jpeg&refer=http%3A%2F%2Fwww.ashouzhuan.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642324106&t=656cecb25990e2905ab9185b3650b810",
        "https://img0.baidu.com/it/u=1176579968,1224580746&fm=26&fmt=auto"
    )

    override fun convert(holder: BaseViewHolder, item: TaoJianZhi) {
        if (TextUtils.isEmpty(item.zan)) {
            // TextUtils.isEmpty treats null and an empty string the same way, so only those get
            // defaults and a record that arrives with a value keeps it.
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
            // The date is fixed at first bind from the position at that moment, as month and day.
            // Positions 0 to 7 give today and position 17 gives two days back. A position of -1
            // also divides to 0, which gives today.
            val daysBack = holder.adapterPosition / 8
            val formatDate = DateUtil.formatDate(DateUtil.addAndSubtractDate(-daysBack, Date(), Calendar.DATE), DateUtil.FormatType.MMdd)
            item.time = formatDate
        }

        holder.setText(R.id.item_title, item.title)
                .setText(R.id.item_name, item.author)
                .setText(R.id.item_desc, item.zan + "赞同 · " + item.comment + "评论")
                .getView<TextView>(R.id.item_content).text = Html.fromHtml(if (TextUtils.isEmpty(item.content)) "" else item.content)


        // shuffled() returns a reordered copy of the eight addresses, so taking its first element
        // is a uniform random pick. It is made anew on every bind.
        GlideEngine.createGlideEngine().loadImage(context, imageUrls.shuffled()[0], holder.getView<ImageView>(R.id.item_img))
    }

}
