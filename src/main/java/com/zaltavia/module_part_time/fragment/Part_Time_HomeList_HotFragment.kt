/*
 * Lists items of the "资讯" category in a pull-to-refresh list and opens a detail screen when one is
 * tapped. initView attaches the adapter and picks the category on the shared HomeViewModel.
 * initData observes taoJianZhiLiveData and passes each emitted list to the refresh base class
 * through setListData. getQuickAdapter and getRefreshLayout tell BaseMvvmRefreshFragment which
 * adapter and refresh layout to drive. The same flow appears in the idea list, which differs only
 * in category and adapter.
 */
package com.zaltavia.module_part_time.fragment

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.adapter.Part_Time_HomeHotAdapter
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel

import com.zaltavia.frame.common.navigation.NavigationUtil

import kotlinx.android.synthetic.main.part_time_fragment_home_list.*

@Suppress("DEPRECATION")
class Part_Time_HomeList_HotFragment : BaseMvvmRefreshFragment<ViewDataBinding, HomeViewModel>() {

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getInstance(requireActivity().application)!!

    override fun getLayoutId(): Int = R.layout.part_time_fragment_home_list
    override fun getBindingVariable(): Int = 0


    // Works before the view exists because hotAdapter is built with the fragment.
    override fun getQuickAdapter(): BaseQuickAdapter<*, *> = hotAdapter

    override fun getRefreshLayout(): SmartRefreshLayout = rfs_root

    // Starts empty; rows come only from setListData.
    val hotAdapter = Part_Time_HomeHotAdapter(arrayListOf())

    override fun initData() {
        // The observer is tied to the fragment's own lifecycle, not its view's, so it stays
        // registered while the fragment lives.
        viewModel.taoJianZhiLiveData.observe(this, Observer<List<TaoJianZhi>> {
            // The second argument is true only for a non-empty list. For example, 0 items gives
            // false and 5 items gives true.
            setListData(it, it.size > 0)
        })
    }

    override fun initListener() {
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_HomeIdeaDetailsActivity", hotAdapter.data[position])
        }
    }

    override fun initView() {
        mRecycleView.adapter = hotAdapter
        // The category string selects which items this list asks the view model for.
        viewModel.setCategory("资讯")
    }


    companion object {
        @JvmStatic
        fun newInstance(id: String) = Part_Time_HomeList_HotFragment().apply {
            val bundle = Bundle()
            bundle.putString("id", id)
            arguments = bundle
        }

    }

    @SuppressLint("CheckResult")
    override fun initPreload() {
    }
}
