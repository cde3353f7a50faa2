/*
 * Binds a mixed list of feed ad objects into one item layout and turns ad clicks into a reward
 * request. convert checks the item's runtime type, shows one of three containers, attaches the
 * ad's view or player, and registers listeners. Every video-start callback resets
 * DrawVideoAnswerBubbleActivity.playTime, posts event 3016, and posts event 3012 through
 * postDelayed(4000). Every click callback passes the same gate built from that activity's static
 * flags and may call requestAnswerAward, which sends a signed request. On success it updates the
 * views given through bindViews, so bindViews must run before an award arrives or those updates
 * are skipped.
 */
package com.zaltavia.module_video.adapters

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.mobads.sdk.api.FeedPortraitVideoView
import com.baidu.mobads.sdk.api.IFeedPortraitListener
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XAdNativeResponse
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsDrawAd
import com.opensource.svgaplayer.SVGAImageView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.frame.api.dto.AnswerAwardReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.DrawVideoAnswerBubbleActivity
import com.zaltavia.module_video.R
import com.zaltavia.module_video.widget.AnswerAwardMoneyAndCoinDialog
import com.zaltavia.utils.DoubleClick
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ReplaceLetterUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine

import org.greenrobot.eventbus.EventBus

import com.zaltavia.module_ad.cache.AdViewCache as DrawAdViewCache
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.net.BaseObserver
import com.zaltavia.frame.common.report.EventReporter

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * ll_scroll and ll_double belong to the hosting screen, not to any row: ad clicks collapse
 * ll_double, and a successful award shows ll_scroll.
 */
