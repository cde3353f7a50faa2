/*
 * Checks the skin page and its web page, plus the timer reward bubble. The bubble is a floating
 * window that fills a progress bar and keeps its position in the app_settings preferences. Screens
 * are built directly with Robolectric, and Shop supplies the waiting and the started intents. The
 * bubble tests read the bubble's progress, size and stored position. One test drives a Timer
 * through LandScapeVideoRewardNewControl until the reward dialog holds it.
 */
package com.zaltavia.module_e_commerce

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.core.main.MainActivity
import com.zaltavia.module_e_commerce.Shop.waitFor
import com.zaltavia.module_e_commerce.ui.module_2.E_Commerce_1_SkinActivity
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_RankListFragment
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_SkinFragment
import com.zaltavia.module_e_commerce.widget.timerReward.ITimer
import com.zaltavia.module_e_commerce.widget.timerReward.ITimerFloat
import com.zaltavia.module_e_commerce.widget.timerReward.LandScapeVideoRewardNewControl
import com.zaltavia.module_e_commerce.widget.timerReward.Timer
import com.zaltavia.module_e_commerce.widget.timerReward.TimerRewardFloatNewWindow
import com.zaltavia.utils.DensityUtils
import com.zaltavia.view.floatwindow.FloatWindow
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

@RunWith(RobolectricTestRunner::class)
class SkinRewardTest {

