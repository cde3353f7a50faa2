/*
 * Registers a screen that callers open by its path through ARouter; it only names its layout in
 * getLayoutId and leaves both setup hooks empty.
 */
package com.zaltavia.module_e_commerce.ui.module_1

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R

@Route(path = "/moduleCoreE_Commerce/E_CommerceMyCoolectActivity",
        name = "电商商品我的收藏")
class E_CommerceMyCoolectActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_ecommerce_my_coolect
    }

    override fun initData() {

    }

    override fun initView() {

    }

}
