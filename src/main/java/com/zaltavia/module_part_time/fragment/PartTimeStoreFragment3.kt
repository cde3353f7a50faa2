package com.zaltavia.module_part_time.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.webview.WebContrl

import kotlinx.android.synthetic.main.part_time_web.*

class PartTimeStoreFragment3 : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    override fun getLayoutId(): Int = R.layout.part_time_web

    override fun isLazyLoadEnabled(): Boolean=false
    override fun initData() {
    }

    override fun initPreload() {
        val webSetting: WebSettings = webView.getSettings()
        webSetting.setAppCachePath(requireActivity().getDir("appcache", Context.MODE_PRIVATE).path)
        webSetting.setDatabasePath(requireActivity().getDir("databases", Context.MODE_PRIVATE).path)
        webSetting.setGeolocationDatabasePath(requireActivity().getDir("geolocation", Context.MODE_PRIVATE)
                .path)

        webView.addJavascriptInterface(WebContrl(requireContext(), webView), "webCtrl")// 注册webctrl类
        val pageUrl = "https://jingpage.com/#/bybt?app_key=YOUR_APP_KEY"
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, s: String): Boolean {
                // Only pages of the start page's own site reach webCtrl: a link to another goes to the system
                val otherSite = WebContrl.isOtherSite(pageUrl, s)
                //本站的url中包含s.click时不拦截
                if (s.contains("s.click") && !otherSite){
                    return false
                }
                    LogUtils.e("shouldOverrideUrl--->", "$s-------")

                try {
                    if (s.startsWith("weixin://") || s.startsWith("alipays://") || s.startsWith("mailto://") || s.startsWith("geo://") ||
                            s.startsWith("tel://") || s.startsWith("dianping://") || s.startsWith("tbopen://") ||
                            s.startsWith("openapp.jdmobile://") || s.startsWith("tmast://") ||
                            s.startsWith("taobao://") || otherSite) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    ToastUtil.showToast("没有安装该app!")
                    return true //没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                }
                if (s.startsWith("http") || s.startsWith("https")) {
                    view.loadUrl(s)
                }
                if (s.startsWith("go:") && s.startsWith("go:back")) {
                    if (webView.canGoBack()) {
                        webView.stopLoading()
                        webView.goBack()
                    } else {
                        requireActivity().finish()
                    }
                }
                return true //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            }
        }
        )
        webView.loadUrl(pageUrl)
    }

    override fun initListener() {

    }

    override fun getViewModelClass(): Class<HomeViewModel> =HomeViewModel::class.java
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getInstance(requireActivity().application)!!
    override fun getBindingVariable(): Int =0


    companion object {
        @JvmStatic
        fun newInstance() = PartTimeStoreFragment3()

    }



}
