/*
 * Tests the second shop template: a home with six tabbed pages, recreation of its three main
 * screens, and details with earnings. It also covers its own search with stored history, baby
 * goods with a fallback feed, and the activity and my pages. Every screen starts through Shop so
 * the stub server answers. Each loaded list is awaited with Shop.waitFor before its rows are
 * tapped with Shop.tapRow, and started intents are checked one at a time by class name and extras.
 */
package com.zaltavia.module_e_commerce

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.module_e_commerce.Shop.started
import com.zaltavia.module_e_commerce.Shop.tapRow
import com.zaltavia.module_e_commerce.Shop.waitFor
import com.zaltavia.module_e_commerce.adapter.E_C_1_EventPrefectureAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_1_HomeAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_1_SearchAdapter
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceMyOrderActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceSearchActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity
import com.zaltavia.module_e_commerce.ui.module_2.E_Commerce_1_DetailsActivity
import com.zaltavia.module_e_commerce.ui.module_2.E_Commerce_1_EventPrefectureActivity
import com.zaltavia.module_e_commerce.ui.module_2.E_Commerce_1_InfantActivity
import com.zaltavia.module_e_commerce.ui.module_2.E_Commerce_1_MainActivity
import com.zaltavia.module_e_commerce.ui.module_2.E_Commerce_1_MineActivity
import com.zaltavia.module_e_commerce.ui.module_2.E_Commerce_1_SearchActivity
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_HomeClassfyFragment
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_HomeFragment
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_HomeRecommendFragment
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_InfantFragment
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateTwoTest {

    @Test
    fun homeTabsTheRecommendedFeedAndACategoryWithItsSubcategories() {
        val home = Shop.start(E_Commerce_1_MainActivity::class.java)
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        // The pager is filled only once the answer arrives. settle then gives the pages' own
        // requests time to start.
        waitFor { pager.adapter?.count == 6 }
        Shop.settle()
        val pages = pager.adapter as BaseFragmentAdapter
        assertEquals(listOf("推荐", "女装", "母婴", "食品", "运动", "数码"), (0 until 6).map { pages.getPageTitle(it) })
        // getItem returns the fragment the pager adapter holds for that position, so its list
        // adapter can be read directly.
        val recommend = pages.getItem(0) as E_C_1_HomeRecommendFragment
        waitFor { recommend.adapter.data.size == 10 }
        Shop.loadMore(recommend.requireView().findViewById<SmartRefreshLayout>(R.id.refview))
        waitFor { recommend.adapter.data.size == 20 }
        // findViewById takes the first view with btn_5 anywhere under the list. That button starts
        // the first template's search screen with 运动鞋 as obj.
        recommend.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).findViewById<View>(R.id.btn_5).performClick()
        val search = started()
        assertEquals(E_CommerceSearchActivity::class.java.name, search.component!!.className)
        assertEquals("运动鞋", search.getStringExtra("obj"))

        // Tab 4 is 运动. Its header list holds subcategories, and row 1 opens the second template's
        // search with 运动T恤.
        pager.currentItem = 4
        val sports = pages.getItem(4) as E_C_1_HomeClassfyFragment
        waitFor { sports.adapter.data.size == 10 }
        val header = sports.requireView().findViewById<RecyclerView>(R.id.header_rv)
        tapRow(header, 1)
        val subcategory = started()
        assertEquals(E_Commerce_1_SearchActivity::class.java.name, subcategory.component!!.className)
        assertEquals("运动T恤", subcategory.getStringExtra("obj"))
        home.findViewById<View>(R.id.btn_search).performClick()
        assertEquals(E_Commerce_1_SearchActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun homeBabyGoodsAndMyPageRecreatedWithTheirSavedStateKeepOneFragment() {
        for ((screen, page) in listOf(E_Commerce_1_MainActivity::class.java to E_C_1_HomeFragment::class.java,
                E_Commerce_1_InfantActivity::class.java to E_C_1_InfantFragment::class.java,
                E_Commerce_1_MineActivity::class.java to E_C_1_MineFragment::class.java)) {
            // Each pair is a screen and the fragment type it must hold exactly once after
            // recreating from saved state.
            val controller = Shop.controller(screen)
            controller.recreate()
            Shop.settle()
            assertEquals(1, controller.get().supportFragmentManager.fragments.count { page.isInstance(it) })
        }
    }

    @Test
    fun detailsShowTheEarningsAndTheSimilarGoods() {
        val details = Shop.start(E_Commerce_1_DetailsActivity::class.java, "10005")
        val similar = details.findViewById<RecyclerView>(R.id.mRecyclerView)
        val earnings = details.findViewById<TextView>(R.id.item_earnings)
        // The earnings text is awaited by its prefix as well as the list size, so the exact check
        // below cannot read it before it is set.
        waitFor { similar.adapter!!.itemCount == 4 && earnings.text.startsWith("分享赚") }
        // The label puts 分享赚 and the amount on separate lines.
        assertEquals("分享赚\n25.80", earnings.text)
        tapRow(similar, 0)
        assertEquals("10006", started().getStringExtra("obj"))
    }

    @Test
    fun searchFindsTheWordKeepsTheHistoryAndFallsBackToTheFeed() {
        val search = Shop.start(E_Commerce_1_SearchActivity::class.java)
        // The adapter is read once. The size checks below rely on the screen updating this same
        // instance for each search.
        val results = search.findViewById<RecyclerView>(R.id.rv_search).adapter as E_C_1_SearchAdapter
        search.findViewById<EditText>(R.id.etSearch).setText("坚果")
        search.findViewById<View>(R.id.btnSearch).performClick()
        // 坚果 matches two goods, and 毛衣 gives a full page of ten.
        waitFor { results.data.size == 2 }
        search.findViewById<EditText>(R.id.etSearch).setText("毛衣")
        search.findViewById<View>(R.id.btnSearch).performClick()
        waitFor { results.data.size == 10 }
        // A second screen shows the stored history newest first. The first screen stays open, and
        // its results are tapped after this.
        val again = Shop.start(E_Commerce_1_SearchActivity::class.java)
        val history = again.findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.flowHistory)
        assertEquals(listOf("毛衣", "坚果"), (0..1).map { (history.getChildAt(it) as TextView).text.toString() })
        tapRow(search.findViewById(R.id.rv_search), 0)
        assertEquals(E_Commerce_1_DetailsActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun babyGoodsListTheirSearchAndTheFallbackFeedToo() {
        val page = Shop.start(E_Commerce_1_InfantActivity::class.java)
        val infant = page.supportFragmentManager.fragments.filterIsInstance<E_C_1_InfantFragment>().single()
        val list = infant.requireView().findViewById<RecyclerView>(R.id.rv_search)
        waitFor { list.adapter!!.itemCount == 4 }
        // Every result is either goods with 母婴 in its title or id 10005, which is the first row.
        assertTrue((list.adapter as E_C_1_SearchAdapter).data.all { it.title.contains("母婴") || it.id == "10005" })
        tapRow(list, 0)
        assertEquals("10005", started().getStringExtra("obj"))
        // Calling the view model's loadHomeData directly fills the list with the ten-item feed.
        infant.viewModel.loadHomeData()
        waitFor { list.adapter!!.itemCount == 10 }
    }

    @Test
    fun activitiesOpenTheirPageAndMyPageOpensTheOrders() {
        val page = Shop.start(E_Commerce_1_EventPrefectureActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.adapter!!.itemCount == 4 }
        // Row 1 of the activity list is named 包郵到港專區. Row 3 opens the web screen with that
        // activity's url extra.
        assertEquals("包郵到港專區", (list.adapter as E_C_1_EventPrefectureAdapter).data[1].activityName)
        tapRow(list, 3)
        val web = started()
        assertEquals(E_CommerceWebActivity::class.java.name, web.component!!.className)
        assertEquals("http://topic.example/snack", web.getStringExtra("url"))

        val mine = Shop.start(E_Commerce_1_MineActivity::class.java)
        // The order entry of my page starts the first template's order screen.
        mine.findViewById<View>(R.id.tv_order).performClick()
        assertEquals(E_CommerceMyOrderActivity::class.java.name, started().component!!.className)
    }
}
