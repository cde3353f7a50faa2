/*
 * Hosts a web page in a Tencent X5 WebView and decides, for each link the page opens, whether it
 * loads in place, goes to another app or is dropped. start packs a title and a url into the intent
 * extras. setupWebView prepares private storage folders, exposes a WebContrl object to page
 * JavaScript and installs the link-routing client. Only then does it read the url back into
 * pageUrl and load it. The client compares every later link against pageUrl, so it must hold the
 * start page before any link is followed.
 */
package com.zaltavia.module_e_commerce.ui.module_1

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.module_e_commerce.R
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.webview.WebContrl
import com.zaltavia.view.webview.X5WebView
import kotlinx.android.synthetic.main.e_commerce_activity_web.*
import kotlin.jvm.JvmStatic

/**
 * The path is the ARouter address other modules use to open this screen; the name is only a label.
 */
@Route(name = "电商web", path = "/moduleCoreE_Commerce/E_CommerceWebActivity")
class E_CommerceWebActivity : BaseWebActivity() {

    companion object {

        /**
         * Each constant is a full page address of the kind start expects as its url argument.
         */
        const val FIRST_ORDER_URL = "https://jingpage.com/#/firstOrder?app_key=FIRST_ORDER_APP_KEY"

        const val TMALL_ONE_URL = "https://jingpage.com/#/tmallOne?app_key=TMALL_ONE_APP_KEY"

        const val WELFARE_LIST_URL = "https://jingpage.com/#/welfareList?app_key=WELFARE_LIST_APP_KEY"

        const val DDQ_URL = "https://jingpage.com/#/ddq?app_key=DDQ_APP_KEY"

        const val DOUBLE_URL = "https://jingpage.com/#/double?app_key=DOUBLE_APP_KEY"

        const val NINE_MAIL_URL = "https://jingpage.com/#/nineMail?app_key=NINE_MAIL_APP_KEY"

        const val FQB_URL = "https://jingpage.com/#/fqb?app_key=FQB_APP_KEY"

        const val DOUBLE_URL_COPY = "https://jingpage.com/#/double?app_key=DOUBLE_APP_KEY"

        const val FQB_URL_COPY = "https://jingpage.com/#/fqb?app_key=FQB_APP_KEY"

        const val DDQ_URL_COPY = "https://jingpage.com/#/ddq?app_key=DDQ_APP_KEY"

        const val PRODUCT_SPA_URL = "https://jingpage.com/#/productSpa?app_key=PRODUCT_SPA_APP_KEY"

        const val TIP_OFF_URL = "https://jingpage.com/#/tipOff?app_key=TIP_OFF_APP_KEY"


        /**
         * The "title" and "url" keys must match what this class reads back; setupWebView reads
         * only "url". A null title is stored as is.
         */
        @JvmStatic
        fun start(context: Context, title: String?, url: String) {
            var intent = Intent(context, E_CommerceWebActivity::class.java)
            var bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    var category = "2"

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_web
    }

    /**
     * The storage paths, the JavaScript bridge and the client are all set before loadUrl, so the
     * first page already has them.
     */
    override fun setupWebView() {
        val wvSetting = webView.settings

        //设置app 缓存存放
        val appCacheDir = getDir("appcache", Context.MODE_PRIVATE)
        wvSetting.setAppCachePath(appCacheDir.path)

        //设置数据库路径
        val databaseDir = getDir("databases", Context.MODE_PRIVATE)
        wvSetting.setDatabasePath(databaseDir.path)
        //设置定位数据库路径
        val geolocationPermissionsCachePath = getDir(
                "geolocation", Context.MODE_PRIVATE
        )
        wvSetting.setGeolocationDatabasePath(geolocationPermissionsCachePath.path)
        // Page scripts reach the WebContrl object through the global name "webCtrl".
        webView.addJavascriptInterface(
                WebContrl(this, webView),
                "webCtrl"
        )
        webView.setWebViewClient(object : WebViewClient() {
            // Returning false lets the WebView load the url itself. Returning true means this
            // method has handled it, whether by loading, handing off or dropping it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // webCtrl serves the start page's own site only: a link to another site goes to the system
                val otherSite = WebContrl.isOtherSite(pageUrl, url)
                //防止加载网页时调起系统浏览器
                if (url.contains("s.click") && !otherSite) {
                    // For example, an "s.click" link on the start page's site loads in place,
                    // while the same link on another site falls through to the hand-off below.
                    return false
                }
                LogUtils.e("shouldOverrideUrl--->", url + "-------")
                try {
                    // Other-site links and the listed app schemes go to the system as ACTION_VIEW.
                    // For example, a "tel:" url opens the dialer. If no installed app accepts it,
                    // startActivity throws and the catch below shows a toast instead.
                    if (otherSite ||
                            url.startsWith("weixin://") ||
                            url.startsWith("alipays://") ||
                            url.startsWith("mailto:") ||
                            url.startsWith("geo://") ||
                            url.startsWith("tel:") ||
                            url.startsWith("dianping://") ||
                            url.startsWith("tbopen://") ||
                            url.startsWith("openapp.jdmobile://") ||
                            url.startsWith("tmast://") ||
                            url.startsWith("taobao://")
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    ToastUtil.showToast("没有安装该app!")
                    return true //没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                }

                // An http or https link on the same site is loaded explicitly into the same view.
                // The "http" test already covers "https".
                if (url.startsWith("http") || url.startsWith("https")) {//处理http和https开头的url
                    view.loadUrl(url)
                }
                // A "go:back" url lets the page ask for back navigation. The WebView steps back
                // through its history, or the activity closes when there is none.
                if (url.startsWith("go:") && url.startsWith("go:back")) {
                    if (webView.canGoBack()) {
                        webView.stopLoading()
                        webView.goBack()
                    } else {
                        finish()
                    }
                }


                // Any url not matched above, such as an unknown scheme, is swallowed: it is
                // neither loaded nor handed off.
                return true
            }
        })
        // This is null if the activity was started without a "url" extra.
        pageUrl = intent.getStringExtra("url")
        webView.loadUrl(pageUrl)
    }

    override fun initView() {
    }

    /**
     * Set only in setupWebView, and read by the link client on every navigation.
     */
    private var pageUrl: String? = null
    override fun isImmersive(): Boolean {
        return true
    }
}
