/*
 * Shows a pull-to-refresh list of question feed items inside the base refresh fragment. initView
 * attaches the adapter and hands a category literal to the shared HomeViewModel. observeViewModel
 * passes each list the view model emits to the base class's setListData. Tapping a row opens the
 * detail route with that row's item. The view model is created through the application-wide
 * HomeModelFactory instance.
 */
package com.zaltavia.module_part_time.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.adapter.Part_Time_HomeQ_A_Adapter
import com.zaltavia.module_part_time.data.FeedQuestion
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.part_time_fragment_home_list.*

class Part_Time_HomeList_Q_AFragment :
    BaseMvvmRefreshFragment<ViewDataBinding, HomeViewModel>() {

    // Built once per fragment instance, so initView, initListener and getQuickAdapter all work
    // on the same adapter. It starts with an empty list.
    val adapter = Part_Time_HomeQ_A_Adapter(ArrayList<FeedQuestion>())

    companion object {
        @JvmStatic
        fun newInstance(id: String): Part_Time_HomeList_Q_AFragment {
            val args = Bundle().apply {
                putString("id", id)
            }
            return Part_Time_HomeList_Q_AFragment().apply {
                arguments = args
            }
        }
    }

    override fun observeViewModel() {
        // The fragment itself is the lifecycle owner here, so emissions arrive only while the
        // fragment is at least started.
        viewModel.feedQuestionLiveData.observe(this, Observer {
            setListData(it, false)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.part_time_fragment_home_list
    }

    override fun getQuickAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getBindingVariable() = 0

    override fun initListener() {
        // position indexes the adapter's current data list, so the item passed to the route is the
        // one in the tapped row.
        adapter.setOnItemClickListener { adpter, view, position ->
            NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_Q_A_DetailsActivity", adapter.data[position])
        }
    }

    override fun initView() {
        // The RecyclerView gets the one shared adapter before the view model is told which
        // category to use.
        mRecycleView.adapter = adapter
        viewModel.setCategory("问答")
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws a NullPointerException if getInstance returns null.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return rfs_root
    }

    // Turns on pull-to-refresh for rfs_root, the layout that getRefreshLayout returns to the base
    // class.
    override fun isEnableRefresh() = true

    @SuppressLint("CheckResult")
    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
