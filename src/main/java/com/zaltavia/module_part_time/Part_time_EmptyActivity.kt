/*
 * A blank screen titled by the "obj" extra; getPageTitle uses !!, so starting it without that
 * extra throws.
 */
package com.zaltavia.module_part_time

import com.zaltavia.frame.common.mvvm.BaseActivity

class Part_time_EmptyActivity : BaseActivity() {

    override fun getPageTitle(): String {
        return intent.getStringExtra("obj")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_part_time_empty
    }

    override fun initView() {
    }

    override fun initData() {
    }
}
