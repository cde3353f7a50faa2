/*
 * Tests the short-video feeds of the main screen against the stub server. It covers which row
 * plays, preloading of the next video, pausing while the page is hidden, and errors raised when
 * feeds close early or load nothing. It also covers ad items in the tab adapter, the reload
 * spinner of a re-tapped tab and the float button. Rows and players are read from the pager by
 * adapter position, and the player manager's private state through reflection.
 */
package com.zaltavia.module_video

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.evnora.android.leo.ui.adapters.ShortVideoTabAdapter
import com.leo.android.videoplayer.IjkVideoView
import com.leo.android.videoplayer.PlayerAttachListManager
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.fragment.VideoDetailsFragment
import com.zaltavia.module_video.fragment.VideoDetailsFragment2
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StubServer
import server.VideoEndpoints
import tv.danmaku.ijk.media.player.IjkMediaPlayer

@RunWith(RobolectricTestRunner::class)
class VideoFeedTest {

    private val main = mainScreen()

    private fun Fragment.pager() = requireView().findViewById<RecyclerPagerView>(R.id.recycler_pager_view)

    private fun Fragment.row(position: Int): View? = pager().findViewHolderForAdapterPosition(position)?.itemView

    /** The video playing on the row (the name the decoder stand-in shows), or null. */
    private fun Fragment.playing(position: Int): String? {
        // The player is the first child of the row's video_parent. The result is null when the row
        // is not bound or holds no IjkVideoView.
        val player = row(position)?.findViewById<FrameLayout>(R.id.video_parent)?.getChildAt(0) as? IjkVideoView ?: return null
        // The player's second child is a TextView showing the media name.
        return (player.getChildAt(1) as TextView).text.toString()
    }

    private fun View.coverShown() = findViewById<View>(R.id.videoCover).visibility == View.VISIBLE

