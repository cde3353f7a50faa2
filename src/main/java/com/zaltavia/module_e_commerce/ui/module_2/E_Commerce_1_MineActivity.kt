package com.zaltavia.module_e_commerce.ui.module_2

import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_MineFragment
import com.zaltavia.utils.StatusBarUtils
import com.alibaba.android.arouter.facade.annotation.Route

//电商1 个人中心
@Route(path = "/moduleCoreE_Commerce/E_Commerce_1_MineActivity", name = "电商1 个人中心")
class E_Commerce_1_MineActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_main
    }

    override fun initData() {
        // Adds the mine fragment into frame_content, tagged with its canonical class name so it
        // can later be found by that tag; the one restored on recreation stays.
        if (supportFragmentManager.findFragmentByTag(E_C_1_MineFragment::class.java.canonicalName) != null) return
        supportFragmentManager.beginTransaction().add(R.id.frame_content, E_C_1_MineFragment.newInstance(),E_C_1_MineFragment::class.java.canonicalName).commit()
    }

    override fun enableToolbar(): Boolean {
       return false
    }

    override fun initView() {
        StatusBarUtils.transparencyBar(this, false)
    }

}
