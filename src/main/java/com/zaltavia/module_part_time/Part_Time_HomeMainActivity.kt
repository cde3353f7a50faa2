/*
 * Opens a screen with the title bar shown and loads a Skin4PartTimeInformationFragment into
 * frame_content. It follows the same two-step pattern: initView starts a transaction, and initData
 * adds the fragment and commits it.
 */
package com.zaltavia.module_part_time

import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.fragment.Skin4PartTimeInformationFragment

@Route(path = "/Modulecore_Part_Time/Part_Time_HomeMainActivity", name = "淘兼职 首页")
class Part_Time_HomeMainActivity : BaseActivity() {

    var transaction: FragmentTransaction? = null

    override fun getLayoutId(): Int {
        return R.layout.part_time_activity_main;
    }

    override fun initView() {
        // initData adds the fragment only if this ran first; with a null transaction the safe
        // calls skip both the add and the commit.
        transaction = supportFragmentManager.beginTransaction()
    }

    override fun initData() {
        transaction?.add(
            R.id.frame_content,
            Skin4PartTimeInformationFragment.newInstance(),
            Skin4PartTimeInformationFragment::class.java.canonicalName
        )?.commit()
    }

    override fun isTitleBarHidden(): Boolean {
        return false;
    }
}
