/*
 * Binds each list item to the ad SDK object it holds, choosing by runtime type between
 * TTNativeExpressAd, NativeUnifiedADData, KsDrawAd and NativeResponse, and shows only the matching
 * container of the shared draw_item layout. All four paths talk to the screen through static
 * fields and methods on DrawVideoAnswerWelfareActivity and through EventBus messages. A play start
 * resets watchSeconds, posts code 3016 and schedules a delayed callback 4000 ms later. An ad click
 * claims a reward through requestAward only when no timing is running, and a successful response
 * resets the progress views handed over by bindViews, so bindViews should run before any award can
 * complete.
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
import com.zaltavia.module_video.DrawVideoAnswerWelfareActivity
import com.zaltavia.module_video.R
import com.zaltavia.module_video.widget.AnswerAwardOnlyCoinDialog
import com.zaltavia.utils.DoubleClick
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ReplaceLetterUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils

import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.net.BaseObserver as ResultObserver
import com.zaltavia.frame.common.report.EventReporter as TrackLogger
import com.zaltavia.module_ad.cache.AdViewCache as ViewListHolder

import org.greenrobot.eventbus.EventBus

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The constructor views are kept for the click and award handlers: ll_double is hidden on an ad
 * click while canDouble is set, and ll_scroll is made visible after a successful award.
 */
