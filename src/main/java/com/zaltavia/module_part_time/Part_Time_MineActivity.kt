/*
 * Hosts the personal-centre fragment inside frame_content of a layout with no toolbar, reachable
 * through its ARouter path.
 */
package com.zaltavia.module_part_time

import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.fragment.Part_Time_MineFragment

@Route(
    path = "/Modulecore_Part_Time/Part_Time_MineActivity",
    name = "淘兼职 个人中心"
)
class Part_Time_MineActivity : BaseActivity() {

    var fragmentTransaction: FragmentTransaction? = null

    override fun enableToolbar() = false

    override fun getLayoutId() = R.layout.part_time_activity_main

    /**
     * Adds the fragment tagged with its class's canonical name and commits it; if initView has not
     * yet set fragmentTransaction, the safe calls skip both steps.
     */
    override fun initData() {
        fragmentTransaction?.add(R.id.frame_content,Part_Time_MineFragment.newInstance(),Part_Time_MineFragment::class.java.canonicalName)
            ?.commit()
    }

    override fun initView() {
        fragmentTransaction = supportFragmentManager.beginTransaction()
    }

}
