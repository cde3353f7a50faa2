/*
 * Opens a screen with the title bar shown and puts a single Part_Time_AvocationFragment into
 * frame_content. initView begins a fragment transaction, and initData then adds the fragment to it
 * and commits it.
 */
package com.zaltavia.module_part_time

import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.fragment.Part_Time_AvocationFragment

@Route(path = "/Modulecore_Part_Time/Part_Time_AvocationActivity", name = "淘兼职  创业")
class Part_Time_AvocationActivity:BaseActivity() {

    var transaction: FragmentTransaction? = null

    override fun getLayoutId(): Int {
        return R.layout.part_time_activity_main;
    }

    override fun initView() {
        // The transaction stays null until this runs, and the safe calls in initData then do
        // nothing, so initView has to come before initData.
        transaction = supportFragmentManager.beginTransaction()
    }

    override fun initData() {
        // The fragment's canonical class name is its tag, so it can be found again with
        // findFragmentByTag.
        transaction?.add(R.id.frame_content, Part_Time_AvocationFragment.newInstance(), Part_Time_AvocationFragment::class.java.canonicalName)?.commit()
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }
}
