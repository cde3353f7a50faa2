/*
 * Shows the module's event-area entries in a list and opens the tapped entry's link in
 * E_CommerceWebActivity. initView attaches the adapter and asks the HomeViewModel to load the
 * entries. initData observes the resulting LiveData, which hands an active observer its latest
 * value, so the entries still reach the list when loading finishes first. The click handler reads
 * the adapter's own data, so a tapped row maps to the filtered list that is displayed.
 */
package com.zaltavia.module_e_commerce.ui.module_1.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_EventPrefectureAdapter
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity
import kotlinx.android.synthetic.main.e_commerce_fragment_event_prefecture.*

/**
 * 活动专区
 */
class E_C_EventFectureFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): E_C_EventFectureFragment {
            return E_C_EventFectureFragment()
        }
    }

    // Starts empty; each LiveData emission replaces its contents through setList.
    val adapter = E_C_EventPrefectureAdapter(ArrayList())

    // 当前页面的布局id
    override fun getLayoutId(): Int {
        return R.layout.e_commerce_fragment_event_prefecture
    }

    // 初始化界面
    override fun initView() {
        mRecyclerView.adapter = adapter
        viewModel.loadEventPrefectures()
    }

    override fun initData() {
        // Drops only entries whose activityName matches the one excluded name exactly; other lists
        // pass through unchanged, and an empty list clears the adapter.
        viewModel.getEventPrefectures().observe(this, Observer { list ->
            adapter.setList(list.filter { it.activityName != "包郵到港專區" })
        })
    }

    override fun initListener() {
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Qualified with the fragment so that it reads the field, not the listener's
                // adapter parameter; position then indexes the filtered data shown on screen.
                val data = this@E_C_EventFectureFragment.adapter.data
                E_CommerceWebActivity.start(activity!!, data[position].activityName, data[position].activityLink)
            }
        })
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // Asserts that getOrCreate gives a factory, so a null result throws here.
        return HomeModelFactory.getOrCreate(requireActivity().application)!!
    }

    override fun getBindingVariable() = 0
}
