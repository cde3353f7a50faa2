/*
 * Exercises DrawTestAdapter's reward timer on its own. The views it updates are plain views placed
 * on a host activity, the timer is started directly, and claims go through the reward endpoints
 * reset at the start. One round takes about 5500 ms, after which the coins, the coin animation and
 * a reward dialog appear. Closing that dialog shows the timer view again for the next round, until
 * the day's rewards run out.
 */
package com.zaltavia.module_video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAImageView
import com.zaltavia.module_video.adapters.DrawTestAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.RewardEndpoints

@RunWith(RobolectricTestRunner::class)
class DrawTestAdapterTest {

    @Test
    fun theTimerClaimsARewardShowsTheCoinsAndTheEndDialogRearmsIt() {
        val host = mainScreen()
        RewardEndpoints.reset()
        val icon = ImageView(host)
        val frame = FrameLayout(host)
        val coins = TextView(host)
        val coinAnimation = SVGAImageView(host)
        val timer = LinearLayout(host)
        // The views are added to the activity's content so that visibility and animations act on
        // attached views.
        listOf(icon, frame, coins, coinAnimation, timer).forEach { host.addContentView(it, ViewGroup.LayoutParams(10, 10)) }
        val adapter = DrawTestAdapter(arrayListOf(), icon, frame, coins, coinAnimation)
        RecyclerView(host).adapter = adapter
        adapter.startTimer(SVGAImageView(host), timer, SVGAImageView(host))

        advance(5500)
        assertEquals("100", coins.text)
        assertEquals(View.VISIBLE, coinAnimation.visibility)
        assertEquals(View.GONE, icon.visibility)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("+100", dialog.findViewById<TextView>(R.id.tv_coin).text)
        // 2500 ms later the coin animation has ended and the icon is shown again.
        advance(2500)
        assertEquals(View.GONE, coinAnimation.visibility)
        assertEquals(View.VISIBLE, icon.visibility)

        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(View.VISIBLE, timer.visibility)
        advance(5500)
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.iv_close).performClick()
        // After this round the endpoints answer that today's rewards are gone, so the toast
        // appears instead of a dialog and the timer view stays visible.
        advance(5500)
        assertEquals("今日已抢完，请明日再来", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, timer.visibility)
    }
}