class DrawAnswerBubbleAdapter(
    data: ArrayList<Any>,
    private val ll_scroll: LinearLayout,
    private val svg_scroll: SVGAImageView,
    private val ll_double: LinearLayout
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item, data) {


    /**
     * Every row inflates the same draw_item layout, so each branch sets the visibility of
     * video_parent, gdt_container and fl itself; a recycled holder would otherwise keep the
     * previous item's state. Items of any other type hit the empty else branch and leave the
     * holder as it was last bound.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {

        LogUtils.e("ShortVideoTabAdapter", "${holder.adapterPosition}-----------------------")
        val video_parent: FrameLayout = holder.getView(R.id.video_parent)
        val gdt_container: NativeAdContainer = holder.getView(R.id.gdt_container)
        val baiduContainer: FeedPortraitVideoView = holder.getView(R.id.baidu_container)
        val fl: FrameLayout = holder.getView(R.id.fl)
        val iv_baidu_icon: ImageView = holder.getView(R.id.iv_baidu_icon)
        val media: MediaView = holder.getView(R.id.media)

        when (item) {
            is TTNativeExpressAd -> {
                // TTNativeExpressAd and KsDrawAd both render into video_parent: video_parent
                // becomes VISIBLE, gdt_container and fl become GONE.
                video_parent.visibility = View.VISIBLE
                gdt_container.visibility = View.GONE
                fl.visibility = View.GONE
                val ad: TTNativeExpressAd = item
                //获取广告view
                val expressView = ad.getExpressAdView()

                // removeAllViews runs only inside this check, so a null express view leaves
                // video_parent holding whatever view an earlier bind put there.
                if (expressView != null) {
                    video_parent.removeAllViews()
                    video_parent.addView(expressView)
                }
                // Only onVideoAdStartPlay does work; the other overrides are required by the
                // interface and left empty.
                ad.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {

                    override fun onVideoAdPaused() {
                    }

                    override fun onVideoAdContinuePlay() {

                    }

                    override fun onProgressUpdate(current: Long, duration: Long) {
                    }

                    // Playback start restarts the timing cycle: playTime goes to 0, event 3016 is
                    // posted at once, and event 3012 is posted after postDelayed(4000). The same
                    // steps repeat in all four ad branches, so a change to the cycle must be made
                    // in each one.
                    override fun onVideoAdStartPlay() {
                        Log.e("XXXXXXXXX", "11111")
                        DrawVideoAnswerBubbleActivity.playTime = 0
                        EventBus.getDefault().post(EventMessage<Any>(3016))
                        postDelayed(4000) {
                            EventBus.getDefault().post(EventMessage<Any>(3012))
                        }
                    }

                    override fun onVideoAdComplete() {
                    }


                    override fun onClickRetry() {
                        Log.d("drawss", "onClickRetry!")
                    }

                    override fun onVideoLoad() {
                    }

                    override fun onVideoError(errorCode: Int, extraCode: Int) {
                    }
                })
                ad.setCanInterruptVideoPlay(true)
                //设置广告互动监听回调

                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {


                    // Click gate, repeated in every clickable branch. If isDoubleShown is true,
                    // isDoubleHidden is set and ll_double collapses. Then, if isCounting is false,
                    // isClickPending is cleared and requestAnswerAward runs only when
                    // DoubleClick.isFastClick2() returns true. Example: with isDoubleShown true
                    // and isCounting true, ll_double goes GONE and the toast appears, but no
                    // request is sent.
                    override fun onAdClicked(view: View?, type: Int) {
                        if (DrawVideoAnswerBubbleActivity.isDoubleShown) {
                            DrawVideoAnswerBubbleActivity.isDoubleHidden = true
                            ll_double.visibility = View.GONE
                        }

                        if (!DrawVideoAnswerBubbleActivity.isCounting) {
                            DrawVideoAnswerBubbleActivity.isClickPending = false
                            if (DoubleClick.isFastClick2()) {
                                requestAnswerAward()
                            }

                        } else {
                            // The message joins a literal with two ReplaceLetterUtils.replaceText
                            // results, so the text users see depends on that utility's mapping.
                            ToastUtil.showToast("请等待计时完成${ReplaceLetterUtils.replaceText("fj_f")}${ReplaceLetterUtils.replaceText("fj_j")}")
                        }
                    }

                    override fun onAdShow(p0: View?, p1: Int) {

                    }

                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {

                    }

                    // Only logs the size of the shared DrawAdViewCache.views; render success
                    // changes no state here.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        LogUtils.e(
                            "adlist",
                            "mViews.size--${DrawAdViewCache.views.size}"
                        )
                    }

                })
                // render() is called after both listeners are registered, so they are already
                // attached when the ad starts reporting.
                ad.render()
            }
            is NativeUnifiedADData -> {
                // clickableViews stays empty; no view of this row is added to it before it is
                // passed to bindAdToView.
                val clickableViews: MutableList<View> = ArrayList()
                val item_data: NativeUnifiedADData = item
                item_data.bindAdToView(context, gdt_container, null, clickableViews)
                video_parent.visibility = View.GONE
                gdt_container.visibility = View.VISIBLE
                fl.visibility = View.GONE

                Log.e("XXXXXXXXXXgdt",item_data.adPatternType.toString())

                // The media view and both listeners are bound only when adPatternType equals 2.
                // For any other value, the ad is still bound to gdt_container, but no playback
                // events are posted and clicks never reach requestAnswerAward.
                if (item_data.adPatternType == 2) {
                    // The player is configured with setAutoPlayMuted(false), so video starts with
                    // sound, and with autoplay policy 0.
                    item_data.bindMediaView(
                        media,
                        VideoOption.Builder()
                            .setAutoPlayMuted(false)
                            .setAutoPlayPolicy(0)
                            .build(),
                        object : NativeADMediaListener {
                            override fun onVideoInit() {
                            }

                            override fun onVideoLoading() {
                            }

                            override fun onVideoReady() {
                            }

                            override fun onVideoLoaded(videoDuration: Int) {
                            }

                            override fun onVideoStart() {
                                Log.e("XXXXXXXXX", "2222222")
                                DrawVideoAnswerBubbleActivity.playTime = 0
                                EventBus.getDefault().post(EventMessage<Any>(3016))
                                // This start callback also calls
                                // DrawVideoAnswerBubbleActivity.onAdPlayStart(), as the
                                // NativeResponse branch does; the TTNativeExpressAd and KsDrawAd
                                // branches do not.
                                DrawVideoAnswerBubbleActivity.onAdPlayStart()
                                postDelayed(4000) {
                                    EventBus.getDefault().post(EventMessage<Any>(3012))
                                }

                            }

                            override fun onVideoPause() {
                            }

                            override fun onVideoResume() {
                            }

                            override fun onVideoCompleted() {
                            }

                            override fun onVideoError(error: AdError?) {
                            }

                            override fun onVideoStop() {
                            }

                            override fun onVideoClicked() {
                            }
                        })

                    // This event listener is registered only inside the adPatternType check above.
                    item_data.setNativeAdEventListener(object : NativeADEventListener {
                        override fun onADExposed() {
                        }

                        override fun onADStatusChanged() {
                        }

                        override fun onADError(error: AdError?) {
                        }

                        override fun onADClicked() {
                            if (DrawVideoAnswerBubbleActivity.isDoubleShown) {
                                DrawVideoAnswerBubbleActivity.isDoubleHidden = true
                                ll_double.visibility = View.GONE
                            }

                            if (!DrawVideoAnswerBubbleActivity.isCounting) {
                                DrawVideoAnswerBubbleActivity.isClickPending = false
                                if (DoubleClick.isFastClick2()) {
                                    requestAnswerAward()

                                }

                            } else {
                                ToastUtil.showToast("请等待计时完成${ReplaceLetterUtils.replaceText("fj_f")}${ReplaceLetterUtils.replaceText("fj_j")}")
                            }
                        }
                    })
                }
            }
            is KsDrawAd -> {
                video_parent.visibility = View.VISIBLE
                gdt_container.visibility = View.GONE
                fl.visibility = View.GONE
                val ad: KsDrawAd = item
                // getDrawView takes the adapter's context, and the same null check as in the first
                // branch guards replacing video_parent's children.
                val expressView = ad.getDrawView(context)

                if (expressView != null) {
                    video_parent.removeAllViews()
                    video_parent.addView(expressView)
                }
                // This single listener carries both clicks and playback, but only onAdClicked and
                // onVideoPlayStart act.
                ad.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                    override fun onAdClicked() {
                        if (DrawVideoAnswerBubbleActivity.isDoubleShown) {
                            DrawVideoAnswerBubbleActivity.isDoubleHidden = true
                            ll_double.visibility = View.GONE
                        }

                        if (!DrawVideoAnswerBubbleActivity.isCounting) {
                            DrawVideoAnswerBubbleActivity.isClickPending = false
                            if (DoubleClick.isFastClick2()) {
                                requestAnswerAward()

                            }

                        } else {
                            ToastUtil.showToast("请等待计时完成${ReplaceLetterUtils.replaceText("fj_f")}${ReplaceLetterUtils.replaceText("fj_j")}")
                        }
                    }

                    override fun onVideoPlayError() {
                    }

                    override fun onAdShow() {
                    }

                    override fun onVideoPlayResume() {
                    }

                    override fun onVideoPlayStart() {
                        Log.e("XXXXXXXXX", "33333")
                        DrawVideoAnswerBubbleActivity.playTime = 0
                        EventBus.getDefault().post(EventMessage<Any>(3016))
                        postDelayed(4000) {
                            EventBus.getDefault().post(EventMessage<Any>(3012))
                        }
                    }

                    override fun onVideoPlayPause() {
                    }

                    override fun onVideoPlayEnd() {
                    }

                })
            }
            is NativeResponse -> {
                // This branch shows fl alone, and the logo at item.baiduLogoUrl is loaded into
                // iv_baidu_icon through GlideEngine.
                video_parent.visibility = View.GONE
                gdt_container.visibility = View.GONE
                fl.visibility = View.VISIBLE
                GlideEngine.createGlideEngine()
                    .loadImage(
                        context,
                        item.baiduLogoUrl,
                        iv_baidu_icon
                    )

                // Player settings are reapplied on every bind, before setAdData: download frame
                // on, a 1 dp progress bar drawn white on black, sound on, and the video clickable.
                baiduContainer.setUseDownloadFrame(true)
                baiduContainer.setShowProgress(true)
                baiduContainer.setProgressBackgroundColor(Color.BLACK)
                baiduContainer.setProgressBarColor(Color.WHITE)
                baiduContainer.setProgressHeightInDp(1)
                baiduContainer.setVideoMute(false)
                baiduContainer.setCanClickVideo(true)
                baiduContainer.setFeedPortraitListener(object : IFeedPortraitListener {
                    override fun pauseBtnClick() {

                    }

                    override fun playCompletion() {
                    }

                    override fun playResume() {
                    }

                    // Besides the shared timing cycle, this callback sets isBaiduPlaying to true;
                    // nothing in this adapter sets it back to false.
                    override fun playRenderingStart() {
                        Log.e("XXXXXXXXX", "444444")
                        DrawVideoAnswerBubbleActivity.isBaiduPlaying = true
                        DrawVideoAnswerBubbleActivity.playTime = 0
                        EventBus.getDefault().post(EventMessage<Any>(3016))
                        DrawVideoAnswerBubbleActivity.onAdPlayStart()
                        postDelayed(4000) {
                            EventBus.getDefault().post(EventMessage<Any>(3012))
                        }
                    }

                    override fun playError() {
                    }

                    override fun playPause() {
                    }
                })
                // setAdData and play are posted to the view's queue, so they run after the current
                // bind returns. The cast requires that every NativeResponse item is an
                // XAdNativeResponse.
                baiduContainer.post {
                    baiduContainer.setAdData(item as XAdNativeResponse)
                    baiduContainer.play()
                }

            }
            else -> {
            }
        }
    }

    /**
     * These three views stay null until bindViews is called. requestAnswerAward reaches them only
     * through safe calls, so an award that arrives earlier still shows the dialog but leaves them
     * unchanged.
     */
    private var progressBar: CircleProgressBar? = null
    private var currentNumView: TextView? = null
    private var notesView: TextView? = null

    /**
     * Stores views owned by the host so an award result can reset them; calling it again replaces
     * the earlier references.
     */
    fun bindViews(progress: CircleProgressBar, tv_current_num: TextView, tv_notes2: TextView) {
        this.progressBar = progress
        this.currentNumView = tv_current_num
        this.notesView = tv_notes2
    }

    /**
     * Reports the event, clears awardAvailable, builds AnswerAwardReq(5, 4, 0), serializes and
     * signs it, and posts it. awardAvailable is cleared before the network call, and nothing here
     * sets it back, whether the call succeeds or fails.
     */
    private fun requestAnswerAward() {
        EventReporter.report("领取答题看看赚${ReplaceLetterUtils.replaceText("jl_j")}${ReplaceLetterUtils.replaceText("jl_l")}")

        DrawVideoAnswerBubbleActivity.awardAvailable = false
        val time = 0
        val mId = 5
        val schemeNumber = 4
        val dto = AnswerAwardReq(mId, schemeNumber, time)
        // The same json string feeds both the body and the signature, so they must come from one
        // serialization. Example: a body of {"a":1} has length 7, so the hash input is that text
        // followed by 7.
        val json: String = RetrofitManager.getInstance().getParams(dto)
        val requestBody =
            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // request signature: MD5 of the body followed by its length
        val sign = MD5Coder.encode(json + json.length)
        val mService =
            RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
        // Only onNext is overridden, so completed and the views change only when a response is
        // emitted.
        mService.getAnswerAward(sign, requestBody).compose(RxAdapter.schedulersTransformer())
            .compose(
                RxAdapter.exceptionTransformer()
            )
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<AnswerAwardData>>>() {
                override fun onNext(dto: RespDTO<BusDataDTO<AnswerAwardData>>) {
                    // completed is a shared static counter of successful awards; for example, a
                    // value of 2 becomes 3 after this response.
                    DrawVideoAnswerBubbleActivity.completed++
                    ll_scroll.visibility = View.VISIBLE
                    // Resets the host's display: progress to 0, the count text to "0", and the
                    // notes text to the completion message, after ll_scroll has been made visible.
                    progressBar?.progress = 0
                    currentNumView?.text = "0"
                    notesView?.text = "领奖完成，下一个"
                    // The dialog attaches to whatever ActivityManager reports as current when the
                    // response arrives. It receives schemeNumber 4 and dto.data.busData, and its
                    // complete callback does nothing.
                    AnswerAwardMoneyAndCoinDialog.show(
                        ActivityManager.getInstance().currentActivity(),
                        schemeNumber,
                        dto.data.busData, object : AnswerAwardMoneyAndCoinDialog.Listen {
                            override fun complete(data: AnswerAwardData) {

                            }

                        }
                    )
                }
            })
    }

    /**
     * Builds a DialogNativeExpressManager for the current activity, registers empty load and
     * result listeners before calling loadAd, and hands it two pairs of frame layouts to load
     * into.
     */
    private fun showNativeAd(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout
    ) {
        val manager = DialogNativeExpressManager(ActivityManager.getInstance().currentActivity())

        manager.setAdLoadListener(object : DialogNativeExpressManager.AdLoadListener {
            override fun onLoad(ad_id: String?) {

            }
        })
        manager.setAdResultListener(object : DialogNativeExpressManager.AdResultListener {
            override fun onCsjSuccess(ad: TTNativeExpressAd?) {

            }

            override fun onGdtSuccess() {

            }

            override fun fail() {

            }
        })
        manager.loadAd(
            fl_layout,
            fl_container,
            fl_layout_csj,
            fl_container_csj
        )
    }
}
