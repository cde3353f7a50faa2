/*
 * Gives only a title over the shared activity_part_time_empty layout, with no views bound or data
 * loaded.
 */
package com.zaltavia.module_part_time

import com.zaltavia.frame.common.mvvm.BaseActivity

/**
 * The likes of my posts (赞): a page with its title only, like Part_time_EmptyActivity.
 */
class Part_Time_ZanActivity : BaseActivity() {

    override fun getPageTitle(): String = "赞"

    override fun getLayoutId(): Int = R.layout.activity_part_time_empty
}