    /**
     * These are the same preferences where the bubble's x and y are read back after it snaps.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    init {
        // the bubble outlives a page: one an earlier test left is let go first, as leaving its page would
        TimerRewardFloatNewWindow.dispatch("2")
    }

    @Test
    fun skinPageShowsTheDongDongPageAndTheBubbleFillsAndSnapsToTheNearerEdge() {
        // Stores an x just 10 pixels short of the right edge and a y of -1. The checks below then
        // find the bubble against the right edge and its y set to 200 dp.
        prefs.edit().putInt("float_wnd_x", DensityUtils.getScreenWidth() - 10).putInt("float_wnd_y", -1).commit()
        val controller = Robolectric.buildActivity(E_Commerce_1_SkinActivity::class.java).setup()
        val skin = controller.get().supportFragmentManager.fragments.filterIsInstance<E_C_1_SkinFragment>().single()
        val web = skin.requireView().findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).view as WebView
        assertEquals("https://jingpage.com/#/ddq?app_key=YOUR_APP_KEY", shadowOf(web).lastLoadedUrl)
        // A link to another site is handed to the system as a started intent, while the web view
        // keeps its own page.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://other.example/page")
        assertEquals("https://other.example/page", Shop.started().dataString)
        assertEquals("https://jingpage.com/#/ddq?app_key=YOUR_APP_KEY", shadowOf(web).lastLoadedUrl)
        assertTrue(FloatWindow.get("2")!!.isShowing)
        val bubble = TimerRewardFloatNewWindow.attach(skin, "2") as TimerRewardFloatNewWindow
        val progress = bubble.getView("2")!!.findViewById<CircleProgressBar>(R.id.progress)
        // Progress above 4 shows the bubble is counting. Its maximum is 60 × 40 = 2400.
        waitFor { progress.progress > 4 }
        assertEquals(60 * 40, progress.max)
        val width = bubble.getView("2")!!.measuredWidth
        assertEquals(DensityUtils.getScreenWidth() - width, prefs.getInt("float_wnd_x", -1))
        assertEquals(DensityUtils.dp2px(200f), prefs.getInt("float_wnd_y", -1))
        assertEquals((DensityUtils.getScreenWidth() - width).toFloat(), bubble.getView("2")!!.translationX)

        // Pausing the page keeps the counted time in the bubble and takes window 2 down. Resuming
        // after 300 ms of real time shows it again.
        controller.pause()
        val counted = bubble.getAvailableTime("2")
        assertTrue(counted > 0)
        assertEquals(null, FloatWindow.get("2"))
        Thread.sleep(300)
        controller.resume()
        val again = bubble.getView("2")!!.findViewById<CircleProgressBar>(R.id.progress)
        waitFor { again.progress > 0 }
        // For example, with counted at 250 the shown bar must be at least 10 (250 / 25).
        assertTrue(again.progress >= counted / 25)
    }

    @Test
    fun theBubbleOfTheLatestAttachedPageTakesItsListenerAndTellsItsEvents() {
        val skin = Robolectric.buildActivity(E_Commerce_1_SkinActivity::class.java).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<E_C_1_SkinFragment>().single()
        // Attaching id 1 gives this page a bubble whose callback gets its events. Dismissing it
        // reports only "1", while window 2 stays showing. The last line lets id 1 go, as the init
        // block does for 2.
        val bubble = TimerRewardFloatNewWindow.attach(skin, "1")
        val dismissed = mutableListOf<String>()
        bubble.registerCallback(object : ITimerFloat.Callback {
            override fun onDismiss(id: String) { dismissed += id }
        })
        bubble.dismiss()
        assertEquals(listOf("1"), dismissed)
        assertTrue(FloatWindow.get("2")!!.isShowing)
        TimerRewardFloatNewWindow.dispatch("1")
    }

    @Test
    fun theSkinPageRecreatedWithItsSavedStateKeepsOneSkinFragment() {
        val controller = Robolectric.buildActivity(E_Commerce_1_SkinActivity::class.java).setup()
        // recreate rebuilds the activity from its saved state. Exactly one skin fragment
        // afterwards means the restored one is not joined by a second.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<E_C_1_SkinFragment>().size)
    }

    @Test
    fun theTimerHoldsAtEach60SecondsUntilTheSkinVideoDialogIsDone() {
        val skin = Robolectric.buildActivity(E_Commerce_1_SkinActivity::class.java).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<E_C_1_SkinFragment>().single()
        val bubble = TimerRewardFloatNewWindow.attach(skin, "2") as TimerRewardFloatNewWindow
        val timer = Timer(skin, object : ITimerFloat.Callback {}, "hold")
        LandScapeVideoRewardNewControl(skin, "hold", object : ITimerFloat.Callback {}, bubble, timer).start()
        // Setting the progress 4 short of 60 × ITimer.ratio makes the timer reach its 60-second
        // mark at once. held equals 2400 and stays the same after settle, so counting stops while
        // the dialog shows.
        timer.setProgress(60 * ITimer.ratio - 4)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val held = timer.progress
        Shop.settle()
        assertEquals(60 * 40, held)
        assertEquals(held, timer.progress)

        val dialog = ShadowDialog.getLatestDialog()
        // Claiming before the video has played gives the failure toast and closes the dialog.
        // Counting then goes on from a progress between 1 and held - 1.
        dialog.findViewById<View>(R.id.fl_acquire).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "领奖失败，请播放完广告~" }
        assertTrue(!dialog.isShowing)
        waitFor { timer.progress in 1 until held }
    }

    @Test
    fun theRankTabOfTheMainScreenShowsTheLiveRankPage() {
        val main = Shop.start(MainActivity::class.java)
        val tabs = main.findViewById<LinearLayout>(com.zaltavia.core.main.R.id.cp_navigation)
        // The last entry of the bottom navigation opens the rank page. settle lets its fragment
        // attach before the lookup.
        tabs.getChildAt(tabs.childCount - 1).performClick()
        Shop.settle()
        val rank = main.supportFragmentManager.fragments.filterIsInstance<E_C_1_RankListFragment>().single()
        val web = rank.requireView().findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).view as WebView
        assertEquals("https://jingpage.com/#/fqb?app_key=YOUR_APP_KEY", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://other.example/page")
        assertEquals("https://other.example/page", Shop.started().dataString)
        assertEquals("https://jingpage.com/#/fqb?app_key=YOUR_APP_KEY", shadowOf(web).lastLoadedUrl)
    }
}
