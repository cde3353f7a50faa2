/*
 * Hosts the activity list page: it makes the status bar transparent, turns the toolbar off, and
 * adds E_C_EventFectureFragment into frame_content.
 */
package com.zaltavia.module_e_commerce.ui.module_1

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.ui.module_1.fragment.E_C_EventFectureFragment
import com.zaltavia.utils.StatusBarUtils

/**
 * 电商活动列表页
 */

@Route(
    name = "电商活动页面",
    path = "/moduleCoreE_Commerce/E_CommerceEventPrefectureActivity"
)
class E_CommerceEventPrefectureActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_main
    }

    override fun initView() {
        StatusBarUtils.transparencyBar(this, true)
    }

    override fun initData() {
        // The fragment is tagged with its canonical class name so findFragmentByTag can locate it
        // later.
        supportFragmentManager.beginTransaction().add(
            R.id.frame_content,
            E_C_EventFectureFragment.newInstance(),
            E_C_EventFectureFragment::class.java.canonicalName
        ).commit();
    }


    override fun enableToolbar(): Boolean {
        return false

    }
}
