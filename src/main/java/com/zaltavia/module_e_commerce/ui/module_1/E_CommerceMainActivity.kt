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
        // Commits the transaction begun in initView, unless the fragment was restored on recreation.
        // Nothing is added if initView has not run; on a new screen homeFragment is non-null here.
        if (supportFragmentManager.findFragmentByTag(E_C_HomeFragment::class.java.canonicalName) != null) return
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
        // A new screen makes its fragment before super.onCreate, so it is already set for initData.
        if (savedInstanceState == null) {
            homeFragment = E_C_HomeFragment.newInstance()
        }
        super.onCreate(savedInstanceState)
        // On restore, reuse the fragment saved by onSaveInstanceState under homeFragmentTag rather
        // than creating a second instance; super.onCreate has restored it by now.
        if (savedInstanceState != null) {
            homeFragment = supportFragmentManager.getFragment(savedInstanceState, homeFragmentTag) as E_C_HomeFragment?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        homeFragment?.let {
            supportFragmentManager.putFragment(outState, homeFragmentTag, it)
        }
    }

}
