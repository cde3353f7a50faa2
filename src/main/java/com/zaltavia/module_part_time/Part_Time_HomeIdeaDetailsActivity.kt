/*
 * Shows one TaoJianZhi post passed in as the serialized "obj" extra: its title, like, collect and
 * comment counts, and its HTML body in a WebView. initData fills the views and adds between 1 and
 * 100 blank CommentData rows to the comment list. Follow, like and collect buttons switch local
 * flags and change only the shown text and icons, never the post itself. Pressing Enter in the
 * comment box clears it and hides the keyboard.
 */
package com.zaltavia.module_part_time

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.adapter.Part_Time_CommentAdapter
import com.zaltavia.module_part_time.data.CommentData
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.SoftInputUtil
import com.zaltavia.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_part_time_home_idea_details.*
import org.jsoup.Jsoup

@Route(path = "/Modulecore_Part_Time/Part_Time_HomeIdeaDetailsActivity",name ="淘兼职  首页想法详情")
class Part_Time_HomeIdeaDetailsActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_part_time_home_idea_details
    }

    override fun getToolbarLayoutId(): Int {
        return R.layout.part_time_toolbar_homedetails;
    }

    /**
     * The adapter is built together with the activity, so initView can attach it; each row tap
     * goes through CommentItemClickListener, which reads rows from this same adapter.
     */
    val commentAdapter = Part_Time_CommentAdapter(mutableListOf()).apply {
        setOnItemClickListener(CommentItemClickListener(this))
    }

    /**
     * The cast throws if the extra is missing or is not a TaoJianZhi, so every opener has to pass
     * one.
     */
    val data: TaoJianZhi by lazy { intent.getSerializableExtra("obj") as TaoJianZhi }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(application)!!
    }

    override fun initData() {
        tv_title.text = data.title
        // zan and collect are strings, so they go straight into the summary line, e.g. "12赞 ·
        // 3收藏".
        tv_desc.text = "${data.zan}赞 · ${data.collect}收藏"
        tv_zan.text = data.zan
        tv_collect.text = data.collect
        tv_comment.text = data.comment
        tv_comment_title.text = "评论 ${data.comment}"
        webview.loadDataWithBaseURL(
            null,
            formatHtml(data.content),
            "text/html",
            "utf-8",
            null
        )
        // The range 0..n runs n+1 times, so a random n from 0 to 99 adds 1 to 100 default
        // comments.
        for (index in 0..(0..99).random())
            commentAdapter.addData(CommentData())
    }

    /**
     * These three flags hold whether follow, collect and like are on; they start false on every
     * launch, and each click handler flips its own flag after updating the views.
     */
    var isFollowed = false

    var isCollected = false

    var isZanned = false

    /**
     * Jsoup wraps fragments in a full document, so a post body without html or body tags still
     * gets a body element to style.
     */
    private fun formatHtml(htmltext: String): String {
        val doc = Jsoup.parse(htmltext)
        val body = doc.body();
        // The body is told to break long words so text wraps inside the WebView width.
        body.attr("style", " !important;word-break:break-all;word-wrap:break-word;")
        val elementsByTag = doc.getElementsByTag("img");
        for (e in elementsByTag) {
            // Images are set to the full width with automatic height, so wide pictures scale down
            // without distortion.
            e.attr("width", "100%").attr("height", "auto")
        }
        Log.d("CJ", doc.toString())
        return doc.toString();
    }


    override fun getPageTitle(): String {
        // The page title is the post author, not the post title.
        return data.author
    }

    override fun initView() {
        // recyclerView 初始化设置
        mCommentRv.adapter = commentAdapter
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initListener() {
        findViewById<TextView>(R.id.toolbar_add_attention).setOnClickListener {
            val attentionView = it as TextView
            // Unfollowed to followed shows "已关注" and takes away the add icon; going back shows
            // "关注" and puts the icon back.
            attentionView.setText(if (isFollowed.not()) "已关注" else "关注")
            val drawable: Drawable = resources.getDrawable(R.mipmap.part_time_iocn_home_add)
            // setCompoundDrawables uses the drawable's bounds as they are, so they have to be set
            // first or the icon draws with zero size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            attentionView.setCompoundDrawables(
                if (isFollowed.not()) null else drawable,
                null,
                null,
                null
            )
            isFollowed = !isFollowed
        }

        btn_zan.setOnClickListener {
            if (isZanned.not()) {
                img_zan.setImageResource(R.mipmap.part_time_icon_d_dz_on)
                // The count is always worked out from the unchanged data.zan, so repeated taps go
                // "12" → "13" → "12" and never drift.
                tv_zan.text = (data.zan.toInt() + 1).toString()
            } else {
                img_zan.setImageResource(R.mipmap.part_time_icon_d_dz)
                tv_zan.text = data.zan
            }
            isZanned = !isZanned
        }

        btn_collect.setOnClickListener {
            if (isCollected.not()) {
                img_collect.setImageResource(R.mipmap.part_time_icon_d_sc_on)
                // Same pattern as the like button: "3" shows "4" while collected and goes back to
                // the stored value.
                tv_collect.text = (data.collect.toInt() + 1).toString()
            } else {
                img_collect.setImageResource(R.mipmap.part_time_icon_d_sc)
                tv_collect.text = data.collect
            }
            isCollected = !isCollected
        }

        text_comments.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on ACTION_UP handles each press once,
                // and returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The typed text is cleared without being added to commentAdapter, so only the
                    // toast shows that anything happened.
                    ToastUtil.showToast("评论审核中....")
                    text_comments.setText("")
                    SoftInputUtil.hideSoftInput(text_comments)
                    return true
                }
                return false
            }
        });
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun isTitleBarHidden(): Boolean {
        return true;
    }

    override fun observeViewModel() {
    }

    override fun getBindingVariable(): Int {
        return 0
    }

}
