/*
 * Shows the blog-publishing screen with its own toolbar layout, whose two buttons either close the
 * screen or open the publish-success dialog.
 */
package com.zaltavia.module_part_time

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.widget.Part_Time_Public_SuccessDialog

@Route(
        path = "/Modulecore_Part_Time/Part_Time_Publish_BlogActivity",
        name = "淘兼职 发表blog"
)
class Part_Time_Publish_BlogActivity : BaseActivity(){
    override fun enableToolbar() = true

    override fun getToolbarLayoutId(): Int {
        return R.layout.part_time_toolbar_publish_blog
    }

    override fun getLayoutId(): Int  = R.layout.activity_part_time_publish_blog

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * Both buttons are looked up by id and used directly, so a layout without either id fails here
     * when listeners are attached.
     */
    override fun initListener() {
        findViewById<TextView>(R.id.toolbar_btn_finsh).setOnClickListener {
            finishActivity()
        }

        findViewById<TextView>(R.id.toolbar_btn_next).setOnClickListener {//下一步
            Part_Time_Public_SuccessDialog.show(this)
        }
    }
}
