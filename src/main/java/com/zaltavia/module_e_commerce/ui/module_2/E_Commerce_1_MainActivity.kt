/*
 * Shows E_C_1_HomeFragment in frame_content and keeps a reference to it across state saves.
 * onCreate either makes the fragment or recovers it from the saved Bundle. initData adds it once
 * under its canonical class name, and onSaveInstanceState stores it under fragmentTag so that the
 * next onCreate can find it.
 */
package com.zaltavia.module_e_commerce.ui.module_2

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_HomeFragment

@Route(path = "/moduleCoreE_Commerce/E_Commerce_1_MainActivity", name = "电商首页 2")
class E_Commerce_1_MainActivity : BaseActivity() {


    private var homeFragment: E_C_1_HomeFragment? = null
    /**
     * This is the Bundle key for putFragment and getFragment, and it is separate from the
     * canonical-name tag used when adding the fragment.
     */
    private val fragmentTag: String = "E_C_1_HomeFragment"


    override fun getLayoutId(): Int = R.layout.e_commerce_activity_main


    /**
     * A new homeFragment is made before super.onCreate runs, because initData dereferences it with
     * `!!`; a restored one can be looked up only after super.onCreate has restored the fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            homeFragment = E_C_1_HomeFragment.create()
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            homeFragment = supportFragmentManager.getFragment(savedInstanceState, fragmentTag) as E_C_1_HomeFragment?
        }
    }

    override fun isLoadingEnabled() = false

    override fun initData() {
        // A restored fragment already carries this tag, so only a fresh homeFragment is ever
        // added.
        if (supportFragmentManager.findFragmentByTag(E_C_1_HomeFragment::class.java.canonicalName) != null) return
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_content, homeFragment!!, E_C_1_HomeFragment::class.java.canonicalName)
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // homeFragment is null after a restore if the Bundle lacked the key, and putFragment needs
        // a non-null fragment.
        if (null != homeFragment) {
            supportFragmentManager.putFragment(outState, fragmentTag, homeFragment!!)
        }
    }
}
