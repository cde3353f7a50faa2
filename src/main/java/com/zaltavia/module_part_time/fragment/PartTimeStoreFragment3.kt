/*
 * Hosts a Tencent X5 WebView that opens a fixed store page and decides, link by link, what stays
 * inside it. initPreload sets up storage paths, exposes WebContrl to page scripts and installs a
 * WebViewClient before it loads the start page, so the first navigation already passes through
 * that client. The client first lets same-site "s.click" links load normally. It then hands app
 * schemes and other sites to the system, loads http(s) links itself and treats "go:back" as a back
 * press. The view model and factory only satisfy BaseMvvmFragment; this page never reads them.
 */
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
        // getDir creates each named private directory if it is missing, so cache, database and
        // geolocation data stay under the app's own storage.
        webSetting.setAppCachePath(requireActivity().getDir("appcache", Context.MODE_PRIVATE).path)
        webSetting.setDatabasePath(requireActivity().getDir("databases", Context.MODE_PRIVATE).path)
        webSetting.setGeolocationDatabasePath(requireActivity().getDir("geolocation", Context.MODE_PRIVATE)
                .path)

        // Page JavaScript reaches this object as window.webCtrl, and it is given the same webView
        // so it can act on it.
        webView.addJavascriptInterface(WebContrl(requireContext(), webView), "webCtrl")// 注册webctrl类
        // pageUrl is both the first page loaded and the reference for deciding which site is
        // "other".
        val pageUrl = "https://jingpage.com/#/bybt?app_key=YOUR_APP_KEY"
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only pages of the start page's own site reach webCtrl: a link to another goes to the system
                val otherSite = WebContrl.isOtherSite(pageUrl, url)
                //本站的url中包含s.click时不拦截
                if (url.contains("s.click") && !otherSite){
                    // false lets the WebView load the link itself without this client calling
                    // loadUrl.
                    return false
                }
                    LogUtils.e("shouldOverrideUrl--->", "$url-------")

                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("geo://") ||
                            url.startsWith("tel://") || url.startsWith("dianping://") || url.startsWith("tbopen://") ||
                            url.startsWith("openapp.jdmobile://") || url.startsWith("tmast://") ||
                            url.startsWith("taobao://") || otherSite) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    ToastUtil.showToast("没有安装该app!")
                    return true //没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                }
                // Links reaching here are on the same site, so the page keeps them by loading them
                // in this view.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url)
                }
                // With no history, "go:back" closes the whole activity instead of leaving a blank
                // page.
                if (url.startsWith("go:") && url.startsWith("go:back")) {
                    if (webView.canGoBack()) {
                        webView.stopLoading()
                        webView.goBack()
                    } else {
                        requireActivity().finish()
                    }
                }
                // A link matching none of the cases above, such as an unknown scheme, is consumed
                // here and nothing loads.
                return true //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            }
        }
        )
        webView.loadUrl(pageUrl)
    }

    override fun initListener() {

    }

    override fun getViewModelClass(): Class<HomeViewModel> =HomeViewModel::class.java
    // The !! throws if the factory returns null.
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getInstance(requireActivity().application)!!
    override fun getBindingVariable(): Int =0


    companion object {
        @JvmStatic
        fun newInstance() = PartTimeStoreFragment3()

    }



}
