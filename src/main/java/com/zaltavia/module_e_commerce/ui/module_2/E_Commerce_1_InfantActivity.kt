/*
 * Hosts E_C_1_InfantFragment full screen in frame_content and makes the status bar transparent in
 * initView.
 */
package com.zaltavia.module_e_commerce.ui.module_2

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_InfantFragment
import com.zaltavia.utils.StatusBarUtils

@Route(path = "/moduleCoreE_Commerce/E_Commerce_1_InfantActivity", name = "电商1 母婴专区")
class E_Commerce_1_InfantActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.e_commerce_activity_main

    /**
     * Hosts E_C_1_InfantFragment in frame_content, tagged with its canonical class name; a restored one stays.
     */
    override fun initData() {
        // After a restore, the fragment manager already holds the tagged fragment, so adding again
        // would stack a second copy in frame_content.
        if (supportFragmentManager.findFragmentByTag(E_C_1_InfantFragment::class.java.canonicalName) != null) return
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.frame_content,
                E_C_1_InfantFragment.newInstance(),
                E_C_1_InfantFragment::class.java.canonicalName
            )
            .commit()
    }

    override fun initView() {
        StatusBarUtils.transparencyBar(this, true)
    }

    override fun isLoadingEnabled() = false

}
