/*
 * Supplies a title and activity_part_time_empty, the layout the other empty part-time pages share,
 * and nothing else.
 */
package com.zaltavia.module_part_time

import com.zaltavia.frame.common.mvvm.BaseActivity

/**
 * "Join us", where the consult buttons lead: a page with its title only, like Part_time_EmptyActivity.
 */
class Part_Time_JoinWeActivity : BaseActivity() {

    override fun getPageTitle(): String = "加入我们"

    override fun getLayoutId(): Int = R.layout.activity_part_time_empty
}
