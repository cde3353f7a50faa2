package com.zaltavia.module_e_commerce.ui.module_1

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.ui.module_1.fragment.E_C_HomeFragment

/**
 * @Describe 电商首页
 */
@Route(path = "/moduleCoreE_Commerce/E_CommerceMainActivity",
        name = "电商首页")
class E_CommerceMainActivity : BaseActivity() {

    private var homeFragment: E_C_HomeFragment? = null

    var fragmentTransaction: FragmentTransaction? = null

    private val homeFragmentTag = "E_C_HomeFragment"

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_main
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun initData() {
        // Commits the transaction begun in initView. Nothing is added if initView has not run, and
        // homeFragment must be non-null here.
        fragmentTransaction?.apply {
            add(
                    R.id.frame_content,
                    homeFragment!!,
                    E_C_HomeFragment::class.java.canonicalName
            )?.commit()
        }
    }

    override fun initView() {
        fragmentTransaction = supportFragmentManager.beginTransaction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On restore, reuse the fragment saved by onSaveInstanceState under homeFragmentTag rather
        // than creating a second instance.
        if (savedInstanceState != null) {
            homeFragment = supportFragmentManager.getFragment(savedInstanceState, homeFragmentTag) as E_C_HomeFragment?
        } else {
            homeFragment = E_C_HomeFragment.newInstance()
        }
        // homeFragment is assigned before super.onCreate, so it is already set for anything that
        // call runs.
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        homeFragment?.let {
            supportFragmentManager.putFragment(outState, homeFragmentTag, it)
        }
    }

}
