/*
 * Gives a title and the shared activity_part_time_empty layout, with nothing bound or loaded.
 */
package com.zaltavia.module_part_time

import com.zaltavia.frame.common.mvvm.BaseActivity

/**
 * The comments on my posts (评论): a page with its title only, like Part_time_EmptyActivity.
 */
class Part_Time_CommentActivity : BaseActivity() {

    override fun getPageTitle(): String = "评论"

    override fun getLayoutId(): Int = R.layout.activity_part_time_empty
}
