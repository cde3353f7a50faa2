/*
 * Shows a static detail page for the entry whose name arrives in the "obj" intent extra, with that
 * name also serving as the page title. The layout depends on the name. The only action is a
 * consult button that opens Part_Time_JoinWeActivity. The view model is set up through
 * HomeModelFactory, but the data and observer hooks are left empty.
 */
package com.zaltavia.module_part_time

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.activity_part_time_avocation_details.*

@Route(path = "/Modulecore_Part_Time/Part_Time_AvocationDetailsActivity",name ="淘兼职  首页副业详情")
class Part_Time_AvocationDetailsActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    override fun getLayoutId(): Int {
        // one entry has its own detail layout
        return if (extraObj == "鲸骑19元服装") {
            R.layout.activity_part_time_avocation_details
        } else {
            R.layout.activity_part_time_avocation_details1
        }

    }

    // The extra is read lazily on first use, which can be from getLayoutId, so the intent must
    // carry it before the layout is chosen; a missing extra gives null and the second layout.
    val extraObj: String? by lazy { intent.getStringExtra("obj") }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws NullPointerException if getInstance returns null, so the screen fails
        // instead of running without a factory.
        return HomeModelFactory.getInstance(application)!!
    }

    override fun getPageTitle(): String? {
        // This is the same extra that picks the layout, so the title can be null when the extra is
        // missing.
        return extraObj
    }

    override fun isTitleBarHidden(): Boolean {
        return true
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        btn_consult.setOnClickListener {
            NavigationUtil.startActivity(this, Part_Time_JoinWeActivity::class.java)
        }
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun observeViewModel() {
    }

    override fun getBindingVariable(): Int {
        return 0
    }
}
