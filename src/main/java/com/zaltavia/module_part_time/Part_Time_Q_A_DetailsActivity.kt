/*
 * Shows a question with its answers: the FeedQuestion passed in the intent fills a header view,
 * and its ans_list becomes the rows of a Part_Time_Q_A_Adapter. The header is inflated lazily and
 * given to the adapter as a header, so replacing the list keeps it. Tapping an answer row routes
 * to Part_Time_Q_A_Details2Activity with that row's answer object.
 */
package com.zaltavia.module_part_time

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zaltavia.module_part_time.adapter.Part_Time_Q_A_Adapter
import com.zaltavia.module_part_time.data.FeedQuestion
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.picture.GlideEngine
import de.hdodenhof.circleimageview.CircleImageView

@Route(path = "/Modulecore_Part_Time/Part_Time_Q_A_DetailsActivity", name = "淘兼职 问答详情")
class Part_Time_Q_A_DetailsActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    /**
     * Resolved on first use; the extra "obj" must be a FeedQuestion or the cast throws.
     */
    val feedQuestion: FeedQuestion by lazy {
        intent.getSerializableExtra("obj") as FeedQuestion
    }
    override fun getLayoutId(): Int = R.layout.activity_part_time_qa_details

    override fun getBindingVariable(): Int = 0

    override fun observeViewModel() {
        headerView.findViewById<TextView>(R.id.header_title).text = feedQuestion.question.title
        headerView.findViewById<TextView>(R.id.header_tv_name).text = feedQuestion.question.user?.uname
        // The answer count comes from ans_list, while the reader figure is a random number from 0
        // to 9999, drawn again on each call.
        headerView.findViewById<TextView>(R.id.header_tv_desc).text = "${feedQuestion.ans_list.size}回答·${(0..9999).random()}人阅读"
        GlideEngine.createGlideEngine().loadImage(getContext(), feedQuestion.question.user?.avatar_url, headerView.findViewById<CircleImageView>(R.id.header_img_head))

        answerAdapter.setList(feedQuestion.ans_list)
    }

    /**
     * header
     */
    private val headerView: View by lazy {
        // The RecyclerView is passed only so the header gets layout parameters; attachToRoot is
        // false because the adapter adds the view itself.
        layoutInflater.inflate(R.layout.part_time_header_qa_details, findViewById<RecyclerView>(R.id.mRecycleView), false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(application)!!
    }

    override fun isImmersive(): Boolean = true

    override fun isSwipeEnabled(): Boolean = false

    override fun initData() {
    }

    class AnswerClickListener(val answerAdapter: Part_Time_Q_A_Adapter) : com.chad.library.adapter.base.listener.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The path matches the @Route of Part_Time_Q_A_Details2Activity, and data[position] is
            // the answer on the tapped row.
            NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_Q_A_Details2Activity", answerAdapter.data[position])
        }
    }
    /**
     * The listener keeps a reference to this same adapter, so positions index its current data.
     */
    val answerAdapter = Part_Time_Q_A_Adapter(ArrayList()).apply {
        this.setOnItemClickListener(AnswerClickListener(this@apply))
    }
    override fun initView() {
        val recycleView = findViewById<RecyclerView>(R.id.mRecycleView)
        recycleView.adapter = answerAdapter
        // The header is kept separately from the list data, so setList in observeViewModel does not
        // remove it.
        answerAdapter.setHeaderView(headerView)
    }
}
