/*
 * Binds a mixed list of draw-style video ads to one item layout, and turns a click on an ad into a
 * request for a bubble reward. convert checks the runtime type of each item (TTNativeExpressAd,
 * NativeUnifiedADData, KsDrawAd or NativeResponse), shows the matching container, attaches the ad
 * and registers play and click listeners. Play-start callbacks reset the count time held on
 * DrawVideoSkinBubbleActivity and post bus events. Click callbacks check that activity's static
 * counting and double-panel flags before calling requestBubbleAward. The reward response resets
 * the progress views passed in through bindViews (until bindViews runs, those resets are skipped)
 * and may open a coin dialog that loads a native express ad into its frames.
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
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.BubbleCompleteReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.DrawVideoSkinBubbleActivity
import com.zaltavia.module_video.R
import com.zaltavia.utils.DoubleClick
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ReplaceLetterUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.dialog.AccountDialog3_2

import com.zaltavia.module_ad.cache.AdViewCache
import com.zaltavia.frame.common.event.EventMessage as BusEvent
import com.zaltavia.frame.common.net.BaseObserver
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.report.EventReporter

import org.greenrobot.eventbus.EventBus

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The constructor's layouts and SVGA view are kept in nullable fields. The data list holds items
 * of any type, and an item that matches none of the four ad types gets no branch in convert.
 */
class DrawSkinBubbleAdapter(data: ArrayList<Any>,ll_scroll:LinearLayout,svg_scroll:SVGAImageView,ll_double:LinearLayout) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item, data) {

