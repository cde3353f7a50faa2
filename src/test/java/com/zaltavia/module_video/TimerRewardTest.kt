/*
 * Tests the timed-reward float windows and their Timer on the video tab's page.
 * TimerRewardFloatNewWindow is keyed by a string, and TimerRewardFloatWindow by a video whose
 * title is the key FloatWindow lookups use. attach shows a window and counts time; dispatch
 * removes it and keeps the counted time available for its id. Progress is counted in steps of the
 * progress ring, whose max here is 60 × 40 = 2400.
 */
package com.zaltavia.module_video

import android.view.View
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.fragment.VideoMainFragment
import com.zaltavia.module_video.view.timerReward.ITimer
import com.zaltavia.module_video.view.timerReward.ITimerFloat
import com.zaltavia.module_video.view.timerReward.Timer
import com.zaltavia.module_video.view.timerReward.TimerRewardFloatNewWindow
import com.zaltavia.module_video.view.timerReward.TimerRewardFloatWindow
import com.zaltavia.module_video.view.timerReward.VideoRewardNewControl
import com.zaltavia.view.floatwindow.FloatWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TimerRewardTest {

    private val main = mainScreen()
    /**
     * The tab is selected before the fragment is looked up.
     */
    private val page = main.tab("视频").let { main.page<VideoMainFragment>() }

    private fun ITimerFloat.ring(id: String): CircleProgressBar {
        // Both window classes have getView(id) but the interface does not, so the receiver is cast
        // to whichever class it is.
        val view = if (this is TimerRewardFloatNewWindow) getView(id) else (this as TimerRewardFloatWindow).getView(id)
        return view!!.findViewById(R.id.progress)
    }

    @Test
    fun attachedWindowsCountBrowsingTimeAndDispatchKeepsItForTheirData() {
        val window = TimerRewardFloatNewWindow.attach(page, "page")
        idleUntil { window.ring("page").progress > 4 }
        assertEquals(60 * 40, window.ring("page").max)
        val counted = window.ring("page").progress
        // Attaching the same id again continues from the progress already counted rather than
        // starting over.
        TimerRewardFloatNewWindow.attach(page, "page")
        assertTrue(window.ring("page").progress >= counted)
        TimerRewardFloatNewWindow.dispatch("page")
        assertNull(FloatWindow.get("page"))
        assertTrue(window.getAvailableTime("page") > 0)

        val video = CategoryData.BusData("海边日落", null, "c1", "t1")
        // When a window is attached by video, its FloatWindow is found under the video's title.
        val first = TimerRewardFloatWindow.attach(page, video)
        idleUntil { first.ring("海边日落").progress > 4 }
        TimerRewardFloatWindow.dispatch(video)
        assertNull(FloatWindow.get("海边日落"))
        assertTrue(first.getAvailableTime(video) > 0)
    }

    @Test
    fun aCallbackRegisteredAfterTheFirstAttachHearsItsWindow() {
        val heard = mutableListOf<String>()
        val listener = object : ITimerFloat.Callback {
            override fun onDispatch(id: String) {
                heard += id
            }
        }
        // A callback registered after attach still hears the dispatch, and the heard list keeps
        // the dispatch order.
        TimerRewardFloatNewWindow.attach(page, "heard").registerCallback(listener)
        TimerRewardFloatNewWindow.dispatch("heard")
        val video = CategoryData.BusData("街头小吃", null, "c2", "t2")
        TimerRewardFloatWindow.attach(page, video).registerCallback(listener)
        TimerRewardFloatWindow.dispatch(video)
        assertEquals(listOf("heard", "街头小吃"), heard)
    }

    @Test
    fun theTimerCountsNothingWhileThePageIsPausedAndGoesOnWhenItResumes() {
        val timer = Timer(page, object : ITimerFloat.Callback {}, "paused")
        timer.setTime(60f)
        timer.startTimer()
        idleUntil { timer.progress > 4 }
        main.tab("短视频")
        val counted = timer.progress
        advance(1000)
        // Switching tab pauses the page; one step is tolerated for a tick that was already due.
        assertTrue(timer.progress <= counted + 1)
        main.tab("视频")
        idleUntil { timer.progress > counted + 4 }
        timer.stopTimer()
    }

    @Test
    fun theTimerHoldsAtEachRoundsEndUntilTheSkinVideoDialogIsDone() {
        val window = TimerRewardFloatNewWindow.attach(page, "hold")
        val timer = Timer(page, object : ITimerFloat.Callback {}, "hold")
        VideoRewardNewControl(page, "other", object : ITimerFloat.Callback {}, window, timer).start()
        // This puts the timer four steps before the end of a round. It is expected to stop at the
        // full 2400 while the dialog is up, then restart from low progress once the close button
        // is tapped.
        timer.setProgress(60 * ITimer.ratio - 4)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(60 * 40, timer.progress)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close).performClick()
        idleUntil { timer.progress in 1 until 60 * 40 }
        // The window attached at the start is removed again.
        TimerRewardFloatNewWindow.dispatch("hold")
    }
}
