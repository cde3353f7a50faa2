/*
 * A personal-center fragment whose two text views each open an activity by route path through
 * NavigationUtil: tv_order opens E_CommerceMyOrderActivity and tv_collect opens
 * E_CommerceMyCoolectActivity.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.view.View
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zaltavia.module_e_commerce.R

/**
 * 个人中心: the user's orders and collected goods.
 */
class E_C_1_MineFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): E_C_1_MineFragment {
            return E_C_1_MineFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_1_fragment_mine
    }

    /**
     * requireView throws while the fragment has no view, so this must run only after the view is
     * created.
     */
    override fun initListener() {
        requireView().findViewById<View>(R.id.tv_order).setOnClickListener {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceMyOrderActivity")
        }
        requireView().findViewById<View>(R.id.tv_collect).setOnClickListener {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceMyCoolectActivity")
        }
    }
}
