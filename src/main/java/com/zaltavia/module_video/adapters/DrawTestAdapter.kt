/*
 * Renders TTNativeExpressAd rows of a draw feed and runs a one-second watch timer. When the count
 * is full, the timer sends a token request whose answer goes to DrawTestTokenObserver. All timer
 * state sits in the companion object, so every adapter instance shares it, and outside code
 * changes it only through the setters. After a claim, ticking stops (timerEnabled is false) and
 * the count stays at TIMER_SECONDS. So before startTimer runs again, timerEnabled must be set true
 * and the count set back. Otherwise the first tick either does nothing or goes straight to the
 * claim branch.
 */
package com.zaltavia.module_video.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.R
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.view.utils.ViewUtils
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * A draw-ad feed that pays for time watched: startTimer counts the seconds while the timer is enabled; when they are
 * full and a reward may be had, the token → welfare award chain claims it (DrawTestTokenObserver), the coins show
 * with the coin animation and the end dialog, and closing that dialog starts the timer again.
 */
class DrawTestAdapter(
    data: ArrayList<Any>,
    private val imageView: ImageView,
    private val layout: FrameLayout,
    private val textView: TextView,
    private val svgaView: SVGAImageView
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item_gromore, data) {

    /**
     * Only ad items change the row; for any other item the recycled row keeps whatever views it
     * held before.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is TTNativeExpressAd) {
            val parent = holder.getView<FrameLayout>(R.id.video_parent)
            // A view can have only one parent, so the ad view is taken out of any row it was bound
            // to earlier; adding it while still attached would throw.
            ViewUtils.removeFromParent(item.expressAdView)
            // Clears the view a recycled holder showed before, so the frame holds just this item's
            // ad.
            parent.removeAllViews()
            parent.addView(item.expressAdView)
            item.render()
        }
    }

    /** Counts a second at a time, shown in linearLayout, until the reward is claimed. */
    fun startTimer(svgaFirst: SVGAImageView, linearLayout: LinearLayout, svgaSecond: SVGAImageView) {
        // The counter row shows while the timer runs and is hidden again only when a claim starts.
        linearLayout.visibility = View.VISIBLE
        // Each call schedules a single tick one second later, and the tick reschedules itself. So
        // one call keeps counting until TIMER_SECONDS is reached or timerEnabled is turned off.
        linearLayout.postDelayed({
            // A disabled timer drops the pending tick without counting, which ends the chain;
            // nothing posts it again.
            if (!timerEnabled) return@postDelayed
            // Progress is integer percent: with TIMER_SECONDS 5, a count of 3 gives 3 * 100 / 5 =
            // 60, and a count of 5 gives 100.
            timerCount++
            setRewardProgress(timerCount * 100 / TIMER_SECONDS)
            // If the count is full and canReward is already false, neither branch runs and the
            // chain simply stops.
            if (timerCount < TIMER_SECONDS) {
                startTimer(svgaFirst, linearLayout, svgaSecond)
            } else if (canReward) {
                // Both flags drop before the request goes out, so no later tick can send a second
                // claim while this one is open.
                canReward = false
                timerEnabled = false
                linearLayout.visibility = View.GONE
                // The same params string is the request body, and with its length appended it is
                // the MD5 input passed as getToken's first argument.
                val params = RetrofitManager.getInstance().getParams(null)
                // RxAdapter's transformers set the schedulers and map errors before subscribing;
                // the observer is given this adapter and every view the award steps touch.
                RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                    .getToken(MD5Coder.encode(params + params.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params))
                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .subscribe(DrawTestTokenObserver(this, imageView, layout, textView, svgaView, svgaFirst, linearLayout, svgaSecond))
            }
        }, 1000)
    }

    /** The end dialog's native ad. */
    fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        // The dialog manager is built on whatever activity ActivityManager reports as current, not
        // on a context held by the adapter.
        val manager = DialogNativeExpressManager(ActivityManager.getInstance().currentActivity())
        manager.setAdLoadListener(DrawTestNativeExpressLoadListener())
        manager.setAdResultListener(DrawTestNativeExpressAdListener())
        manager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    /**
     * Static state: one timer for all adapters, whichever instance started it.
     */
    companion object {
        /** The seconds watched that earn the reward. */
        private const val TIMER_SECONDS = 5

        /**
         * Stays false after a claim until setCanReward gives it back.
         */
        private var canReward = true
        /** How much of the timer has run, in percent. */
        private var rewardProgress = 0
        private var timerEnabled = true
        /**
         * Seconds counted so far; startTimer only adds to it and never resets it.
         */
        private var timerCount = 0
        /** The id of the last claim. */
        private var extraId: String? = null

        fun setCanReward(canReward: Boolean) {
            this.canReward = canReward
        }

        fun setRewardProgress(progress: Int) {
            rewardProgress = progress
        }

        fun setTimerEnabled(enabled: Boolean) {
            timerEnabled = enabled
        }

        fun setTimerCount(count: Int) {
            timerCount = count
        }

        fun setExtraId(id: String?) {
            extraId = id
        }
    }
}