class DrawAnswerWelfareAdapter(
        data: ArrayList<Any>,
        ll_scroll: LinearLayout,
        svg_scroll: SVGAImageView,
        ll_double: LinearLayout
        ) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item, data){

    /**
     * These three stay null until bindViews is called; until then the safe calls in requestAward
     * silently skip the progress and text reset.
     */
    private var progressBar: CircleProgressBar? = null
    private var tvCurrentNum: TextView? = null
    private var tvNotes: TextView? = null
    private var llScroll: LinearLayout? = ll_scroll
    private var svgScroll: SVGAImageView? = svg_scroll
    private var llDouble: LinearLayout? = ll_double

    /**
     * Supplies the progress ring and two text views that requestAward resets after a reward; a
     * later call replaces the earlier references.
     */
    fun bindViews(progress: CircleProgressBar, tv_current_num: TextView, tv_notes2: TextView) {
        this.progressBar = progress
        this.tvCurrentNum = tv_current_num
        this.tvNotes = tv_notes2
    }


    /**
     * Every call looks up all containers first, then the matching type branch hides the ones it
     * does not use; an item of any other type leaves the recycled holder's visibility and children
     * unchanged.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        LogUtils.e("ShortVideoTabAdapter", holder.adapterPosition.toString() + "-----------------------")
        val videoParent = holder.getView<FrameLayout>(R.id.video_parent)
        val gdtContainer = holder.getView<NativeAdContainer>(R.id.gdt_container)
        val baiduContainer = holder.getView<FeedPortraitVideoView>(R.id.baidu_container)
        val fl = holder.getView<FrameLayout>(R.id.fl)
        val ivBaiduIcon = holder.getView<ImageView>(R.id.iv_baidu_icon)
        val media = holder.getView<MediaView>(R.id.media)
        if (item is TTNativeExpressAd) {    // 穿山甲信息流广告逻辑
            videoParent.visibility = View.VISIBLE
            gdtContainer.visibility = View.GONE
            fl.visibility = View.GONE
            val ttNativeExpressAd = item
            val expressView = ttNativeExpressAd.expressAdView
            // A null express view leaves whatever video_parent already holds from an earlier bind,
            // since the old children are removed only when a new view is added.
            if (expressView != null) {
                videoParent.removeAllViews()
                videoParent.addView(expressView)
            }

            ttNativeExpressAd.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {
                override fun onClickRetry() {
                    Log.d("drawss", "onClickRetry!")
                }

                override fun onVideoLoad() {

                }

                override fun onVideoError(i: Int, i1: Int) {

                }

                // Unlike the NativeUnifiedADData and Baidu paths, this start handler does not call
                // startTiming(); it only resets watchSeconds, posts 3016 and schedules
                // PlayDelayCallback for 4000 ms later.
                override fun onVideoAdStartPlay() {
                    Log.e("XXXXXXXXX", "11111")
                    DrawVideoAnswerWelfareActivity.watchSeconds = 0
                    EventBus.getDefault().post(EventMessage<Any>(3016))
                    postDelayed(4000,PlayDelayCallback)
                }

                override fun onVideoAdPaused() {

                }

                override fun onVideoAdContinuePlay() {

                }

                override fun onVideoAdComplete() {

                }

                override fun onProgressUpdate(l: Long, l1: Long) {

                }
            })
            ttNativeExpressAd.setCanInterruptVideoPlay(true)

            ttNativeExpressAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                // Click rule shared by all click handlers here: while canDouble is set,
                // isDoubleUsed becomes true and llDouble is hidden; if timing is still running the
                // user only gets a toast, otherwise isAdClickable is cleared and requestAward runs
                // only when DoubleClick.isFastClick2() returns true.
                override fun onAdClicked(view: View, i: Int) {
                    if (DrawVideoAnswerWelfareActivity.canDouble) {
                        DrawVideoAnswerWelfareActivity.isDoubleUsed = true
                        llDouble?.setVisibility(View.GONE)
                    }
                    if (!DrawVideoAnswerWelfareActivity.isTiming) {
                        DrawVideoAnswerWelfareActivity.isAdClickable = false
                        if (DoubleClick.isFastClick2()) {
                            requestAward()
                        }
                    } else {
                        ToastUtil.showToast("请等待计时完成" + ReplaceLetterUtils.replaceText("fj_f") + ReplaceLetterUtils.replaceText("fj_j"))
                    }
                }

                override fun onAdShow(view: View, i: Int) {

                }

                override fun onRenderFail(view: View, s: String, i: Int) {}

                override fun onRenderSuccess(view: View, v: Float, v1: Float) {
                    LogUtils.e("adlist", "mViews.size--" + ViewListHolder.views.size)
                }
            })
            ttNativeExpressAd.render()
        } else if (item is NativeUnifiedADData) {    // 广点通信息流广告逻辑
            val clickableViews = ArrayList<View>()
            val nativeUnifiedADData = item
            // The ad is bound to gdt_container with null layout params and an empty clickable view
            // list, so no extra child views are registered as click targets.
            nativeUnifiedADData.bindAdToView(context, gdtContainer, null, clickableViews)
            videoParent.visibility = View.GONE
            gdtContainer.visibility = View.VISIBLE
            fl.visibility = View.GONE

            Log.e("XXXXXXXXXXgdt", "" + nativeUnifiedADData.adPatternType)

            // The media view, the play listener and the click listener are set only for
            // adPatternType 2; for any other pattern the container is shown but no play or click
            // handler is attached, so such an item never reaches requestAward.
            if (nativeUnifiedADData.adPatternType == 2) {
                // Autoplay keeps the sound on; the policy value is passed to the SDK unchanged.
                nativeUnifiedADData.bindMediaView(media, VideoOption.Builder()
                        .setAutoPlayMuted(false)
                        .setAutoPlayPolicy(0)
                        .build(), object : NativeADMediaListener {
                    override fun onVideoInit() {}
                    override fun onVideoLoading() {}
                    override fun onVideoReady() {}
                    override fun onVideoStart() {
                        Log.e("XXXXXXXXX", "2222222")
                        DrawVideoAnswerWelfareActivity.watchSeconds = 0
                        EventBus.getDefault().post(EventMessage<Any>(3016))
                        // This path, like the Baidu one, starts the activity's timer before
                        // scheduling MediaDelayCallback.
                        DrawVideoAnswerWelfareActivity.startTiming()
                        postDelayed(4000,MediaDelayCallback)
                    }

                    override fun onVideoPause() {}
                    override fun onVideoResume() {}
                    override fun onVideoCompleted() {}
                    override fun onVideoError(adError: AdError?) {}
                    override fun onVideoLoaded(l: Int) {}
                    override fun onVideoStop() {}
                    override fun onVideoClicked() {}
                })
                nativeUnifiedADData.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {

                    }

                    override fun onADStatusChanged() {

                    }

                    override fun onADClicked() {
                        if (DrawVideoAnswerWelfareActivity.canDouble) {
                            DrawVideoAnswerWelfareActivity.isDoubleUsed = true
                            llDouble?.setVisibility(View.GONE)
                        }
                        // Same decision as the express ad click handler, with the two branches
                        // written in the opposite order.
                        if (DrawVideoAnswerWelfareActivity.isTiming) {
                            ToastUtil.showToast("请等待计时完成" + ReplaceLetterUtils.replaceText("fj_f") + ReplaceLetterUtils.replaceText("fj_j"))
                        } else {
                            DrawVideoAnswerWelfareActivity.isAdClickable = false
                            if (DoubleClick.isFastClick2()) {
                                requestAward()
                            }
                        }
                    }

                    override fun onADError(adError: AdError?) {

                    }
                })

            }
        } else if (item is KsDrawAd) {    //  快手信息流逻辑
            videoParent.visibility = View.VISIBLE
            gdtContainer.visibility = View.GONE
            fl.visibility = View.GONE
            val ksDrawAd = item
            // getDrawView may return null; then video_parent keeps its previous children.
            val ksDrawAdView = ksDrawAd.getDrawView(context)
            if (ksDrawAdView != null) {
                videoParent.removeAllViews()
                videoParent.addView(ksDrawAdView)
            }
            ksDrawAd.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                //广告被点击
                override fun onAdClicked() {
                    if (DrawVideoAnswerWelfareActivity.canDouble) {
                        DrawVideoAnswerWelfareActivity.isDoubleUsed = true
                        llDouble?.setVisibility(View.GONE)
                    }
                    if (DrawVideoAnswerWelfareActivity.isTiming) {
                        ToastUtil.showToast("请等待计时完成" + ReplaceLetterUtils.replaceText("fj_f") + ReplaceLetterUtils.replaceText("fj_j"))
                    } else {
                        DrawVideoAnswerWelfareActivity.isAdClickable = false
                        if (DoubleClick.isFastClick2()) {
                            requestAward()
                        }
                    }
                }

                //如果为视频广告，则视频开始播放时的回调
                override fun onVideoPlayStart() {
                    Log.e("XXXXXXXXX", "33333")
                    DrawVideoAnswerWelfareActivity.watchSeconds = 0
                    EventBus.getDefault().post(EventMessage<Any>(3016))
                    // ClickDelayCallback posts the same code 3012 as PlayDelayCallback and
                    // MediaDelayCallback.
                    postDelayed(4000,ClickDelayCallback)
                }

                //广告曝光展示时回调
                override fun onAdShow() {

                }

                //如果为视频广告，则视频播放暂停时的回调
                override fun onVideoPlayPause() {

                }

                //如果为视频广告，则视频播放失败时的回调
                override fun onVideoPlayError() {}

                //如果为视频广告，则视频播放结束时的回调
                override fun onVideoPlayEnd() {}

                //如果为视频广告，则视频恢复播放时的回调
                override fun onVideoPlayResume() {

                }

            })
        } else if (item is NativeResponse) {    //  百度信息流逻辑
            // This path shows fl instead of video_parent, and baiduContainer is configured again
            // on every bind.
            videoParent.visibility = View.GONE
            gdtContainer.visibility = View.GONE
            fl.visibility = View.VISIBLE
            // The Baidu logo URL from the response is loaded into iv_baidu_icon through the Glide
            // engine.
            GlideEngine.createGlideEngine().loadImage(context, item.baiduLogoUrl, ivBaiduIcon)
            baiduContainer.setUseDownloadFrame(true)//显示下载相关提示
            baiduContainer.setShowProgress(true)//是否展示Progress进度条
            baiduContainer.setProgressBackgroundColor(Color.BLACK) //设置进度条背景颜色
            baiduContainer.setProgressBarColor(Color.WHITE)//设置进度条前景颜色
            baiduContainer.setProgressHeightInDp(1) // 设置进度条高度
            baiduContainer.setVideoMute(false)//true为静音，false反之
            baiduContainer.setCanClickVideo(true)//true为可以点击；false不能点击
            baiduContainer.setFeedPortraitListener(object : IFeedPortraitListener {
                override fun playPause() {}
                override fun playResume() {}
                override fun pauseBtnClick() {}
                override fun playCompletion() {}
                override fun playError() {}
                override fun playRenderingStart() {
                    Log.e("XXXXXXXXX", "444444")
                    // Only this path sets isBaiduPlaying; it then follows the same reset, 3016
                    // post and startTiming sequence, but schedules FeedDelayCallback, which posts
                    // 3015 rather than 3012.
                    DrawVideoAnswerWelfareActivity.isBaiduPlaying = true
                    DrawVideoAnswerWelfareActivity.watchSeconds = 0
                    EventBus.getDefault().post(EventMessage<Any>(3016))
                    DrawVideoAnswerWelfareActivity.startTiming()
                    postDelayed(4000,FeedDelayCallback)
                }
            })
            // The listener and display options are all set before the render task is posted to
            // the view's main thread.
            baiduContainer.post(
                    BaiduRenderTask(baiduContainer, item)
            )
        }
    }

    private fun loadDialogAd(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
        val activity = ActivityManager.getInstance().currentActivity()
        val manager = DialogNativeExpressManager(activity)
        manager.setAdLoadListener(object : DialogNativeExpressManager.AdLoadListener {
            override fun onLoad(ad_id: String?) {}
        })
        manager.setAdResultListener(object : DialogNativeExpressManager.AdResultListener {
            override fun fail() {}
            override fun onCsjSuccess(ad: TTNativeExpressAd?) {}
            override fun onGdtSuccess() {}
        })
        manager.loadAd(flLayout, flContainer, flLayoutCsj, flContainerCsj)
    }

    /**
     * Reports the claim and sets canAward to false before the request is sent. The request is an
     * AnswerAwardReq whose last field comes from the key_welfare_from preference and defaults to
     * 0. Only onNext is handled here, so any other outcome is left to ResultObserver.
     */
    private fun requestAward() {
        TrackLogger.report("领取答题看看赚" + ReplaceLetterUtils.replaceText("jl_j") + ReplaceLetterUtils.replaceText("jl_l"))
        DrawVideoAnswerWelfareActivity.canAward = false
        val params = RetrofitManager.getInstance().getParams(AnswerAwardReq(6, 4, 0,SPUtils.getInstance().get("key_welfare_from", 0)))
        // The body carries the JSON params string, and the first argument is MD5Coder.encode of
        // params with its decimal length appended; for example, a params string "{}" would be
        // encoded as "{}2".
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getAnswerAward(MD5Coder.encode(params + params.length),requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : ResultObserver<RespDTO<BusDataDTO<AnswerAwardData>>>() {
                    override fun onNext(respDTO: RespDTO<BusDataDTO<AnswerAwardData>>) {
                        // On success the award counter grows by one and the views from bindViews
                        // are reset to zero progress before the dialog opens.
                        DrawVideoAnswerWelfareActivity.awardCount = DrawVideoAnswerWelfareActivity.awardCount + 1
                        llScroll?.visibility = View.VISIBLE
                        progressBar?.progress = 0
                        tvCurrentNum?.text = "0"
                        tvNotes?.text = "领奖完成，下一个"
                        // The dialog is opened on whatever activity ActivityManager reports as
                        // current, with type 4 and the returned busData; its complete callback
                        // does nothing.
                        AnswerAwardOnlyCoinDialog.show(ActivityManager.getInstance().currentActivity(), 4, respDTO.data.busData, object : AnswerAwardOnlyCoinDialog.Listen{
                            override fun complete(data: AnswerAwardData) {

                            }

                        })
                    }
                })
    }

}
