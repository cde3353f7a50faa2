/*
 * Loads a second shopping web page in an X5WebView with the same link routing as the rank list
 * page, and ties the page to a timed reward overlay. The reward widget is attached whenever the
 * base fragment reports a visibility change and is dispatched from the base's pause hook. Both
 * calls use rewardKey, so the key must stay the same across them. initWebView stores cache,
 * database and geolocation data in the same app-private directories as the rank list page,
 * registers the "webCtrl" script bridge, installs the routing client and then loads the start
 * address. A "go:back" with no history left closes the page through the base class instead of
 * finishing the activity.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.widget.timerReward.TimerRewardFloatNewWindow
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.webview.WebContrl
import com.zaltavia.view.webview.X5WebView
import kotlin.jvm.JvmStatic

class E_C_1_SkinFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {
    companion object {

        @JvmStatic
        fun getInstance(): E_C_1_SkinFragment {
            return E_C_1_SkinFragment()
        }
    }

    override fun getLayoutId() = R.layout.e_commerce_activity_web
    /**
     * This is public and mutable, so changing it between attach and dispatch would make the two
     * calls name different keys.
     */
    var rewardKey = "2"
    override fun onPauseVideo() {
        super.onPauseVideo()
        // This runs after super, so the base pause work is done before the reward widget is given
        // this key.
        TimerRewardFloatNewWindow.dispatch(rewardKey)
    }

    override fun onVisibilityChanged(isViewDestroyed: Boolean?) {
        super.onVisibilityChanged(isViewDestroyed)
        // This runs on every visibility change, including when isViewDestroyed is null or true,
        // because the argument is not checked here.
        TimerRewardFloatNewWindow.attach(
            this,
            rewardKey
        )
    }

    override fun initOther() {
    }

    override fun initView() {
    }

    override fun initWebView() {
        requireView().findViewById<X5WebView>(R.id.webView).run {
            // Inside settings.run the setters apply to the WebView's settings object, and getDir
            // creates each directory if it does not exist yet.
            settings.run {
                val appCachePath = requireActivity().getDir("appcache", Context.MODE_PRIVATE).path
                setAppCachePath(appCachePath) //设置  Application Caches 缓存目录
                val databaseDir = requireActivity().getDir("databases", Context.MODE_PRIVATE)
                setDatabasePath(databaseDir.getPath())
                val geolocationDir = requireActivity().getDir("geolocation", Context.MODE_PRIVATE)
                setGeolocationDatabasePath(geolocationDir.path)
            }
            addJavascriptInterface(WebContrl(requireContext(), this), "webCtrl")
            val pageUrl = "https://jingpage.com/#/ddq?app_key=YOUR_APP_KEY"
            webViewClient = object : WebViewClient() { //重写shouldOverrideUrlLoading方法，使点击本站链接后不使用其他的浏览器打开。

                override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                    // webCtrl serves the start page's own site only: a link to another site goes to the system
                    val otherSite = WebContrl.isOtherSite(pageUrl, url)
                    // Same-site "s.click" links return false, so the WebView loads them itself,
                    // with no logging and no app-scheme checks.
                    if (url.contains("s.click") && !otherSite) {
                        return false
                    }
                    LogUtils.e("shouldOverrideUrl--->", "$url-------")
                    try {
                        // Any link off the start page's site is handed to the system first, so a
                        // foreign http address never reaches the in-view loadUrl below.
                        if (otherSite
                            ||
                            url.startsWith("weixin://") //微信
                            ||
                            url.startsWith("alipays://") //支付宝
                            ||
                            url.startsWith("mailto:") //邮件
                            ||
                            url.startsWith("geo://") //高德
                            ||
                            url.startsWith("tel:") //拨号
                            ||
                            url.startsWith("dianping://") //点评
                            ||
                            url.startsWith("tbopen://") //手机淘宝
                            ||
                            url.startsWith("openapp.jdmobile://") //京东商城
                            ||
                            url.startsWith("tmast://") //天猫
                            ||
                            url.startsWith("taobao://")
                        ) { //淘宝
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        }
                    } catch (e: Exception) {
                        ToastUtil.showToast("没有安装该app!")
                        return true
                    }
                    // Same-site web addresses load in this view and then return true.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        webView.loadUrl(url)
                    }
                    if (url.startsWith("go:")) {
                        if (url.startsWith("go:back")) {
                            // 浏览器的返回功能
                            if (webView.canGoBack()) {
                                webView.stopLoading()
                                webView.goBack()
                            } else {
                                closePage()
                            }
                        }
                    }
                    // Everything not matched above, such as other "go:" commands, is consumed and
                    // ignored.
                    return true
                }
            }
            loadUrl(pageUrl)
        }
    }


    override fun initListener() {
    }


    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws NullPointerException if the factory lookup returns null.
        return HomeModelFactory.getOrCreate(requireActivity().application)!!
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
