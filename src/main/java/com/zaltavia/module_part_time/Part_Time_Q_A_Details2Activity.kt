/*
 * Shows one answer in detail: the Ans passed in the intent supplies the title, counters and HTML
 * body, which formatHtml reshapes with Jsoup before the WebView loads it. Like, collect and follow
 * are toggled only on screen through the three Boolean flags. The shown counts are derived from
 * the unchanged Ans values, so each tap alternates between n and n + 1. The comment list holds one
 * blank CommentData per counted comment, and CommentZanListener flips a row's like state inside
 * the adapter it was built with.
 */
package com.zaltavia.module_part_time

import android.annotation.SuppressLint
import android.text.Html
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_part_time.adapter.Part_Time_CommentAdapter
import com.zaltavia.module_part_time.data.Ans
import com.zaltavia.module_part_time.data.CommentData
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

@Route(path = "/Modulecore_Part_Time/Part_Time_Q_A_Details2Activity", name = "淘兼职  首页问题详情2")
class Part_Time_Q_A_Details2Activity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    /**
     * Each flag holds the state from before the next tap; the click handlers read it to choose the
     * new look and only then invert it.
     */
    var isZan: Boolean = false
    var isCollected: Boolean = false
    var isFollowed: Boolean = false

    override fun getPageTitle(): String {
        return ans.user.uname
    }

    /**
     * Read on first access, for example by getPageTitle; the extra "obj" must hold an Ans or the
     * cast throws.
     */
    val ans: Ans by lazy {
        intent.getSerializableExtra("obj") as Ans
    }

    override fun getLayoutId(): Int = R.layout.activity_part_time_home_idea_details

    override fun getToolbarLayoutId(): Int = R.layout.part_time_toolbar_homedetails

    override fun isImmersive(): Boolean = true

    override fun isSwipeEnabled(): Boolean = false

    override fun observeViewModel() {
        // Only content longer than eight characters sets the title, from its first eight
        // characters rendered as HTML; shorter content leaves the layout's own title text.
        if (ans.content.length > 8) {
            findViewById<TextView>(R.id.tv_title).text = Html.fromHtml(ans.content.substring(0, 8))
        }

        findViewById<TextView>(R.id.tv_desc).text = "${ans.digg_count}赞 · ${ans.read_count}收藏"

        findViewById<TextView>(R.id.tv_zan).text = "${ans.digg_count}"
        findViewById<TextView>(R.id.tv_collect).text = "${ans.read_count}"
        findViewById<TextView>(R.id.tv_comment).text = "${ans.comment_count}"
        findViewById<TextView>(R.id.tv_comment_title).text = "评论 ${ans.comment_count}"

        findViewById<WebView>(R.id.webview).loadDataWithBaseURL(
            null,
            formatHtml(ans.content),
            "text/html",
            "utf-8",
            null
        )

        // comment_count must be a decimal integer string or parseInt throws; "3" adds three empty
        // CommentData rows.
        for (i in 0 until Integer.parseInt(ans.comment_count)) {
            commentAdapter.addData(CommentData())
        }
    }

    /**
     * 处理HTML
     */
    private fun formatHtml(htmltext: String): String {
        val doc: Document = Jsoup.parse(htmltext)
        doc.body()
            .attr(
                "style",
                " !important;word-break:break-all;word-wrap:break-word;"
            )
        // Every img gets full width with automatic height, so images scale to the WebView's width
        // and keep their aspect ratio.
        for (element in doc.getElementsByTag("img")) {
            element.attr("width", "100%").attr("height", "auto")
        }
        Log.d("CJ", doc.toString())
        return doc.toString()
    }

    override fun getBindingVariable(): Int = 0

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(application)!!
    }

    class CommentZanListener(val commentAdapter: Part_Time_CommentAdapter) : com.chad.library.adapter.base.listener.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The count is a string, so it is parsed, shifted and stored back: zan "5" with select
            // false becomes "6" with select true, and a second tap gives "5" and false.
            val commentData = commentAdapter.data[position]
            commentData.apply {
                zan = "${
                    zan.toInt() + if (select) -1 else 1
                }"
                select = !select
            }
            // Redraws every row, since the item was changed in place without telling the adapter
            // which one.
            commentAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initListener() {

        findViewById<TextView>(R.id.toolbar_add_attention).setOnClickListener {
            val tv = it as TextView
            // Label and icon follow the old isFollowed value: following shows "已关注" with no icon,
            // and unfollowing restores "关注" with the add icon.
            tv.text = if (isFollowed.not()) "已关注" else "关注"

            val drawable = resources.getDrawable(R.mipmap.part_time_iocn_home_add)
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv.setCompoundDrawables(if (isFollowed.not()) null else drawable, null, null, null)

            isFollowed = !isFollowed
        }
        findViewById<LinearLayout>(R.id.btn_zan).setOnClickListener {

            if (isZan.not()) {
                findViewById<ImageView>(R.id.img_zan).setImageResource(R.mipmap.part_time_icon_d_dz_on)
                // ans.digg_count is never changed, so the count is derived fresh: with digg_count
                // "12" a like shows 13 and an unlike shows 12 again.
                findViewById<TextView>(R.id.tv_zan).text = "${ans.digg_count.toInt() + 1}"
            } else {
                findViewById<ImageView>(R.id.img_zan).setImageResource(R.mipmap.part_time_icon_d_dz)
                findViewById<TextView>(R.id.tv_zan).text = "${ans.digg_count}"
            }
            isZan = !isZan
        }

        findViewById<LinearLayout>(R.id.btn_collect).setOnClickListener {

            if (isCollected.not()) {
                findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.part_time_icon_d_sc_on)
                // Same scheme as likes, based on read_count, which the description line also shows
                // as the 收藏 figure.
                findViewById<TextView>(R.id.tv_collect).text = "${ans.read_count.toInt() + 1}"
            } else {
                findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.part_time_icon_d_sc)
                findViewById<TextView>(R.id.tv_collect).text = "${ans.read_count}"
            }
            isCollected = !isCollected
        }

    }

    /**
     * Created with the activity and passed to its own listener, so row taps update the same list
     * the RecyclerView shows once initView attaches it.
     */
    val commentAdapter = Part_Time_CommentAdapter(ArrayList()).apply {
        setOnItemClickListener(CommentZanListener(this@apply))
    }

    override fun initView() {
        val mCommentRv = findViewById<RecyclerView>(R.id.mCommentRv)
        mCommentRv.adapter = commentAdapter
    }

    override fun initData() {
    }
}
