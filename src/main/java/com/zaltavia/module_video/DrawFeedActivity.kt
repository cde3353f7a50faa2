/*
 * Base class for the draw-ad feed pages. initView binds the shared views, caps the ring at
 * COUNTDOWN_SECONDS, loads the ads, sets the subclass's adapter on a vertical RecyclerPagerView
 * and then registers on EventBus. Event 3016 starts a one-second tick that raises playSeconds and
 * redraws. Events 3012 and 3015 stop the tick, fill the ring and call setCounting(false) and
 * onCountdownEnd. Subclasses supply the adapter, the storage behind playSeconds and the meaning of
 * their flags, and onDestroy unregisters and drops any pending tick.
 */
package com.zaltavia.module_video

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.mobads.sdk.api.XAdNativeResponse
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsDrawAd
import com.opensource.svgaplayer.SVGAImageView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host of a full-screen feed of draw ads, one ad a page. An ad's video start (event 3016) starts the
 * countdown, a second a step on the progress ring; event 3012 (3015 for Baidu's), four seconds later, ends it.
 * Then a tap on the ad claims the reward, and the double-reward hint shows until a tap hides it.
 */
abstract class DrawFeedActivity : BaseActivity() {

    /**
     * loadAds fills this in initView before createAdapter runs, so the adapters receive an already
     * filled list.
     */
    protected val ads = ArrayList<Any>()
    /**
     * These lateinit views are assigned in initView before createAdapter, so subclasses may pass
     * them to their adapters there but may not touch them earlier.
     */
    protected lateinit var progress: CircleProgressBar
    protected lateinit var currentNum: TextView
    protected lateinit var notes: TextView
    protected lateinit var llScroll: LinearLayout
    protected lateinit var svgScroll: SVGAImageView
    protected lateinit var llDouble: LinearLayout
    /**
     * Bound to the main looper, so each tick runs on the UI thread where the views are changed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posts itself again every second until removeCallbacks stops it. After three runs the text
     * reads 3 and the ring shows 3 of 4.
     */
    private val tick = object : Runnable {
        override fun run() {
            playSeconds++
            showSeconds()
            handler.postDelayed(this, 1000)
        }
    }

    /** The seconds watched of the video playing, as the adapter's listeners reset them. */
    abstract var playSeconds: Int

    /**
     * Called once, in initView, after the ads and views are ready.
     */
    abstract fun createAdapter(): BaseQuickAdapter<Any, *>

    /** The play state the adapter reads: the countdown runs (a tap waits) or ended (a tap claims). */
    abstract fun setCounting(counting: Boolean)

    /** The double-reward hint shows, unless a tap hid it. */
    open fun onCountdownEnd() {}

    /** What the countdown's end asks of the user. */
    open val endNotes = "点击广告领取奖励"

    /** The ads of the feed: one of each SDK's. */
    open fun loadAds() {
        ads += TTNativeExpressAd(this)
        ads += NativeUnifiedADData()
        ads += KsDrawAd()
        ads += XAdNativeResponse(null)
    }

    override fun getLayoutId(): Int = R.layout.activity_draw_video

    override fun enableToolbar(): Boolean = false

    override fun initView() {
        progress = findViewById(R.id.progress)
        currentNum = findViewById(R.id.tv_current_num)
        notes = findViewById(R.id.tv_notes2)
        llScroll = findViewById(R.id.ll_scroll)
        svgScroll = findViewById(R.id.svg_scroll)
        llDouble = findViewById(R.id.ll_double)
        // Set before any event arrives, so every progress value is drawn against a max of 4.
        progress.max = COUNTDOWN_SECONDS
        // Must run before createAdapter, since the adapters are built over ads.
        loadAds()
        val pager = findViewById<RecyclerPagerView>(R.id.draw_pager)
        pager.layoutManager = LinearLayoutManager(this)
        pager.adapter = createAdapter()
        // Registered last, after every view is bound, because onEvent writes to those views.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        when (event.code) {
            3016 -> {
                setCounting(true)
                llScroll.visibility = View.GONE
                notes.text = "观看中"
                // Redraws at once with the current playSeconds, which this branch does not reset.
                showSeconds()
                // Removing any pending tick first keeps a repeated 3016 from running two ticks,
                // which would count two seconds each second.
                handler.removeCallbacks(tick)
                handler.postDelayed(tick, 1000)
            }
            // Both codes end the countdown in the same way.
            3012, 3015 -> {
                handler.removeCallbacks(tick)
                setCounting(false)
                // The ring and the number jump to full, 4, even when fewer ticks ran.
                progress.progress = COUNTDOWN_SECONDS
                currentNum.text = COUNTDOWN_SECONDS.toString()
                notes.text = endNotes
                onCountdownEnd()
            }
        }
    }

    private fun showSeconds() {
        // The ring is capped at its max but the text is not: at 6 seconds the ring shows 4 of 4
        // and the text reads 6.
        progress.progress = playSeconds.coerceAtMost(COUNTDOWN_SECONDS)
        currentNum.text = playSeconds.toString()
    }

    override fun onDestroy() {
        // After destruction, no event and no self-posting tick reaches this activity's views.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    companion object {
        /**
         * Both the ring's max and the number shown when the countdown ends.
         */
        const val COUNTDOWN_SECONDS = 4
    }
}