    /**
     * These three are set only by bindViews and stay null until then. The ?. calls in
     * requestBubbleAward's response handler then skip those updates instead of throwing.
     */
    private var currentNumView: TextView? = null
    private var notesView: TextView? = null
    private var progressBar: CircleProgressBar? = null
    /**
     * Made visible again after every successful reward response.
     */
    private var scrollLayout:LinearLayout?=ll_scroll
    private var scrollSvg:SVGAImageView?=svg_scroll
    /**
     * Hidden whenever an ad click arrives while DrawVideoSkinBubbleActivity reports the double
     * panel as showing.
     */
    private var doubleLayout:LinearLayout?=ll_double
    /**
     * Reports the claim, disables rewards on the activity, then posts a signed JSON body to
     * completeBubbleAward. The response handler adds one to the bubble count, resets the progress
     * views and reacts to coin_status.
     */
    private fun requestBubbleAward() {
        EventReporter.instance.report("领取皮肤气泡看看赚" + ReplaceLetterUtils.replaceText("jl_j") + ReplaceLetterUtils.replaceText("jl_l"))
        // Rewards are switched off on the activity before the request is sent; nothing in this
        // adapter switches them back on.
        DrawVideoSkinBubbleActivity.setRewardEnabled(false)
        Log.e("XXXXXXXXX", "333333333")
        val bubbleCompleteReq = BubbleCompleteReq(0, 5, "1", 0)
        // The same JSON string serves as the request body and as the token input, so both must
        // come from this single getParams call.
        val mobileJsonObject = RetrofitManager.getInstance().getParams(bubbleCompleteReq)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), mobileJsonObject)
        // The token input is the JSON followed by its length in decimal. For a 7-character body
        // such as {"a":1}, the string hashed is {"a":1}7.
        val param = mobileJsonObject + mobileJsonObject.length

        val xToken = MD5Coder.encode(param)
        // The two RxAdapter transformers are applied in this order before subscribing. Only onNext
        // is overridden, so every other outcome is left to BaseObserver.
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).completeBubbleAward(xToken, body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer()).subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                    override fun onNext(respDTO: RespDTO<WelfareResultInfoData>) {
                        // Adds one claimed bubble on the activity for each successful response,
                        // whatever coin_status turns out to be.
                        DrawVideoSkinBubbleActivity.setBubbleCount(DrawVideoSkinBubbleActivity.getBubbleCount() + 1)

                        // Resets the ring to 0 and the counter text to "0", so the next video
                        // counts up from empty.
                        scrollLayout?.visibility = View.VISIBLE
                        progressBar?.progress = 0
                        currentNumView?.text = "0"
                        notesView?.text = "领奖完成，下一个"

                        // coin_status 0 and -2 both open AccountDialog3_2 with the returned coin
                        // amount, and -1 and -3 show toasts. Any other value does nothing beyond
                        // the resets above.
                        when (respDTO.data.getBusData().getCoin_status()) {
                            // The dialog is attached to whatever ActivityManager reports as the
                            // current activity. It calls back with four frames, into which
                            // loadNativeExpress places an ad; its complete callback is left empty.
                            0 -> AccountDialog3_2.show(ActivityManager.getInstance().currentActivity(), 1, respDTO.data.getBusData().getCoin(), object : AccountDialog3_2.AccountDialog3_2Listener {
                                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                    loadNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                }

                                override fun complete() {}
                            })
                            -1 -> ToastUtil.showToast("未配置")
                            -2 -> AccountDialog3_2.show(ActivityManager.getInstance().currentActivity(), 1, respDTO.data.getBusData().getCoin(), object : AccountDialog3_2.AccountDialog3_2Listener {
                                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                    loadNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                }

                                override fun complete() {}
                            })
                            -3 -> ToastUtil.showToast("今日已抢完，请明日再来")
                        }
                    }
                })
    }

    /**
     * Creates a new DialogNativeExpressManager for each dialog and starts loading into the two
     * pairs of frames. The load and result listeners are registered but empty, so success or
     * failure changes nothing here.
     */
    private fun loadNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        val nativeExpressManager = DialogNativeExpressManager(ActivityManager.getInstance().currentActivity())
        nativeExpressManager.setAdLoadListener(object : DialogNativeExpressManager.AdLoadListener {
            override fun onLoad(ad_id: String?) {

            }
        })
        nativeExpressManager.setAdResultListener(object : DialogNativeExpressManager.AdResultListener {
            override fun fail() {

            }

            override fun onGdtSuccess() {

            }

            override fun onCsjSuccess(ad: TTNativeExpressAd?) {

            }


        })
        // Both listeners are set before loadAd, so any callback fired during loading reaches them.
        nativeExpressManager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    /**
     * Runs for each bound item. It looks up all six views once, then the type check decides which
     * of flVideo, gdtContainer and fl is visible and how the ad is wired. Holders are recycled, so
     * each of the four branches sets all three visibilities itself.
     */
    override fun convert(holder: BaseViewHolder, ad: Any) {
        LogUtils.e("ShortVideoTabAdapter", "${holder.adapterPosition}-----------------------")
        val flVideo: FrameLayout = holder.getView(R.id.video_parent)
        val gdtContainer: NativeAdContainer = holder.getView(R.id.gdt_container)
        val baiduContainer: FeedPortraitVideoView = holder.getView(R.id.baidu_container)
        val fl: FrameLayout = holder.getView(R.id.fl)
        val ivBaiduIcon: ImageView = holder.getView(R.id.iv_baidu_icon)
        val media: MediaView = holder.getView(R.id.media)
        // TTNativeExpressAd and KsDrawAd put their own view into flVideo. NativeUnifiedADData
        // binds into gdtContainer. NativeResponse plays in baiduContainer with fl shown.
        when (ad) {
            is TTNativeExpressAd -> {
                flVideo.visibility = View.VISIBLE
                gdtContainer.visibility = View.GONE
                fl.visibility = View.GONE
                // A null express view leaves the previous contents of flVideo in place.
                val adView = ad.expressAdView
                if (adView != null) {
                    // Clearing first stops a recycled holder from keeping the previous item's ad
                    // view next to the new one.
                    flVideo.removeAllViews()
                    flVideo.addView(adView)
                }

                ad.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {
                    override fun onVideoLoad() {}
                    override fun onVideoError(p0: Int, p1: Int) {

                    }

                    // On playback start, the count time is reset to 0, event 3016 is posted at
                    // once and event 3012 is posted 4000 ms later. Unlike the NativeUnifiedADData
                    // and NativeResponse branches, this one does not call startCount.
                    override fun onVideoAdStartPlay() {
                        Log.e("XXXXXXXXX", "11111")
                        DrawVideoSkinBubbleActivity.setCountTime(0)
                        EventBus.getDefault().post(BusEvent<Any>(3016))

                        postDelayed(4000L) {
                            EventBus.getDefault().post(BusEvent<Any>(3012))
                        }
                    }

                    override fun onVideoAdPaused() {

                    }

                    override fun onVideoAdContinuePlay() {

                    }

                    override fun onProgressUpdate(p0: Long, p1: Long) {

                    }

                    override fun onVideoAdComplete() {


                    }

                    override fun onClickRetry() {
                        Log.d("drawss", "onClickRetry!")
                    }
                })

                ad.setCanInterruptVideoPlay(true)

                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdShow(p0: View?, p1: Int) {

                    }

                    // This click rule is shared by three ad types. An open double panel is closed
                    // first. Then, if the activity is not counting, clicks are disabled and the
                    // reward is requested only when DoubleClick.isFastClick2() returns true. While
                    // counting, a wait toast is shown instead.
                    override fun onAdClicked(p0: View?, p1: Int) {
                        if (DrawVideoSkinBubbleActivity.isDoubleShowing()) {
                            DrawVideoSkinBubbleActivity.setDoubleClosed(true)
                            doubleLayout?.visibility = View.GONE
                        }
                        if (!DrawVideoSkinBubbleActivity.isCounting()) {
                            DrawVideoSkinBubbleActivity.setCanClick(false)
                            // setCanClick(false) has already run even when this check turns the
                            // click away.
                            if (DoubleClick.isFastClick2()) {
                                requestBubbleAward()
                            }
                        } else {
                            ToastUtil.showToast("请等待计时完成" + ReplaceLetterUtils.replaceText("fj_f") + ReplaceLetterUtils.replaceText("fj_j"))
                        }
                    }

                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {

                    }

                    // Logs the size of the shared AdViewCache list on each successful render.
                    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                        LogUtils.e("adlist", "mViews.size--" + AdViewCache.instance.views.size);
                    }


                })

                // render is called only after both listeners are registered, so render and video
                // callbacks reach them.
                ad.render()
            }
            is NativeUnifiedADData -> {
                val clickViews: List<View> = ArrayList()
                // The ad is bound to gdtContainer before the visibility switch, whatever its
                // pattern type.
                ad.bindAdToView(context, gdtContainer, null, clickViews)
                flVideo.visibility = View.GONE
                gdtContainer.visibility = View.VISIBLE
                fl.visibility = View.GONE
                Log.e("XXXXXXXXXXgdt", ad.adPatternType.toString())
                // Only adPatternType 2 gets a media view, a play listener and an event listener.
                // Other pattern types are bound to the container with no play or click handling
                // here, so their clicks never reach requestBubbleAward.
                if (ad.adPatternType == 2) {
                    ad.bindMediaView(media,
                            VideoOption.Builder()
                                    .setAutoPlayMuted(false)
                                    .setAutoPlayPolicy(0)
                                    .build(), object : NativeADMediaListener {
                        override fun onVideoInit() {

                        }

                        override fun onVideoLoading() {

                        }

                        override fun onVideoReady() {

                        }

                        override fun onVideoLoaded(i: Int) {

                        }

                        // Besides the count reset and the two events, this branch also calls
                        // startCount on the activity straight away.
                        override fun onVideoStart() {
                            Log.e("XXXXXXXXX", "2222222")
                            DrawVideoSkinBubbleActivity.setCountTime(0)
                            EventBus.getDefault().post(BusEvent<Any>(3016))
                            DrawVideoSkinBubbleActivity.startCount()

                            postDelayed(4000L) {
                                EventBus.getDefault().post(BusEvent<Any>(3012))
                            }
                        }

                        override fun onVideoPause() {

                        }

                        override fun onVideoResume() {

                        }

                        override fun onVideoCompleted() {

                        }

                        override fun onVideoStop() {

                        }

                        override fun onVideoError(adError: AdError?) {

                        }

                        override fun onVideoClicked() {

                        }
                    })
                    ad.setNativeAdEventListener(object : NativeADEventListener {
                        override fun onADExposed() {

                        }

                        override fun onADError(p0: AdError?) {

                        }

                        // Follows the same click rule as the TTNativeExpressAd listener.
                        override fun onADClicked() {
                            if (DrawVideoSkinBubbleActivity.isDoubleShowing()) {
                                DrawVideoSkinBubbleActivity.setDoubleClosed(true)
                                doubleLayout?.visibility = View.GONE
                            }
                            if (!DrawVideoSkinBubbleActivity.isCounting()) {
                                DrawVideoSkinBubbleActivity.setCanClick(false)
                                if (DoubleClick.isFastClick2()) {
                                    requestBubbleAward()
                                }
                            } else {
                                ToastUtil.showToast("请等待计时完成" + ReplaceLetterUtils.replaceText("fj_f") + ReplaceLetterUtils.replaceText("fj_j"))
                            }
                        }

                        override fun onADStatusChanged() {

                        }
                    })
                }
            }
            is KsDrawAd -> {
                flVideo.visibility = View.VISIBLE
                gdtContainer.visibility = View.GONE
                fl.visibility = View.GONE
                // As with the express view, a null draw view keeps flVideo's old contents, and a
                // non-null one replaces them.
                val drawView = ad.getDrawView(context)
                if (drawView != null) {
                    flVideo.removeAllViews()
                    flVideo.addView(drawView)
                }

                ad.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                    override fun onAdClicked() {
                        if (DrawVideoSkinBubbleActivity.isDoubleShowing()) {
                            DrawVideoSkinBubbleActivity.setDoubleClosed(true)
                            doubleLayout?.visibility = View.GONE
                        }
                        if (!DrawVideoSkinBubbleActivity.isCounting()) {
                            DrawVideoSkinBubbleActivity.setCanClick(false)
                            if (DoubleClick.isFastClick2()) {
                                requestBubbleAward()
                            }
                        } else {
                            ToastUtil.showToast("请等待计时完成" + ReplaceLetterUtils.replaceText("fj_f") + ReplaceLetterUtils.replaceText("fj_j"))
                        }
                    }

                    override fun onAdShow() {

                    }

                    // Handles start the same way as the TTNativeExpressAd branch: reset, event
                    // 3016, then 3012 after 4000 ms, with no startCount call.
                    override fun onVideoPlayStart() {
                        Log.e("XXXXXXXXX", "33333")
                        DrawVideoSkinBubbleActivity.setCountTime(0)
                        EventBus.getDefault().post(BusEvent<Any>(3016))

                        postDelayed(4000L) {
                            EventBus.getDefault().post(BusEvent<Any>(3012))
                        }
                    }

                    override fun onVideoPlayEnd() {

                    }

                    override fun onVideoPlayError() {

                    }

                    override fun onVideoPlayPause() {

                    }

                    override fun onVideoPlayResume() {

                    }
                })


            }
            is NativeResponse -> {
                flVideo.visibility = View.GONE
                gdtContainer.visibility = View.GONE
                fl.visibility = View.VISIBLE
                // Loads the ad's logo from baiduLogoUrl into the icon view.
                GlideEngine.createGlideEngine().loadImage(context, ad.baiduLogoUrl, ivBaiduIcon)
                // Configures the player on every bind: download frame and progress bar on, a 1 dp
                // white-on-black bar, sound on and the video clickable.
                baiduContainer.setUseDownloadFrame(true)
                baiduContainer.setShowProgress(true)
                baiduContainer.setProgressBackgroundColor(Color.BLACK)
                baiduContainer.setProgressBarColor(Color.WHITE)
                baiduContainer.setProgressHeightInDp(1)
                baiduContainer.setVideoMute(false)
                baiduContainer.setCanClickVideo(true)
                baiduContainer.setFeedPortraitListener(object : IFeedPortraitListener {
                    override fun playCompletion() {

                    }

                    override fun playError() {

                    }

                    override fun pauseBtnClick() {

                    }

                    override fun playPause() {

                    }

                    override fun playResume() {

                    }

                    // This is the only listener callback with work. It is also the only start
                    // handler that marks the video as started, before the count reset, the events
                    // and startCount.
                    override fun playRenderingStart() {
                        Log.e("XXXXXXXXX", "444444")
                        DrawVideoSkinBubbleActivity.setVideoStarted(true)
                        DrawVideoSkinBubbleActivity.setCountTime(0)
                        EventBus.getDefault().post(BusEvent<Any>(3016))
                        DrawVideoSkinBubbleActivity.startCount()

                        postDelayed(4000L) {
                            EventBus.getDefault().post(BusEvent<Any>(3012))
                        }
                    }
                })

                // Hand the Baidu ad data to the portrait video view
                baiduContainer.post {
                    // The cast requires the NativeResponse to be an XAdNativeResponse. play runs
                    // after setAdData inside the same posted block, so the view has its data
                    // before playing.
                    baiduContainer.setAdData(ad as XAdNativeResponse)
                    baiduContainer.play()
                }
            }
        }

    }
    /**
     * Stores the three progress widgets used by requestBubbleAward's response handler. Calling it
     * again replaces the earlier ones, so the adapter updates whichever views were passed last.
     */
    fun bindViews(progress: CircleProgressBar,  tv_current_num: TextView,  tv_notes2: TextView) {
        this.progressBar = progress;
        this.currentNumView = tv_current_num;
        this.notesView = tv_notes2;
    }
}
