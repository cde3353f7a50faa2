/*
 * Entry screen that sends each button tap to one e-commerce page, either a web page through
 * NavigationUtil.openWeb or a routed activity through NavigationUtil.navigate. The layout comes
 * from getLayoutId, the toolbar is turned off, and initView and initData do nothing, so onClick2
 * holds all of the screen's behaviour.
 */
package com.zaltavia.module_e_commerce.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.frame.common.navigation.NavigationUtil

/**
 * 电商所有模块
 */

class E_CommerceMainAllActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_main_all
    }

    override fun initView() {
    }

    override fun initData() {
    }

    /**
     * Returning false asks the base class to skip its toolbar for this screen.
     */
    override fun enableToolbar(): Boolean {
        return false
    }



    @SuppressLint("CheckResult")
    override fun onClick2(v: View) {

        // Each branch looks the button up by id and compares it with the tapped view, so the first
        // matching id wins; a view that matches no id is ignored.
        if (v == findViewById<AppCompatButton>(R.id.btnTest)) {
            NavigationUtil.openWeb(
                this,
                "测试",
                "https://test.example/publish?a=1"
            )
        }

        else if (v == findViewById<AppCompatButton>(R.id.btn1)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceMainActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2)) {
            // This is the only route here given a second argument, the fixed string "10001", next
            // to the path.
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceDetailsActivity", "10001")
        } else if (v == findViewById<AppCompatButton>(R.id.btn3)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceSearchActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn4)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceClassfyActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn5)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceEventPrefectureActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn6)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceMyOrderActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn7)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceMyCoolectActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2_1)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_MainActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2_3)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_SearchActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2_4)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_InfantActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2_5)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_EventPrefectureActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2_6)) {
            // btn2_6 opens the same route as btn6, so both buttons lead to one order screen.
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceMyOrderActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2_7)) {
            // btn2_7 opens the same route as btn7.
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceMyCoolectActivity")
        } else if (v == findViewById<AppCompatButton>(R.id.btn2_8)) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_MineActivity")
        }

    }

}
