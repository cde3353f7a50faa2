/*
 * Drives a video screen in one of two modes: mode 0 pages through short-video feed categories, and
 * any other value pages through categories requested under a fixed category name. Both results
 * arrive on categoryLiveData. It also fetches cp videos and a window-float config, and it looks up
 * a cp video URL entry from a bundled JSON asset on a background thread. Refresh and load-more
 * read mode at call time, so mode must be set before they run. finishEvent marks the end of a
 * short-video request on both success and error, and resetEvent fires when the view model is
 * destroyed.
 */
package com.zaltavia.module_video.mvvm.viewmodel

import android.app.Application
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.common.event.SingleLiveEvent
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.data.CpVideoData
import com.zaltavia.module_video.data.CpVideoUrlData
import com.zaltavia.module_video.data.VideoBean
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.data.VideoData
import com.zaltavia.module_video.data.WindowFloatConfigData
import com.zaltavia.module_video.req.ShortVideoReq
import com.zaltavia.module_video.req.VideoCategoryReq
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.file.AssetUtils
import com.zaltavia.frame.common.net.BaseObserver
import com.zaltavia.utils.ThreadUtil
import video.cp.api.VideoRepository

class VideoViewModel(application: Application, repository: VideoRepository?) : BaseRefreshViewModel<VideoBean, VideoRepository>(application, repository){
    var videoList: SingleLiveEvent<List<VideoData>> = SingleLiveEvent()
    var categoryList: SingleLiveEvent<List<VideoCategoryData>> = SingleLiveEvent()
    var resetEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    var categoryLiveData: SingleLiveEvent<CategoryData> = SingleLiveEvent()
    var mode = 0 // 0 短视频
    var cpVideoLiveData: SingleLiveEvent<BusDataDTO<CpVideoData>> = SingleLiveEvent()
    var cpVideoUrlLiveData: SingleLiveEvent<CpVideoUrlData> = SingleLiveEvent()
    var finishEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    var windowFloatBusData: SingleLiveEvent<WindowFloatConfigData.BusData> = SingleLiveEvent()

    override fun onDestroy() {
        super.onDestroy()
        // Fires after the base cleanup, so observers get a final signal to reset.
        resetEvent.call()
    }

    override fun refreshData() {
        super.refreshData()
        // Any non-zero mode, not just 1, selects the named-category request.
        if(mode == 0) loadShortVideoCategories()
        else loadVideoCategories()
    }

    override fun loadMore() {
        super.loadMore()
        if(mode == 0) loadShortVideoCategories()
        else loadVideoCategories()
    }

    private fun loadShortVideoCategories() {
        // dtype is 1 only when ConfigManager.appId equals "1", otherwise 0. The second observer
        // argument is true only on the first page, for example true for mPage 1 and false for
        // mPage 3.
        mModel!!.getFineFeedCategories(ShortVideoReq(mPage, dtype = if(ConfigManager.appId == "1") 1 else 0)).doOnSubscribe(this).subscribe(object :
            BaseObserver<RespDTO<CategoryData>>(this, mPage==1) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Runs after the base error handling, so listeners learn the request ended even
                // when it failed.
                finishEvent.call()
            }
            override fun onNext(rto: RespDTO<CategoryData>) {
                finishEvent.call()
                // A null body ends paging only past the first page. With mPage 1 and null data
                // nothing is posted and onNoMoreData is not called.
                if(rto.data == null && mPage > 1) onNoMoreData()
                rto.data?.let { categoryLiveData.postValue(it) }
            }
        })
    }

    private fun loadVideoCategories() {
        mModel!!.getVideoCategories(VideoCategoryReq(categoryName = "视频", pageNum = mPage)).doOnSubscribe(this).subscribe(object : BaseObserver<RespDTO<CategoryData>>(this) {
            override fun onNext(rto: RespDTO<CategoryData>) {
                if(rto.data == null && mPage > 1) onNoMoreData()
                rto.data?.let { categoryLiveData.postValue(it) }
            }
        })
    }

    fun loadCpVideos() {
        mModel!!.getCpVideos().doOnSubscribe(this).subscribe(object : BaseObserver<RespDTO<BusDataDTO<CpVideoData>>>(this) {
            override fun onNext(rto: RespDTO<BusDataDTO<CpVideoData>>) {
                // getCpVideos takes no page, yet mPage left by the last refresh or load-more still
                // decides whether a null body ends paging.
                if (rto.data == null && mPage > 1) onNoMoreData()
                rto.data?.let { cpVideoLiveData.postValue(it) }
            }
        })
    }

    fun loadCpVideoUrl(title: Int) {
        // Parse the bundled asset off the main thread, then deliver the last match on the UI thread
        Thread {
            // The asset is read and parsed again on every call, with no caching.
            val list = GsonUtil.GsonToList(AssetUtils.getJson("cp_video.json"), CpVideoUrlData::class.java)
            var model: CpVideoUrlData? = null
            // With no matching titles value, model stays null and null is posted.
            list.forEach {
                if (it.titles == title) {
                    model = it
                }
            }
            ThreadUtil.runOnUiThread {
                cpVideoUrlLiveData.postValue(model)
            }
        }.start()
    }

    fun loadWindowFloatConfig() {
        // The request is skipped when mModel is null, and the observer is built without this view
        // model.
        mModel?.getWindowFloatConfig()?.doOnSubscribe(this)?.subscribe(object : BaseObserver<RespDTO<WindowFloatConfigData>>() {
            override fun onNext(t: RespDTO<WindowFloatConfigData>) {
                windowFloatBusData.postValue(t.data.busData)
            }
        })
    }

}
