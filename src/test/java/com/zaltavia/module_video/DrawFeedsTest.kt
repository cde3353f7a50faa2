/*
 * Robolectric tests of the draw-video feed activities. Each feed is started through drawFeed and
 * left to run its first video's countdown. Its ad is then tapped to claim that feed's reward, and
 * the claim opens a dialog showing the amount or coins that feed pays. Static fields of the
 * activity classes record state the tests read afterwards, and paging to position 3 is expected to
 * show an ad with a different label.
 */
package com.zaltavia.module_video

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrawFeedsTest {

    /** The ad shown once the countdown of the first video ended, tapped. */
    private fun Activity.tapAdAfterCountdown(): View {
        // 4500 ms is enough for the first video's countdown to end. The ad is then found by its
        // label text, which only matches while the label is shown.
        advance(4500)
        window.decorView.withText("广告 · 穿山甲")!!.performClick()
        advance(500)
        // The claim is answered by the stub server, so the dialog may appear only after more
        // main-thread time.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun Activity.page(position: Int) {
        // scrollToPosition jumps without animation; the 500 ms afterwards let the new page bind
        // and start.
        findViewById<RecyclerView>(R.id.draw_pager).scrollToPosition(position)
        advance(500)
    }

    @Test
    fun theAnswerBubbleFeedPaysMoneyAndCoinsATapHidesTheDoubleHintAndBaiduAdsPlay() {
        val feed = drawFeed(DrawVideoAnswerBubbleActivity::class.java)
        val dialog = feed.tapAdAfterCountdown()
        assertEquals("0.30", dialog.findViewById<TextView>(R.id.tv_amount).text)
        assertEquals("200", dialog.findViewById<TextView>(R.id.tv_coin).text)
        assertTrue(DrawVideoAnswerBubbleActivity.isDoubleHidden)
        assertEquals(View.GONE, feed.findViewById<View>(R.id.ll_double).visibility)
        assertEquals(1, DrawVideoAnswerBubbleActivity.completed)
        feed.page(3)
        assertNotNull(feed.window.decorView.withText("广告 · 百度"))
    }

    @Test
    fun theAnswerWelfareFeedPaysCoinsAndPlaysBaiduAds() {
        val feed = drawFeed(DrawVideoAnswerWelfareActivity::class.java)
        assertEquals("150", feed.tapAdAfterCountdown().findViewById<TextView>(R.id.tv_amount).text)
        feed.page(3)
        assertNotNull(feed.window.decorView.withText("广告 · 百度"))
        assertTrue(DrawVideoAnswerWelfareActivity.isBaiduPlaying)
    }

    @Test
    fun theSkinBubbleFeedCompletesBubblesAndPlaysBaiduAds() {
        val feed = drawFeed(DrawVideoSkinBubbleActivity::class.java)
        assertEquals("+50", feed.tapAdAfterCountdown().findViewById<TextView>(R.id.tv_coin).text)
        assertEquals(1, DrawVideoSkinBubbleActivity.getBubbleCount())
        feed.page(3)
        assertNotNull(feed.window.decorView.withText("广告 · 百度"))
    }

    @Test
    fun theGromoreFeedsShowTheirDrawAdsAndCountDown() {
        // Both activities get the same checks: the ad label is shown at start, and the status text
        // changes once 4500 ms have passed.
        for (cls in listOf(DrawVideoGromoreActivity::class.java, DrawVideoAnswerGromoreActivity::class.java)) {
            val feed = drawFeed(cls)
            assertNotNull(feed.window.decorView.withText("广告 · GroMore"))
            assertEquals("观看中", feed.findViewById<TextView>(R.id.tv_notes2).text)
            advance(4500)
            assertEquals("观看完成", feed.findViewById<TextView>(R.id.tv_notes2).text)
        }
        assertEquals("0", DrawVideoAnswerGromoreActivity.ecpm)
    }
}
