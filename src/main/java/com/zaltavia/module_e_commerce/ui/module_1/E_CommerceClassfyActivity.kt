package com.zaltavia.module_e_commerce.ui.module_1

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.ui.module_1.fragment.E_C_ClassfyFragment
import com.zaltavia.utils.StatusBarUtils

/**
 * 电商分类页面
 */
@Route(name = "电商商品分类页面", path = "/moduleCoreE_Commerce/E_CommerceClassfyActivity")
class E_CommerceClassfyActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_main
    }


    override fun initData() {
        // The fragment is tagged with its canonical class name so it can be found again through
        // supportFragmentManager; the one restored on recreation stays.
        if (supportFragmentManager.findFragmentByTag(E_C_ClassfyFragment::class.java.canonicalName) != null) return
        supportFragmentManager.beginTransaction().add(
            R.id.frame_content,
            E_C_ClassfyFragment.create(),
            E_C_ClassfyFragment::class.java.canonicalName
        ).commit();
    }

    override fun initView() {
        // This makes the status bar transparent, since the toolbar is disabled below.
        StatusBarUtils.transparencyBar(this, true)
    }


    override fun enableToolbar(): Boolean {
        return false
    }
}
