/*
 * Acts as a launcher menu with the title bar shown: four buttons in part_time_activity_main_all
 * each open a route by path through NavigationUtil.navigate. The home and avocation paths match
 * the @Route paths on Part_Time_HomeMainActivity and Part_Time_AvocationActivity.
 */
package com.zaltavia.module_part_time

import android.annotation.SuppressLint
import android.view.View
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zaltavia.frame.common.mvvm.BaseActivity
import kotlinx.android.synthetic.main.part_time_activity_main_all.*

class Part_Time_MainAllActivity : BaseActivity() {



    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.part_time_activity_main_all;
    }


    override fun initView() {
    }

    override fun initData() {
    }

    @SuppressLint("CheckResult")
    override fun onClick2(v: View) {

        // v is matched against each synthetic button reference; a click from any other view
        // matches no branch and does nothing.
        when (v) {
            btn1 -> {
            NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_HomeMainActivity")
            }
            btn2 -> {
                NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_AvocationActivity")
            }
            btn3 -> {
                NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_PrivateLetterActivity")
            }
            btn4 -> {
                NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_MineActivity")
            }
        }


    }

}
