/*
 * Robolectric tests of the e-commerce category and activity-zone screens. They check that the
 * category title list leaves out filtered names and marks the tapped one selected, that the chosen
 * category's subcategory list opens the search screen with its name, and that a category list
 * holding only filtered names comes out empty. They also check that the zone list leaves out the
 * filtered zone, and that the web page a zone opens loads same-site urls in place, passes app
 * links and other sites on by intent, and closes on go:back.
 */
package com.zaltavia.module_e_commerce

import androidx.recyclerview.widget.RecyclerView
import com.tencent.smtt.sdk.WebView
import com.zaltavia.module_e_commerce.Shop.started
import com.zaltavia.module_e_commerce.Shop.tapRow
import com.zaltavia.module_e_commerce.Shop.waitFor
import com.zaltavia.module_e_commerce.adapter.E_C_ClassfyTitleAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_EventPrefectureAdapter
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceClassfyActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceEventPrefectureActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceSearchActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity
import com.zaltavia.module_e_commerce.ui.module_1.fragment.E_C_ClassfyFragment
import com.zaltavia.module_e_commerce.ui.module_1.fragment.E_C_ClassfyListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoriesAndActivitiesTest {

    @Test
    fun categoriesLeaveOutTheFilteredNamesShowTheSelectedOneAndASubcategoryOpensItsSearch() {
        val page = Shop.start(E_CommerceClassfyActivity::class.java)
        val titles = page.findViewById<RecyclerView>(R.id.mTitleRecylerView)
        // The test waits until rows exist before it reads the adapter's data.
        waitFor { titles.adapter!!.itemCount > 0 }
        val categories = (titles.adapter as E_C_ClassfyTitleAdapter).data
        // Only the names that survive the filter appear, in the order shown on screen.
        assertEquals(listOf("女装", "母婴", "食品", "运动", "数码"), categories.map { it.cname })
        tapRow(titles, 3)
        // Tapping row 3 selects exactly that entry; every other flag is false.
        assertEquals(listOf(false, false, false, true, false), categories.map { it.isSelect })
        val classfy = page.supportFragmentManager.fragments.filterIsInstance<E_C_ClassfyFragment>().single()
        // Child fragments are tagged by row position, so row 3's list is found as fragment3.
        waitFor { classfy.childFragmentManager.findFragmentByTag("fragment3")?.isVisible == true }
        val sports = classfy.childFragmentManager.findFragmentByTag("fragment3") as E_C_ClassfyListFragment
        assertEquals(listOf("运动鞋", "运动T恤"), sports.homeAdapter.data.map { it.subcname })
        // Row 0 of the sports list opens search with that subcategory's name as the obj extra.
        tapRow(sports.requireView().findViewById(R.id.mRecyclerView), 0)
        val opened = started()
        assertEquals(E_CommerceSearchActivity::class.java.name, opened.component!!.className)
        assertEquals("运动鞋", opened.getStringExtra("obj"))
    }

    @Test
    fun categoriesAllFilteredOutLeaveTheListEmpty() {
        val page = Shop.start(E_CommerceClassfyActivity::class.java)
        val classfy = page.supportFragmentManager.fragments.filterIsInstance<E_C_ClassfyFragment>().single()
        waitFor { classfy.titleAdapter.itemCount > 0 }
        // Replacing the value with a list holding only a filtered name must empty the title
        // adapter, which is checked right after the assignment.
        classfy.viewModel.getClassifies().value = listOf(E_C_ClassfyData("美食", emptyList()))
        assertEquals(0, classfy.titleAdapter.itemCount)
    }

    @Test
    fun activitiesLeaveOutTheHongKongZoneAndOpenTheirPageWhichHandsAppLinksAndOtherSitesOn() {
        val page = Shop.start(E_CommerceEventPrefectureActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.adapter!!.itemCount > 0 }
        // The filtered zone is absent and the remaining zones keep their order.
        assertEquals(listOf("夏日清凉节", "母婴好物节", "零食狂欢周"), (list.adapter as E_C_EventPrefectureAdapter).data.map { it.activityName })
        tapRow(list, 1)
        val opened = started()
        // Row 1's name and url travel as the title and url extras.
        assertEquals("母婴好物节", opened.getStringExtra("title"))
        assertEquals("http://topic.example/baby", opened.getStringExtra("url"))

        // The web activity is built from the captured intent, so it sees the same extras.
        val web = Robolectric.buildActivity(E_CommerceWebActivity::class.java, opened).setup().get()
        assertEquals("母婴好物节", web.title)
        // The cast relies on the X5 view's inner view being a platform WebView, whose Robolectric
        // shadow records the loaded urls and the installed client.
        val view = web.findViewById<WebView>(R.id.webView).view as android.webkit.WebView
        assertEquals("http://topic.example/baby", shadowOf(view).lastLoadedUrl)
        // A non-http scheme is handed to another app: the started intent carries it as its data.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "taobao://item?id=10001")
        assertEquals("taobao://item?id=10001", started().dataString)
        // Same scheme and host as the page: the url is loaded in place, so lastLoadedUrl changes.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "http://topic.example/baby/2")
        assertEquals("http://topic.example/baby/2", shadowOf(view).lastLoadedUrl)
        // Another host is handed on by intent and not loaded, so lastLoadedUrl keeps the previous
        // page.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://other.example/page")
        assertEquals("https://other.example/page", started().dataString)
        assertEquals("http://topic.example/baby/2", shadowOf(view).lastLoadedUrl)
        // go:back finishes the web activity.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "go:back")
        assertTrue(web.isFinishing)
    }
}
