/*
 * Lists event areas from HomeViewModel and opens the tapped one's link in E_CommerceWebActivity,
 * titled with its activityName. initData starts the load, observeViewModel replaces the adapter's
 * list on each emission, and initView attaches the adapter to mRecyclerView.
 */
package com.zaltavia.module_e_commerce.ui.module_2

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_1_EventPrefectureAdapter
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity

@Route(path = "/moduleCoreE_Commerce/E_Commerce_1_EventPrefectureActivity", name = "电商活动页面1")
class E_Commerce_1_EventPrefectureActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {


    /**
     * Starts empty and is filled only by the getEventPrefectures observer.
     */
    val adapter: E_C_1_EventPrefectureAdapter = E_C_1_EventPrefectureAdapter(arrayListOf())

    override fun getLayoutId(): Int = R.layout.e_commerce_1_layout_event_prefecture

    override fun initData() {
        viewModel.loadEventPrefectures()
    }

    override fun observeViewModel() {
        // setList replaces the whole list on each emission and does not append to it.
        viewModel.getEventPrefectures().observe(this, { adapter.setList(it) })
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * This throws if getOrCreate returns null.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getOrCreate(application)!!

    override fun initListener() {
        // Reads adapter.data at the click position, so it uses the list from the latest emission.
        adapter.setOnItemClickListener { _, _, position ->
            E_CommerceWebActivity.start(this@E_Commerce_1_EventPrefectureActivity,adapter.data[position].activityName , adapter.data[position].activityLink)
        }
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun isLoadingEnabled(): Boolean {
        return true
    }

    override fun getBindingVariable(): Int {
        return 0
    }
}
