/*
 * Binds a mixed list of video ads into R.layout.draw_item rows, picking a branch by each item's
 * runtime type: TTNativeExpressAd, NativeUnifiedADData, KsDrawAd or NativeResponse. Each branch
 * shows one container and sets up playback for its ad. The express, Ks and GDT video branches also
 * share one click rule read from DrawVideoActivity.playState: hide the double layout, then either
 * claim a coin reward or show a wait toast while the countdown runs. A claim chains a token
 * request and an award request. On success it resets the views given to bindViews, and it may open
 * a dialog that loads another ad.
 */
package com.zaltavia.module_video.adapters

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltavia.module_ad.cache.AdViewCache
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.net.BaseObserver
import com.zaltavia.frame.common.report.EventReporter

import com.baidu.mobads.sdk.api.FeedPortraitVideoView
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
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.DrawVideoActivity
import com.zaltavia.module_video.R
import com.zaltavia.utils.DoubleClick
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ReplaceLetterUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.dialog.AccountDialog3_2

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

class DrawAdapter(data: ArrayList<Any>,
                  ll_scroll: LinearLayout,
                  svg_scroll: SVGAImageView,
                  ll_double: LinearLayout) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item, data) {

    /**
     * Made visible after every successful award response in requestCoinReward.
     */
    private var ll_scroll: LinearLayout? = ll_scroll
    private var svg_scroll: SVGAImageView = svg_scroll
    /**
     * Hidden by any wired ad click while playState.isDoubleLayoutShown is true.
     */
    private var ll_double: LinearLayout? = ll_double

    /**
     * Progress ring, counter and note text, reset after a successful award; they stay null until
     * bindViews runs, and the safe calls in the award callback then skip them.
     */
    private var progressBar: CircleProgressBar? = null
    private var currentNum: TextView? = null
    private var notes2: TextView? = null

    /**
     * Call this before an award can complete, or its view reset has nothing to act on; a later
     * call replaces the bound views.
     */
    fun bindViews(progressBar: CircleProgressBar, tv_current_num: TextView, tv_notes2: TextView) {
        this.progressBar = progressBar
        this.currentNum = tv_current_num
        this.notes2 = tv_notes2
    }


    /**
     * Rows are recycled, so each known branch sets all three of videoParent, gdtContainer and fl;
     * an item of any other type changes none of them and keeps whatever the recycled row last
     * showed.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        LogUtils.e("ShortVideoTabAdapter","${holder.adapterPosition}-----------------------")
        val videoParent = holder.getView<FrameLayout>(R.id.video_parent)
        val gdtContainer = holder.getView<NativeAdContainer>(R.id.gdt_container)
        val baiduContainer = holder.getView<FeedPortraitVideoView>(R.id.baidu_container)
        val fl = holder.getView<FrameLayout>(R.id.fl)
        val iv_baidu_icon = holder.getView<ImageView>(R.id.iv_baidu_icon)
        // media is used only by the GDT video pattern; iv_baidu_icon and baiduContainer are used
        // only by the Baidu branch.
        val media = holder.getView<MediaView>(R.id.media)

        // Express ad path: its view goes into videoParent, and the GDT container and fl are
        // hidden.
        if (item is TTNativeExpressAd) {
            videoParent.visibility = View.VISIBLE
            gdtContainer.visibility = View.GONE
            fl.visibility = View.GONE
            val ttFeedAd: TTNativeExpressAd = item
            val adView = ttFeedAd.expressAdView
            // A null express view skips removeAllViews, so whatever child videoParent held from an
            // earlier bind stays.
            if (adView != null) {
                videoParent.removeAllViews()
                videoParent.addView(adView)
            }
            // A new listener is attached on every bind; its video start callback resets playTime
            // and schedules the delayed event.
            ttFeedAd.setVideoAdListener(CsjVideoListener())

            ttFeedAd.setCanInterruptVideoPlay(true) // 是否可以中断视频播放
            ttFeedAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                    // Shared click rule, repeated in the GDT and Ks branches: if the double layout
                    // is shown, record it as hidden and hide ll_double first.
                    if (DrawVideoActivity.playState.isDoubleLayoutShown) {
                        DrawVideoActivity.playState.isDoubleLayoutHidden = true
                        ll_double?.visibility = View.GONE
                    }
                    // A reward is only requested once the countdown is over; isClickPending is
                    // cleared before the fast-click check, so it is cleared even when that check
                    // rejects the click.
                    if (!DrawVideoActivity.playState.isCountingDown) {
                        DrawVideoActivity.playState.isClickPending = false
                        // The reward request runs only when DoubleClick.isFastClick2() returns
                        // true, and a rejected click gives no feedback.
                        if (DoubleClick.isFastClick2()) {
                            requestCoinReward();
                        }
                    } else {
                        // While the countdown runs, the click only shows a toast built from the
                        // fixed text plus two replaceText pieces.
                        ToastUtil.showToast(
                                "请等待计时完成${ReplaceLetterUtils.replaceText("fj_f")}${
                                    ReplaceLetterUtils.replaceText("fj_j")}")
                    }
                }

                override fun onAdShow(view: View, type: Int) {

                }

                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    LogUtils.e("adlist", "mViews.size--" + AdViewCache.instance.views.size)
                }

                override fun onRenderFail(view: View, msg: String, code: Int) {

                }
            })
            // render() is the last call, so both listeners are attached before rendering starts.
            ttFeedAd.render()
        } else if (item is NativeUnifiedADData) {
            val adList = java.util.ArrayList<View>()
            val nativeGDTAD = item
            nativeGDTAD.bindAdToView(context, gdtContainer, null, adList)
            videoParent.visibility = View.GONE
            gdtContainer.visibility = View.VISIBLE
            fl.visibility = View.GONE
            Log.e("XXXXXXXXXXgdt", nativeGDTAD.adPatternType.toString())
            // Only pattern type 2 gets the media view, GdtMediaListener and the click rule. Any
            // other pattern is bound to the container but gets no playback timing and no click
            // handling here.
            if (nativeGDTAD.adPatternType == 2) {
                // The video autoplays unmuted under the WIFI autoplay policy; GdtMediaListener
                // starts the countdown when the video starts.
                nativeGDTAD.bindMediaView(media,
                        VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).build(),
                        GdtMediaListener())
                nativeGDTAD.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {

                    }

                    override fun onADClicked() {
                        if (DrawVideoActivity.playState.isDoubleLayoutShown) {
                            DrawVideoActivity.playState.isDoubleLayoutHidden = true
                            ll_double?.visibility = View.GONE
                        }
                        if (!DrawVideoActivity.playState.isCountingDown) {
                            DrawVideoActivity.playState.isClickPending = false
                            if (DoubleClick.isFastClick2()) {
                                requestCoinReward();
                            }
                        } else {
                            ToastUtil.showToast(
                                    "请等待计时完成${ReplaceLetterUtils.replaceText("fj_f")}${
                                        ReplaceLetterUtils.replaceText("fj_j")}")
                        }
                    }

                    override fun onADError(adError: AdError?) {

                    }

                    override fun onADStatusChanged() {

                    }
                })
            }
        } else if (item is KsDrawAd) {
            // The Ks draw path reuses videoParent the same way as the express path.
            videoParent.visibility = View.VISIBLE
            gdtContainer.visibility = View.GONE
            fl.visibility = View.GONE

            val mKsDrawAd: KsDrawAd = item
            val drawView = mKsDrawAd.getDrawView(context)
            // As in the express path, a null draw view leaves the earlier child of videoParent in
            // place.
            if (drawView != null) {
                videoParent.removeAllViews()
                videoParent.addView(drawView)
            }
            /**
             * 视频广告状态或者用户操作行为回调接口，用于监听用户触达广告内容的交互行为
             */
            mKsDrawAd.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                override fun onAdClicked() {
                    if (DrawVideoActivity.playState.isDoubleLayoutShown) {
                        DrawVideoActivity.playState.isDoubleLayoutHidden = true
                        ll_double?.visibility = View.GONE
                    }
                    if (!DrawVideoActivity.playState.isCountingDown) {
                        DrawVideoActivity.playState.isClickPending = false
                        if (DoubleClick.isFastClick2()) {
                            requestCoinReward();
                        }
                    } else {
                        ToastUtil.showToast(
                                "请等待计时完成${ReplaceLetterUtils.replaceText("fj_f")}${
                                    ReplaceLetterUtils.replaceText("fj_j")}")
                    }
                }

                // On playback start, this resets playTime and posts 3016, then hands
                // KsDelayedEvent, which posts 3012, to the postDelayed extension with 4000.
                override fun onVideoPlayStart() {
                    Log.e("XXXXXXXXX", "33333")
                    DrawVideoActivity.playState.playTime = 0
                    EventBus.getDefault().post(EventMessage<Any>(3016))
                    this.postDelayed(4000, KsDelayedEvent)
                }

                override fun onVideoPlayPause() {

                }

                override fun onVideoPlayResume() {

                }

                override fun onVideoPlayEnd() {

                }

                override fun onVideoPlayError() {

                }

                override fun onAdShow() {

                }
            })
        } else if (item is NativeResponse) {
            // Baidu path: only fl is shown, and the portrait view is configured and given its
            // listener before the posted task below sets the data and plays.
            videoParent.visibility = View.GONE
            gdtContainer.visibility = View.GONE
            fl.visibility = View.VISIBLE
            GlideEngine.createGlideEngine().loadImage(context, item.baiduLogoUrl, iv_baidu_icon)
            baiduContainer.setUseDownloadFrame(true) //设置是否使用下载蒙层
            baiduContainer.setShowProgress(true) // 设置是否显示视频播放进度条
            baiduContainer.setProgressBackgroundColor(Color.BLACK)
            baiduContainer.setProgressBarColor(Color.WHITE) //设置进度条前景色
            baiduContainer.setProgressHeightInDp(1) //设置进度条高度，以dp为单位
            baiduContainer.setVideoMute(false) //设置视频是否静音
            baiduContainer.setCanClickVideo(true) // 设置是否可以点击视频区域
            // A new BaiduFeedListener is attached on every bind; its rendering start callback
            // marks the video as playing and starts the countdown.
            baiduContainer.setFeedPortraitListener(BaiduFeedListener())
            // setAdData and play are posted to the view's main thread. The cast requires every
            // NativeResponse item to be an XAdNativeResponse, or it throws inside that task.
            baiduContainer.post {
                baiduContainer.setAdData(item as XAdNativeResponse)
                baiduContainer.play()
            }
        }
    }

    /**
     * Two chained requests, where the second needs a value derived from the first's token. Each
     * body is the JSON params string, and the first argument is MD5Coder.encode of that string
     * with its own length appended; for params "{}" that is encode("{}2").
     */
    private fun requestCoinReward() {
        EventReporter.instance.report("领取看看赚" + ReplaceLetterUtils.replaceText("jl_j") + ReplaceLetterUtils.replaceText("jl_l"))
        // Playback is disabled before the token request is sent.
        DrawVideoActivity.playState.isPlayEnabled = false
        var paramsUtil = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(
                MediaType.get(RetrofitManager.JsonMediaType), paramsUtil)
        val encode = MD5Coder.encode(paramsUtil + paramsUtil.length)
        // Both requests pass through the same scheduler and exception transformers. Only onNext is
        // overridden, so failures get whatever handling BaseObserver provides.
        RetrofitManager.getInstance().getmRetrofit()
                .create(CommonService::class.java)
                .getToken(encode, body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {
                    // Derives the award value by hashing the token, keeping characters 10 to 39
                    // (30 chars), hashing that, and keeping characters 10 to 49 (40 chars). The
                    // two hash strings must be at least 40 and 50 characters long, or substring
                    // throws inside onNext.
                    override fun onNext(data: RespDTO<SkinTokenData>) {
                        val token = MD5Coder.getSHA256StrJava(data.data.busData.token)
                        val subtoken = token.substring(10, 40)
                        val prtoken = MD5Coder.getSHA256StrJava(subtoken)
                        val prdata = prtoken.substring(10, 50)
                        // Every field is fixed except the derived value and key_welfare_from. That
                        // value is read from SPUtils with default 1 and cast to Int, so a stored
                        // non-Int value throws ClassCastException.
                        val paramsUtil = RetrofitManager.getInstance().getParams(WelfareNewAwardReq(
                                "5", "1", "", prdata, 0, SPUtils.getInstance().get("key_welfare_from", 1) as Int))
                        val body = RequestBody.create(MediaType.get(
                                RetrofitManager.JsonMediaType), paramsUtil)
                        val encode = MD5Coder.encode(paramsUtil + paramsUtil.length)
                        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                                .getWelfareAdAward(encode, body).compose(
                                        RxAdapter.schedulersTransformer()).compose(
                                        RxAdapter.exceptionTransformer())
                                .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                                    // Runs for any response that reaches onNext. The counter
                                    // increment and view reset happen before coin_status is
                                    // checked, so they also apply for status -3 and -1.
                                    override fun onNext(dto: RespDTO<WelfareResultInfoData>) {
                                        DrawVideoActivity.playState.rewardCount++
                                        ll_scroll?.visibility = View.VISIBLE
                                        progressBar?.progress = 0
                                        currentNum?.text = "0"
                                        notes2?.text = "领奖完成，下一个"
                                        // Status -3 and -1 only show a toast, and -2 and 0 open
                                        // AccountDialog3_2 with the returned coin; any other value
                                        // shows nothing.
                                        when (dto.data.busData.coin_status) {
                                            -3 -> ToastUtil.showToast("今日已抢完，请明日再来")
                                            -2, 0 -> {
                                                // The dialog opens on whatever activity
                                                // ActivityManager reports as current, and it calls
                                                // back through showNativeExpress so this adapter can
                                                // fill the dialog's ad frames.
                                                AccountDialog3_2.show(
                                                        ActivityManager.getInstance().currentActivity(), 1,
                                                        dto.data.busData.coin,
                                                        object : AccountDialog3_2.AccountDialog3_2Listener {
                                                            override fun complete() {

                                                            }

                                                            override fun showNativeExpress(fl_layout: FrameLayout,
                                                                    fl_container: FrameLayout,
                                                                    fl_layout_csj: FrameLayout,
                                                                    fl_container_csj: FrameLayout) {
                                                                loadNativeExpress(fl_layout, fl_container,
                                                                        fl_layout_csj, fl_container_csj)
                                                            }

                                                        })
                                            }
                                            -1 -> ToastUtil.showToast("未配置")
                                        }
                                    }

                                })
                    }
                })

    }

    /**
     * Loads a native express ad into the four frames supplied by AccountDialog3_2. The manager
     * fills them itself, and the load and result callbacks here do nothing.
     */
    private fun loadNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout,
            fl_container_csj: FrameLayout) {
        val manager = DialogNativeExpressManager(ActivityManager.getInstance().currentActivity())
        manager.setAdLoadListener(object : DialogNativeExpressManager.AdLoadListener {
            override fun onLoad(posid: String?) {}
        })
        manager.setAdResultListener(object : DialogNativeExpressManager.AdResultListener {
            override fun fail() {

            }

            override fun onCsjSuccess(mNativeExpressAd: TTNativeExpressAd?) {}
            override fun onGdtSuccess() {}
        })
        // Starts the load; no reference to manager is kept after this call.
        manager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }


}
