/*
 * Supplies only a title and the shared empty layout activity_part_time_empty; it binds no views
 * and loads no data.
 */
package com.zaltavia.module_part_time

import com.zaltavia.frame.common.mvvm.BaseActivity

/**
 * The mentions of me (@我的): a page with its title only, like Part_time_EmptyActivity.
 */
class Part_Time_At_MineActivity : BaseActivity() {

    override fun getPageTitle(): String = "@我的"

    override fun getLayoutId(): Int = R.layout.activity_part_time_empty
}
