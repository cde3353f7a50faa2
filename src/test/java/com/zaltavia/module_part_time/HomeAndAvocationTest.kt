/*
 * Tests the part-time home list, the recommended job tab, the side-business page and the web
 * screen. Screens are built directly with Robolectric. Each click only queues an intent, and
 * started() takes that intent and runs the screen it names so the test can read that screen's
 * views. Checks that need only the intent's class or extras read nextStartedActivity directly.
 */
package com.zaltavia.module_part_time

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.stx.xhb.androidx.XBanner
import com.zaltavia.core.main.MainActivity
import com.zaltavia.view.webview.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeAndAvocationTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The screen that the last click started, run as a device would. */
    @Suppress("UNCHECKED_CAST")
    private fun started(): Activity {
        // Taking the intent removes it from the queue, so each call gets the intent of the next
        // click.
        val intent = shadowOf(app).nextStartedActivity
        // The class is loaded by the name in the intent's component, so only explicit intents can
        // be run this way; for any other intent, component!! throws.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        // Idling runs the pending layout, so the row's view holder exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun informationItemOpensItsOwnDetails() {
        val home = Robolectric.buildActivity(Part_Time_HomeMainActivity::class.java).setup().get()
        clickRow(home.findViewById(R.id.mRecycleView), 1)
        val detail = started()
        assertEquals("在家就能做的五种副业", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.tv_content).text.startsWith("文字录入"))
    }

    @Test
    fun recommendedJobTabOpensItsDetailsWithItsBanner() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Child 8 of the main navigation shows the job list, which is the root view of the only
        // visible fragment.
        main.findViewById<LinearLayout>(com.zaltavia.core.main.R.id.cp_navigation).getChildAt(8).performClick()
        clickRow(main.supportFragmentManager.fragments.single { it.isVisible }.requireView() as RecyclerView, 1)
        val detail = started()
        assertEquals("奶茶店晚班店员", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        // The banner's first child is its ViewPager, which holds three pages for this job.
        assertEquals(3, (detail.findViewById<XBanner>(R.id.xbanner).getChildAt(0) as ViewPager).adapter!!.count)
    }

    @Test
    fun avocationOpensDetailsOfEachKindAndTheArticle() {
        val avocation = Robolectric.buildActivity(Part_Time_AvocationActivity::class.java).setup().get()
        // This entry opens the details of one kind of business. Its consult button sits in a row
        // whose first text is the business name, and the button starts the join screen.
        avocation.findViewById<LinearLayout>(R.id.btn_yongping).performClick()
        val detail = started()
        val consult = detail.findViewById<TextView>(R.id.btn_consult)
        assertEquals("奇心办公用品", ((consult.parent as ViewGroup).getChildAt(0) as TextView).text.toString())
        consult.performClick()
        assertEquals(Part_Time_JoinWeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        clickRow(avocation.findViewById(R.id.mRecycleView), 2)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Part_Time_WebActivity::class.java.name, web.component!!.className)
        assertEquals("详情", web.getStringExtra("title"))
        // The article row passes its HTML body in the url extra. The web screen loads any such
        // value as data, as the next test shows.
        assertTrue(web.getStringExtra("url")!!.startsWith("<p>澎湃新闻记者"))
    }

    @Test
    fun webPageLoadsUrlOrHtmlAndHandsAppLinksOn() {
        fun open(url: String) = Robolectric.buildActivity(Part_Time_WebActivity::class.java,
            Intent(app, Part_Time_WebActivity::class.java).putExtra("url", url)).setup().get()
        fun webView(activity: Activity) = activity.findViewById<X5WebView>(R.id.webView)

        // The check only reads the URL the web view was asked to load, so nothing has to answer at
        // that address.
        val site = webView(open("http://127.0.0.1:1/page"))
        assertEquals("http://127.0.0.1:1/page", shadowOf(site.view as android.webkit.WebView).lastLoadedUrl)
        // A link under the page's own host loads in the web view. A link to another host goes to
        // the system as a started intent, and the view keeps the last own-host URL.
        site.webViewClient.shouldOverrideUrlLoading(site, "http://127.0.0.1:1/next")
        site.webViewClient.shouldOverrideUrlLoading(site, "https://item.taobao.com/item.htm?id=1")
        assertEquals("http://127.0.0.1:1/next", shadowOf(site.view as android.webkit.WebView).lastLoadedUrl)
        assertEquals("https://item.taobao.com/item.htm?id=1", shadowOf(app).nextStartedActivity.dataString)
        val page = open("<p>正文</p>")
        val webView = webView(page)
        // A value that is not an address is loaded as HTML data, wrapped in markup that sets a
        // font-size.
        assertTrue(shadowOf(webView.view as android.webkit.WebView).lastLoadDataWithBaseURL.data.contains("font-size:"))

        // With this on, starting an intent that no installed activity handles throws. The
        // app-scheme link therefore ends in the not-installed toast, while the call still returns
        // true.
        shadowOf(app).checkActivities(true)
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "weixin://dl/chat"))
        assertEquals("没有安装该app!", ShadowToast.getTextOfLatestToast())
        // The go:back link finishes the page.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "go:back")
        assertTrue(page.isFinishing)
    }
}
