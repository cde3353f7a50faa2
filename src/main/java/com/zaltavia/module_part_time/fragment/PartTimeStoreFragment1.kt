/*
 * Shows one web store page in the smtt SDK's WebView and decides where each link the page opens
 * goes. initView points the WebView's cache, database and geolocation storage at private app
 * directories, exposes a WebContrl bridge to page scripts and installs a link-routing client. It
 * loads the start page last, so all of these are in place for the first request. The client sends
 * app schemes and links to other sites to the system, reloads same-site http(s) links in place,
 * and treats go:back as a back button.
 */
package com.zaltavia.module_part_time.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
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

class PartTimeStoreFragment1 : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    override fun isLoadingEnabled() = false


    companion object {
        @JvmStatic
        fun newInstance(): PartTimeStoreFragment1 {
            return PartTimeStoreFragment1()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.part_time_web
    }


    override fun initView() {

        // getDir creates each directory if it is missing, so the paths exist before the WebView
        // writes to them.
        webView.settings.apply {
            setAppCachePath(requireActivity().getDir("appcache", Context.MODE_PRIVATE).path)
            setDatabasePath(requireActivity().getDir("databases", Context.MODE_PRIVATE).path)
            setGeolocationDatabasePath(requireActivity().getDir("geolocation", Context.MODE_PRIVATE).path)
        }
        // Page scripts reach this bridge as window.webCtrl; it is added before the first load so
        // the start page can already use it.
        webView.addJavascriptInterface(WebContrl(requireContext(), webView), "webCtrl")
        // Besides being the first page, this URL is the reference that decides which links count
        // as the same site.
        val pageUrl = "https://jingpage.com/#/productSpa?app_key=YOUR_APP_KEY"

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only pages of the start page's own site reach webCtrl: a link to another goes to the system
                val otherSite = WebContrl.isOtherSite(pageUrl, url)
                // The site's own "s.click" links are left to the WebView itself
                if (url.contains("s.click") && !otherSite) {

                    return false
                }
                LogUtils.e("shouldOverrideUrl--->", "$url-------")
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto://") //邮箱
                            || url.startsWith("geo://") //	定位地图
                            || url.startsWith("tel://") //	拨号界面
                            || url.startsWith("dianping://") //点评
                            || url.startsWith("tbopen://") //淘宝
                            || url.startsWith("openapp.jdmobile://")// 京东
                            || url.startsWith("tmast://")
                            || url.startsWith("taobao://")
                            || otherSite
                            ) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    ToastUtil.showToast("没有安装该app!")
                    return true
                }

                // Loading here and returning true below swaps the WebView's own navigation for
                // this explicit load.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url)
                }
                // go:back steps back in page history; with no history left it finishes the whole
                // host activity, not just this fragment.
                if (url.startsWith("go:") && url.startsWith("go:back")) {
                    if (webView.canGoBack()) {
                        webView.stopLoading()
                        webView.goBack()
                    } else {
                        requireActivity().finish()
                    }
                }
                // Anything unmatched, such as an unknown scheme, is consumed and never loaded.
                return true
            }
        }

        webView.loadUrl(pageUrl)
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

}
