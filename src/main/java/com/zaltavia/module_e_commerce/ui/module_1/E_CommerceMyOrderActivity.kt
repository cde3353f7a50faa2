/*
 * Registers a screen reachable by its ARouter path, and differs from the screen above only in
 * route and layout; initView and initData run no code.
 */
package com.zaltavia.module_e_commerce.ui.module_1

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R

@Route(path = "/moduleCoreE_Commerce/E_CommerceMyOrderActivity",
        name = "电商商品订单页面")
class E_CommerceMyOrderActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_my_order
    }

    override fun initData() {

    }

    override fun initView() {

    }

}
