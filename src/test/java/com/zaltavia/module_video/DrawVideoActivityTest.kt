/*
 * Tests DrawVideoActivity's countdown and ad-tap rewards against the stub server. JUnit builds a
 * new instance per test, so each test gets its own feed from drawFeed with rewards reset. A tap
 * before the countdown ends only warns; taps after it claim rewards, and the server's answers
 * drive the reward dialog and toasts. The second test replaces the server's handlers, and @After
 * restores RewardEndpoints' handlers for the tests that follow.
 */
package com.zaltavia.module_video

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.RewardEndpoints
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class DrawVideoActivityTest {

    private val feed = drawFeed(DrawVideoActivity::class.java)
    private val screen get() = feed.window.decorView

    @After
    fun serverAsBefore() {
        RewardEndpoints.register()
    }

    /** Taps the shown ad, a second after the last tap. */
    private fun tapAd() {
        // The 500 ms after the tap let the claim's answer reach the main thread.
        advance(1000)
        screen.withText("广告 · 穿山甲")!!.performClick()
        advance(500)
    }

    /**
     * Returns null when no dialog was opened or the latest one was dismissed.
     */
    private fun rewardDialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    @Test
    fun aVideoStartDrivesTheCountdownAndTapsAfterItClaimTheServersRewards() {
        assertTrue(DrawVideoActivity.playState.isCountingDown)
        tapAd()
        assertEquals("请等待计时完成fj_ffj_j", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.findViewById<TextView>(R.id.tv_current_num).text.toString().toInt() > 0)
        // 2500 more ms end the countdown that started with the first video.
        advance(2500)
        assertEquals("点击广告领取奖励", screen.findViewById<TextView>(R.id.tv_notes2).text)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_double).visibility)

        tapAd()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_double).visibility)
        assertEquals("领奖完成，下一个", screen.findViewById<TextView>(R.id.tv_notes2).text)
        assertEquals("+100", rewardDialog()!!.findViewById<TextView>(R.id.tv_coin).text)
        // The reward dialog holds exactly one ad view in its container.
        assertEquals(1, rewardDialog()!!.findViewById<FrameLayout>(R.id.fl_container_csj).childCount)
        rewardDialog()!!.findViewById<View>(R.id.iv_close).performClick()

        tapAd()
        assertEquals("+100", rewardDialog()!!.findViewById<TextView>(R.id.tv_coin).text)
        rewardDialog()!!.findViewById<View>(R.id.iv_close).performClick()
        tapAd()
        assertEquals("今日已抢完，请明日再来", ShadowToast.getTextOfLatestToast())
        // Three taps were made after the countdown, the last one answered as exhausted, and
        // rewardCount counts all three.
        assertEquals(3, DrawVideoActivity.playState.rewardCount)
    }

    @Test
    fun aClaimCarriesTheTokenDerivedTwiceBySha256AndEachStatusHasItsAnswer() {
        val claimed = mutableListOf<String>()
        var status = -1
        // The token endpoint always answers the same token. The award endpoint records the token
        // each claim carries and answers with whatever status holds at that moment.
        StubServer.on("/common/getToken") { mapOf("code" to 200, "data" to mapOf("busData" to mapOf("token" to "abc"))) }
        StubServer.on("/common/getWelfareAdAward") { req ->
            claimed += req.json()["token"].asString
            mapOf("code" to 200, "data" to mapOf("busData" to mapOf("coin_status" to status, "coin" to "7")))
        }
        advance(4000)
        tapAd()
        // Status -1 gives this toast. Status -3 gives the exhausted toast and no coin dialog.
        // Status -2 gives a dialog showing the answered coin with a plus sign.
        assertEquals("未配置", ShadowToast.getTextOfLatestToast())
        status = -3
        tapAd()
        assertEquals("今日已抢完，请明日再来", ShadowToast.getTextOfLatestToast())
        assertFalse(rewardDialog()?.findViewById<View>(R.id.tv_coin) != null)
        status = -2
        tapAd()
        assertEquals("+7", rewardDialog()!!.findViewById<TextView>(R.id.tv_coin).text)
        // All three claims carried the same value even though the status changed between them.
        assertEquals(List(3) { "996743bbab2cf178bf34907cd879fe062fa47f99" }, claimed)
    }
}
