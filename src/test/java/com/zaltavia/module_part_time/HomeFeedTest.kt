/*
 * Tests the part-time home shown inside the main screen: its three pages of ideas, news and
 * questions, the post and answer detail screens, and the store tabs' web pages. A new MainActivity
 * is built for each test. tab() clicks a navigation entry and returns the one visible fragment,
 * and page() flips the home pager and returns the child fragment of the wanted type. Tests that
 * need server answers start the stubs/ server themselves and poll with their own waitFor.
 */
package com.zaltavia.module_part_time

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.core.main.MainActivity
import com.zaltavia.module_part_time.fragment.HomeFragment
import com.zaltavia.module_part_time.fragment.Part_Time_HomeList_HotFragment
import com.zaltavia.module_part_time.fragment.Part_Time_HomeList_IdeaFragment
import com.zaltavia.module_part_time.fragment.Part_Time_HomeList_Q_AFragment
import com.zaltavia.view.webview.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.QuestionSearchEndpoints
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private val app = RuntimeEnvironment.getApplication()

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tab(index: Int): Fragment {
        main.findViewById<LinearLayout>(com.zaltavia.core.main.R.id.cp_navigation).getChildAt(index).performClick()
        return main.supportFragmentManager.fragments.single { it.isVisible }
    }

    /**
     * It is a getter, so each read clicks tab 0 again and looks the fragment up anew.
     */
    private val home get() = tab(0) as HomeFragment

    private inline fun <reified F : Fragment> page(index: Int): F {
        // Passing false switches pages without animation, so the child fragment is attached before
        // the lookup. single() fails if there is not exactly one fragment of that type.
        home.requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(index, false)
        return home.childFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** Lets the main thread take what the stubs/ server's answers hand back, until done holds. */
    private fun waitFor(done: () -> Boolean) {
        // Runs at most 100 rounds of 50 ms looper time plus 50 ms of real sleep. When time runs
        // out it returns without failing, and the next assertion reports the problem.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A tap on a row (a layout position: a header counts) of a shown list. */
    private fun clickRow(adapter: BaseQuickAdapter<*, *>, position: Int, id: Int? = null) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The holder is found by layout position, which counts header rows, not by data index. !!
        // fails if that row has not been laid out.
        val row = adapter.recyclerView.findViewHolderForLayoutPosition(position)!!.itemView
        (if (id == null) row else row.findViewById(id)).performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun started(): Activity {
        val intent = shadowOf(app).nextStartedActivity
        // Runs the screen named by the latest started intent, with that intent as its own.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun homeHasThreeTabsAndPublishes() {
        val pager = home.requireView().findViewById<ViewPager>(R.id.viewpager)
        assertEquals(listOf("想法", "资讯", "问答"), (0..2).map { pager.adapter!!.getPageTitle(it) })
        home.requireView().findViewById<View>(R.id.btn_publish).performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_publish_blog) != null)
    }

    @Test
    fun ideaListPagesTogglesLikesAndOpensThePost() {
        val ideas = page<Part_Time_HomeList_IdeaFragment>(0)
        assertEquals(5, ideas.ideaAdapter.itemCount)
        // This starts loading the next page. Once the looper idles, the list grows from 5 to 7.
        ideas.getRefreshLayout().autoLoadMore()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, ideas.ideaAdapter.itemCount)
        assertEquals("资讯", page<Part_Time_HomeList_HotFragment>(1).hotAdapter.data[0].category)

        val post = ideas.ideaAdapter.data[1]
        // zan is kept as text. Liking toggles: the first tap raises the count by one on this same
        // post object, and the second tap restores it.
        val zan = post.zan.toInt()
        clickRow(ideas.ideaAdapter, 1, R.id.ll_dianzan)
        assertEquals(zan + 1, post.zan.toInt())
        clickRow(ideas.ideaAdapter, 1, R.id.ll_dianzan)
        assertEquals(zan, post.zan.toInt())

        clickRow(ideas.ideaAdapter, 1)
        val details = started()
        assertEquals(post.title, details.findViewById<TextView>(R.id.tv_title).text.toString())
        // The details read their counts from the same post, as "<likes>赞 · <favourites>收藏".
        assertEquals("${post.zan}赞 · ${post.collect}收藏", details.findViewById<TextView>(R.id.tv_desc).text.toString())
        details.findViewById<View>(R.id.btn_zan).performClick()
        assertEquals("${zan + 1}", details.findViewById<TextView>(R.id.tv_zan).text.toString())
        details.findViewById<View>(R.id.btn_zan).performClick()
        assertEquals("$zan", details.findViewById<TextView>(R.id.tv_zan).text.toString())
        // Two taps on favourite cancel out, so the shown count is the post's original one.
        repeat(2) { details.findViewById<View>(R.id.btn_collect).performClick() }
        assertEquals(post.collect, details.findViewById<TextView>(R.id.tv_collect).text.toString())
        // Only the key-up of Enter is sent. It submits the comment and shows the under-review
        // toast.
        details.findViewById<EditText>(R.id.text_comments).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals("评论审核中....", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun questionsOfTheSearchOpenTheirAnswers() {
        // Started here because tab() and page() do not go through Shop. The question page asks the
        // server for its list as soon as it is shown.
        StubServer.start(app.getString(com.zaltavia.core.main.R.string.api_base_url))
        val questions = page<Part_Time_HomeList_Q_AFragment>(2)
        waitFor { questions.adapter.itemCount > 0 }
        assertEquals(listOf("副业做什么比较靠谱？", "上班族怎么利用下班时间做副业？", "大学生有哪些适合的副业？"),
            questions.adapter.data.map { it.question.title })

        clickRow(questions.adapter, 2)
        val details = started()
        // The third question's details report 2 answers. Answer row 1 opens an answer with 58
        // likes and 2310 favourites, and tapping each button twice leaves both counts as they
        // were.
        assertTrue(details.findViewById<TextView>(R.id.header_tv_desc).text.startsWith("2回答·"))
        clickRow((details as Part_Time_Q_A_DetailsActivity).answerAdapter, 1)
        val answer = started()
        assertEquals("58赞 · 2310收藏", answer.findViewById<TextView>(R.id.tv_desc).text.toString())
        repeat(2) { answer.findViewById<View>(R.id.btn_zan).performClick() }
        repeat(2) { answer.findViewById<View>(R.id.btn_collect).performClick() }
        assertEquals(listOf("58", "2310"), listOf(R.id.tv_zan, R.id.tv_collect).map { answer.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun searchWithoutResultsShowsAnEmptyList() {
        StubServer.start(app.getString(com.zaltavia.core.main.R.string.api_base_url))
        // Replaces the search answer with an empty feed and no further pages. The finally block
        // registers the usual question endpoints again, so later tests get the normal answers.
        StubServer.on("/wenda/web/search/brow/") {
            mapOf("err_no" to 0, "data" to mapOf("feed_question" to emptyList<Any>(), "has_more" to false))
        }
        try {
            val questions = page<Part_Time_HomeList_Q_AFragment>(2)
            // The test waits on the view model's live data rather than the item count, because an
            // empty answer never changes the count.
            waitFor { questions.viewModel.feedQuestionLiveData.value != null }
            assertEquals(0, questions.adapter.itemCount)
        } finally {
            QuestionSearchEndpoints.register()
        }
    }

    @Test
    fun storePagesLoadTheirOwnPages() {
        // Tabs 4 to 6 each have an X5WebView as their root view, each loading its own page.
        val webViews = (4..6).map { index -> tab(index).requireView() as X5WebView }
        fun loaded(webView: X5WebView) = shadowOf(webView.view as android.webkit.WebView).lastLoadedUrl
        assertEquals(listOf("https://jingpage.com/#/productSpa?app_key=YOUR_APP_KEY", "https://jingpage.com/#/double?app_key=YOUR_APP_KEY",
            "https://jingpage.com/#/bybt?app_key=YOUR_APP_KEY"), webViews.map(::loaded))
        // A link of the page's own site opens in the page; one to another site goes to the system.
        for (webView in webViews) {
            webView.webViewClient.shouldOverrideUrlLoading(webView, "https://jingpage.com/#/goods?id=1")
            assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "https://item.taobao.com/item.htm?id=1"))
            assertEquals("https://jingpage.com/#/goods?id=1", loaded(webView))
            // Each handoff takes its own intent off the queue, so every web view is checked on the
            // intent it started.
            assertEquals("https://item.taobao.com/item.htm?id=1", shadowOf(app).nextStartedActivity.dataString)
        }
        val webView = tab(5).requireView() as X5WebView
        // With this on, the app-scheme link finds no handler and ends in the not-installed toast,
        // while the call still returns true.
        shadowOf(app).checkActivities(true)
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "taobao://item?id=1"))
        assertEquals("没有安装该app!", ShadowToast.getTextOfLatestToast())
    }
}