    private fun Fragment.manager(): PlayerAttachListManager =
        (javaClass.getDeclaredField("playerManager\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value as PlayerAttachListManager

    private fun PlayerAttachListManager.preloaded(): Set<*> =
        (javaClass.getDeclaredField("preloaded").apply { isAccessible = true }.get(this) as Map<*, *>).keys

    /**
     * The player field may be null, hence the nullable cast.
     */
    private fun IjkVideoView.decoder() = javaClass.getDeclaredField("player").apply { isAccessible = true }.get(this) as IjkMediaPlayer?

    /** The first video plays with its cover hidden; paging plays the next, preloads the one after, releases the last. */
    private fun feedPlaysPageByPage(feed: Fragment, videos: List<String>) {
        idleUntil { feed.playing(0) == videos[0] }
        val first = feed.row(0)!!
        assertFalse(first.coverShown())
        // While the first video plays only the second is preloaded, so the set must equal that one
        // url.
        assertEquals(setOf("http://127.0.0.1:18080/media/" + videos[1]), feed.manager().preloaded())

        feed.pager().smoothScrollToPosition(1)
        idleUntil { feed.playing(1) == videos[1] }
        assertNull(feed.playing(0))
        assertTrue(first.coverShown())
        // The check uses contains, not equals: after paging, the set only has to include the third
        // video.
        assertTrue(feed.manager().preloaded().contains("http://127.0.0.1:18080/media/" + videos[2]))
    }

    @Test
    fun theShortVideoFeedsPlayPageByPage() {
        main.tab("短视频2")
        feedPlaysPageByPage(main.page<VideoDetailsFragment2>(), listOf("cp_1_1.mp4", "cp_1_2.mp4", "cp_1_3.mp4"))
        main.tab("短视频")
        feedPlaysPageByPage(main.page<VideoDetailsFragment>(), listOf("cp_s1.mp4", "cp_s2.mp4", "cp_s3.mp4"))
    }

    /** The errors that reach RxJava's last handler (on a device, the app's crash) while block runs. */
    private fun crashes(block: () -> Unit): List<Throwable> {
        val errors = mutableListOf<Throwable>()
        // The handler replaces RxJava's global one while block runs. reset() in finally restores
        // the default even if block throws, and VideoEndpoints.register() undoes any handlers the
        // block replaced.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            block()
        } finally {
            RxJavaPlugins.reset()
            VideoEndpoints.register()
        }
        return errors
    }

    /** The feed of the tab with this title, on a main screen of its own, closed as soon as its list is there. */
    private fun closeOnItsList(title: String) {
        val screen = mainScreen().apply { tab(title) }
        // The fragment added last is taken as the feed of the tab just opened.
        val feed = screen.supportFragmentManager.fragments.last()
        idleUntil { (feed.pager().adapter?.itemCount ?: 0) > 0 }
        // commitNow removes the feed synchronously, as soon as its list has arrived and before its
        // first video has played.
        screen.supportFragmentManager.beginTransaction().remove(feed).commitNow()
    }

    @Test
    fun aFeedWithNoVideosOrClosedBeforeItsFirstPlaysCrashesNothing() {
        val errors = crashes {
            closeOnItsList("短视频")
            closeOnItsList("短视频2")
            // From here on, the video list endpoint answers an empty list.
            StubServer.on("/video/getCpVideos") { mapOf("code" to 200, "data" to mapOf("busData" to mapOf("list" to listOf<String>()))) }
            main.tab("短视频")
            advance(1000)
            // The plain sleep gives background work real time without moving the looper, so any
            // results it posts are run by the next advance.
            Thread.sleep(600)
            advance(500)
        }
        assertEquals(listOf<Throwable>(), errors)
    }

    @Test
    fun theFeedMadeWithoutArgumentsOpensWithNoVideo() {
        val feed = VideoDetailsFragment2.newInstance()
        val errors = crashes {
            // The feed is added to the main screen's content container without any arguments.
            main.supportFragmentManager.beginTransaction().add(com.zaltavia.core.main.R.id.main_content, feed).commitNow()
            advance(1000)
        }
        assertEquals(listOf<Throwable>(), errors)
        assertEquals(0, feed.pager().adapter!!.itemCount)
    }

    @Test
    fun anAdItemOfTheShortVideoTabShowsItsAdAndLeavesItsFormerContainersOtherViews() {
        val ad = TTNativeExpressAd(main)
        val former = FrameLayout(main).apply { addView(TextView(main)); addView(ad.expressAdView) }
        val adapter = ShortVideoTabAdapter(arrayListOf(CategoryData.BusData("广告", null, null, null, true, CategoryData.AdData(ad))))
        val holder = adapter.createViewHolder(RecyclerView(main).apply { layoutManager = LinearLayoutManager(main) }, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        assertEquals(ad.expressAdView, holder.getView<FrameLayout>(R.id.video_parent).getChildAt(0))
        // A view can have only one parent, so the ad view is taken out of its former container,
        // which keeps just its TextView.
        assertEquals(1, former.childCount)
    }

    @Test
    fun thePlayerPausesWhileThePageIsHiddenAndResumesWhenShownAgain() {
        main.tab("短视频2")
        val feed = main.page<VideoDetailsFragment2>()
        idleUntil { feed.playing(0) != null }
        val player = feed.row(0)!!.findViewById<FrameLayout>(R.id.video_parent).getChildAt(0) as IjkVideoView
        assertTrue(player.decoder()!!.isPlaying)
        main.tab("视频")
        // Switching to another tab pauses the same decoder, and switching back resumes that
        // decoder without creating a new one.
        assertFalse(player.decoder()!!.isPlaying)
        main.tab("短视频2")
        assertTrue(player.decoder()!!.isPlaying)
    }

    @Test
    fun tappingTheShownTabAgainSpinsItsIconUntilTheFeedReloaded() {
        main.tab("短视频2")
        val feed = main.page<VideoDetailsFragment2>()
        idleUntil { feed.playing(0) != null }
        // The tab at index 11 of the navigation bar is read. Tapping the shown tab again makes its
        // child 0 visible and child 2 gone until the reload ends.
        val tab = main.findViewById<LinearLayout>(com.zaltavia.core.main.R.id.cp_navigation).getChildAt(11) as LinearLayout
        main.tab("短视频2")
        assertEquals(View.VISIBLE, tab.getChildAt(0).visibility)
        assertEquals(View.GONE, tab.getChildAt(2).visibility)
        idleUntil { tab.getChildAt(2).visibility == View.VISIBLE }
        assertEquals(View.GONE, tab.getChildAt(0).visibility)
    }

    @Test
    fun theFloatButtonShowsTheConfiguredPictureAndActsOnItsType() {
        main.tab("短视频")
        val content = main.findViewById<FrameLayout>(android.R.id.content)
        // The float button is added to the content view as a second child, and the test waits
        // until its picture has loaded. Switching to the video tab removes the button again.
        idleUntil { content.childCount == 2 && (content.getChildAt(1) as ImageView).drawable != null }
        content.getChildAt(1).performClick()
        assertEquals("点击悬浮窗", ShadowToast.getTextOfLatestToast())
        main.tab("视频")
        assertEquals(1, content.childCount)
    }
}
