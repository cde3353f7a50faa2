/*
 * Shows a web page or a raw HTML string in the smtt WebView, and decides for each navigation
 * whether a link stays in the view, goes to another app or closes the screen. start packs the
 * title and url into extras. initData sets up storage, exposes WebContrl to page scripts and
 * installs the navigation client, then reads the url and loads it.
 */
package com.zaltavia.module_part_time

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.webview.WebContrl
import com.zaltavia.frame.common.navigation.NavigationUtil
import kotlinx.android.synthetic.main.part_time_activity_web.*
import org.jsoup.Jsoup

class Part_Time_WebActivity : BaseWebActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context, title: String?, url: String) {
            val i = Intent(context, Part_Time_WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            i.putExtras(bundle)
            context.startActivity(i)
        }
    }


    override fun isTransparentBar(): Boolean {
        return true
    }

    private var webUrl: String? = null


    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return R.layout.part_time_activity_web
    }

    override fun initListener() {
        btn_consult.setOnClickListener {
            NavigationUtil.startActivity(this,Part_Time_JoinWeActivity::class.java)
        }
    }


    override fun initData() {
        // Cache, database and geolocation storage go into app-private directories from getDir,
        // which creates them when missing.
        webView.settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).path)
        webView.settings.databasePath = getDir("databases", Context.MODE_PRIVATE).path
        webView.settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).path)
        webView.addJavascriptInterface(WebContrl(this, webView), "webCtrl")
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only pages of the start page's own site reach webCtrl: a link to another goes to the system
                val otherSite = WebContrl.isOtherSite(webUrl, url)
                // An "s.click" link on the same site returns false, so the WebView loads it itself
                // and skips every rule below.
                if (url.contains("s.click") && !otherSite) {
                    return false
                }
                LogUtils.e("shouldOverrideUrl--->", "$url-------")
                try {
                    if (url.startsWith("weixin://") ||
                        url.startsWith("alipays://") ||
                        url.startsWith("mailto://") ||
                        url.startsWith("geo://") ||
                        url.startsWith("tel://") ||
                        url.startsWith("dianping://") ||
                        url.startsWith("tbopen://") ||
                        url.startsWith("openapp.jdmobile://") ||
                        url.startsWith("tmast://") ||
                        url.startsWith("taobao://") ||
                        otherSite
                    ) { //特殊URL单独处理
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    // startActivity throws when no app can handle the link; the toast says no such
                    // app is installed, and the navigation still counts as handled.
                    ToastUtil.showToast("没有安装该app!")
                    return true
                }
                // Web links are loaded by hand in the same view, and true is returned so the
                // WebView does not load them a second time.
                if (url.startsWith("http") || url.startsWith("https")) { //http和https协议开头的执行正常的流程
                    view.loadUrl(url)
                }
                // A "go:back" link steps back in history, or closes the screen when there is none;
                // any other unmatched scheme is dropped.
                if (url.startsWith("go:") && url.startsWith("go:back")) {
                    if (webView.canGoBack()) {
                        webView.stopLoading()
                        webView.goBack()
                    } else {
                        finish()
                    }
                }
                return true
            }
        })

        //加载需要显示的网页
        webUrl = intent.getStringExtra("url")

        if (webUrl == null) {
            throw NullPointerException()
        }

        // Anything not starting with "http" is taken as HTML markup and loaded with no base URL
        // after the font size is injected.
        if (webUrl!!.startsWith("http")) {
            //加载需要显示的网页
            webView.loadUrl(webUrl)
        } else {
            webView.loadDataWithBaseURL(
                null,
                applyFontSize(webUrl!!),
                "text/html",
                "utf-8",
                null
            )
        }

    }

    /**
     * 进行简单样式注入,目前只注入字体大小.
     * */
    private fun applyFontSize(htmltext: String): String {
        // Jsoup wraps a fragment in html and body, so body() always has an element to style;
        // setting the attribute replaces any style the body already had with the sp2px value for
        // 14sp followed by px.
        val doc = Jsoup.parse(htmltext)
        val fontSelector = doc.body()
        fontSelector.attr(
            "style",
            " font-size:" + DensityUtils.sp2px(14f) + "px;"
        )
        Log.d(
            "CJ",
            doc.toString()
        )
        return doc.toString()
    }

}
