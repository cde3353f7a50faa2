/*
 * Shows E_C_1_SkinFragment full-screen inside frame_content of the shared e_commerce layout, as a
 * page reachable through its route path. It turns the status bar transparent, allows swipe
 * gestures and gives the page a fixed title.
 */
package com.zaltavia.module_e_commerce.ui.module_2

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_SkinFragment
import com.zaltavia.utils.StatusBarUtils

@Route(name = "电商1 皮肤", path = "/moduleCoreE_Commerce/E_Commerce_1_SkinActivity")
class E_Commerce_1_SkinActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.e_commerce_activity_main

    override fun initData() {
        // Adds a fresh E_C_1_SkinFragment to frame_content, unless the one restored on recreation
        // is there.
        if (supportFragmentManager.findFragmentByTag(E_C_1_SkinFragment::class.java.canonicalName) != null) return
        // The tag passed to add is the same canonical class name the lookup above searches for, so
        // both must change together or duplicate fragments would stack up.
        supportFragmentManager
                .beginTransaction()
                .add(R.id.frame_content, E_C_1_SkinFragment.getInstance(), E_C_1_SkinFragment::class.java.canonicalName)
                .commit()
    }

    override fun initView() {
        StatusBarUtils.transparencyBar(this, false)
    }

    override fun isSwipeEnabled(): Boolean = true

    override fun getPageTitle(): String = "咚咚抢"

}
