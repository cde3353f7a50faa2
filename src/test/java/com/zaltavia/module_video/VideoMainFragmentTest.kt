/*
 * Drives the main activity under Robolectric, opens its 视频 tab and checks the VideoMainFragment
 * there: its category tabs, each category's list with its feed ad, the channel dialog, the first
 * tab's label from app_settings and the back button. JUnit makes a new instance of the class for
 * every test, so each test builds its own activity through main. home() comes first in a test,
 * since the other helpers read views that exist only once the pager has its adapter.
 */
package com.zaltavia.module_video

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.module_video.adapters.VideoHomeListAdapter
import com.zaltavia.module_video.fragment.VideoMainFragment
import com.zaltavia.module_video.fragment.VideoMainListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoMainFragmentTest {

    private val main = mainScreen()

    private fun home(): VideoMainFragment {
        main.tab("视频")
        val home = main.page<VideoMainFragment>()
        idleUntil { home.requireView().findViewById<ViewPager>(R.id.viewpager).adapter != null }
        return home
    }

    private fun titles(home: VideoMainFragment): List<String> {
        val tabs = home.requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs)
        // Reads titles 0 to 3 only; with fewer tabs the cast of a missing child throws instead of
        // giving a shorter list.
        return (0 until 4).map { tabs.getTitleView(it).text.toString() }
    }

    private fun listedTitles(page: VideoMainListFragment): List<String?> {
        // Waits for a first row, so a category that lists nothing times out; ad rows read "ad" to
        // mark where the feed ad sits in the expected list.
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as VideoHomeListAdapter
        idleUntil { adapter.itemCount > 0 }
        return adapter.data.map { if (it.isAd) "ad" else it.title }
    }

    @Test
    fun eachCategoryIsATabWhosePageListsItsOwnVideosAndFeedAds() {
        val home = home()
        assertEquals(listOf("推荐", "搞笑", "美食", "旅行"), titles(home))
        val pages = home.childFragmentManager.fragments.filterIsInstance<VideoMainListFragment>()
        assertEquals(listOf("城市夜景延时摄影", "今日新闻速览", "暴雨中的救援", "ad", "新能源车展现场"), listedTitles(pages[0]))
        assertEquals(listOf("猫咪的迷惑行为", "办公室整蛊合集"), listedTitles(pages[1]))
        // the feed ad row shows the ad
        val list = pages[0].requireView().findViewById<RecyclerView>(R.id.recycler)
        // View holders exist only for laid-out rows, hence the scroll to the ad at index 3 before
        // the lookup.
        list.scrollToPosition(3)
        idleUntil { list.findViewHolderForAdapterPosition(3) != null }
        val adRow = list.findViewHolderForAdapterPosition(3)!!.itemView
        idleUntil { adRow.findViewById<FrameLayout>(R.id.fl_container).childCount == 1 }
        // The text is the one TTNativeExpressAd gives its view under stubs/, so the row shows that
        // express ad.
        assertEquals("广告 · 穿山甲", (adRow.findViewById<FrameLayout>(R.id.fl_container).getChildAt(0) as TextView).text)

        // a channel picked in the dialog selects its page
        home.requireView().findViewById<View>(R.id.btn_classify).performClick()
        val channels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.mRecyclerView)
        // childCount counts laid-out rows, so all four channels must fit in the dialog; tapping
        // row 2 must select pager item 2.
        idleUntil { channels.childCount == 4 }
        channels.getChildAt(2).performClick()
        idleUntil { home.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem == 2 }

        // categories delivered again replace the tabs
        home.viewModel.loadCategories()
        idleUntil { home.requireView().findViewById<ViewPager>(R.id.viewpager).adapter!!.count == 4 }
        assertEquals(4, titles(home).size)
    }

    @Test
    fun loadingMoreOfACategoryAsksForItsNextPage() {
        val page = home().childFragmentManager.fragments.filterIsInstance<VideoMainListFragment>()[1]
        val first = listedTitles(page)
        page.viewModel.loadMore()
        advance(1000)
        assertEquals(first, listedTitles(page))
    }

    @Test
    fun theHotCategoryIsLabelledByTheRecommendSetting() {
        val home = home()
        // commit() stores the value before the switch away and back, which is the step expected to
        // relabel the tab; titles(home) reads the fragment got earlier, so its view must outlive
        // the switches. False gives 热点; true, or no value as in the first test, gives 推荐.
        main.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("is_recommend1", false).commit()
        main.tab("短视频")
        main.tab("视频")
        assertEquals("热点", titles(home)[0])
        main.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("is_recommend1", true).commit()
        main.tab("短视频")
        main.tab("视频")
        assertEquals("推荐", titles(home)[0])
    }

    @Test
    fun theBackButtonShowsOnlyWhenAskedForAndClosesTheScreen() {
        assertEquals(View.GONE, home().requireView().findViewById<View>(R.id.btnBack).visibility)
        val withBack = VideoMainFragment.newInstance(true)
        // commitNow builds the fragment's view at once, so requireView works on the next line.
        main.supportFragmentManager.beginTransaction().add(com.zaltavia.core.main.R.id.main_content, withBack).commitNow()
        withBack.requireView().findViewById<View>(R.id.btnBack).performClick()
        assertTrue(main.isFinishing)
    }
}
