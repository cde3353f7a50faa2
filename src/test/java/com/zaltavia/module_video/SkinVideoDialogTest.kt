/*
 * Tests SkinVideoDialog's watch-to-earn flow. watch() shows the dialog on a main activity, runs
 * the main looper, taps the acquire button and runs the looper again. The listener only collects
 * the ecpm values it is told. TTRewardVideoAd.rewardVerified decides whether a watched video
 * counts; it is a static that outlives a test, so @After puts it back to false.
 */
package com.zaltavia.module_video

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zaltavia.core.main.MainActivity
import com.zaltavia.module_video.widget.SkinVideoDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SkinVideoDialogTest {

    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val ecpms = mutableListOf<String>()
    private val listener = object : SkinVideoDialog.PlayVideo {
        override fun getEcpm(ecpm: String) {
            ecpms += ecpm
        }

        override fun close() {}
    }

    @After
    fun reset() {
        TTRewardVideoAd.rewardVerified = false
    }

    private fun watch() {
        SkinVideoDialog.show(host, true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        SkinVideoDialog.dialog!!.findViewById<View>(R.id.fl_acquire)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theDialogShowsItsAdAndAWatchedVideoPaysOnlyWithAReward() {
        watch()
        assertEquals(1, SkinVideoDialog.dialog!!.findViewById<FrameLayout>(R.id.fl_container_csj)!!.childCount)
        // Without a verified reward, the watch ends with a failure toast and the listener hears no
        // ecpm.
        assertEquals("领奖失败，请播放完广告~", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<String>(), ecpms)

        TTRewardVideoAd.rewardVerified = true
        watch()
        // The first watch added nothing, so one verified watch leaves exactly one ecpm.
        assertEquals(listOf("0"), ecpms)
    }
}
