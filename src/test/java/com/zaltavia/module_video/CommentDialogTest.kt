/*
 * Opens a video's comment dialog the way the short-video feed wires it, then reads the comments
 * the dialog lists. The test checks that each video gets its own list and that publishing answers
 * with a review toast.
 */
package com.zaltavia.module_video

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.fragment.VideoDetailsFragment2
import com.zaltavia.module_video.view.ControllerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommentDialogTest {

    private val main = mainScreen()

    /** A tap on a video's comment control, wired by the feed for that video, opens its comments. */
    private fun comments(video: CategoryData.BusData): List<String> {
        main.tab("短视频2")
        val feed = main.page<VideoDetailsFragment2>()
        val controls = ControllerView(main)
        // setCommentListener is private, so it is found by reflection and invoked on the feed with
        // a fresh ControllerView and the chosen video.
        VideoDetailsFragment2::class.java.getDeclaredMethod("setCommentListener", ControllerView::class.java, CategoryData.BusData::class.java)
            .apply { isAccessible = true }.invoke(feed, controls, video)
        // The comment control is the third child of ControllerView; clicking it opens the dialog
        // for the video wired above.
        controls.getChildAt(2).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.commentRecycle)
        // The list loads asynchronously, so the test waits until the adapter has items and every
        // item is laid out as a child. Otherwise reading the children could return only part of
        // the list.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }
    }

    @Test
    fun eachVideoShowsItsOwnCommentsAndPublishingIsReviewedFirst() {
        assertEquals(listOf("日落太美了！", "这是哪里的海边？"), comments(CategoryData.BusData("海边日落", null, "c1", "t1")))
        assertEquals(listOf("看饿了"), comments(CategoryData.BusData("街头小吃", null, "c2", "t2")))
        // The latest dialog belongs to the second video, and its publish button only shows the
        // review toast.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_publish).performClick()
        assertEquals("评论正在审核中...", ShadowToast.getTextOfLatestToast())
    }
}
