/*
 * Hosts the private-letter fragment in frame_content of the shared part_time_activity_main layout,
 * shown without a toolbar and reachable through its ARouter path.
 */
package com.zaltavia.module_part_time

import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.fragment.Part_Time_AvocationPrivateLetterFragment

@Route(
        path = "/Modulecore_Part_Time/Part_Time_PrivateLetterActivity",
        name = "淘兼职  私信"
)
class Part_Time_PrivateLetterActivity : BaseActivity(){

    var fragmentTransaction: FragmentTransaction? = null

    override fun enableToolbar() = false

    override fun getLayoutId() = com.zaltavia.module_part_time.R.layout.part_time_activity_main

    /**
     * Depends on initView having created the transaction first; while fragmentTransaction is still
     * null, the safe calls skip both the add and the commit.
     */
    override fun initData() {
        fragmentTransaction?.add(R.id.frame_content,Part_Time_AvocationPrivateLetterFragment.newInstance(),Part_Time_AvocationPrivateLetterFragment::class.java.canonicalName)
                ?.commit()
    }

    override fun initView() {
        // The transaction is kept in a field between the two hooks and is meant to be committed
        // once.
        fragmentTransaction = supportFragmentManager.beginTransaction()
    }

}
