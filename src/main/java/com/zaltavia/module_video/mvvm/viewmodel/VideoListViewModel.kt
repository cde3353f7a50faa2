/*
 * Fetches video categories, one page of videos for the current categoryId, and a window-float
 * config from the repository. Each result goes out through its own SingleLiveEvent for the view to
 * observe. Refresh and load-more both end in loadVideos, which reads categoryId and mPage at the
 * moment it is called, so categoryId has to be set before either runs. The window-float request
 * uses safe calls and is skipped when the repository is null, while the other two requests assert
 * that it is non-null.
 */
package com.zaltavia.module_video.mvvm.viewmodel

import android.app.Application
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.common.event.SingleLiveEvent
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel
import com.zaltavia.module_video.data.VideoBean
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.data.VideoData
import com.zaltavia.module_video.data.WindowFloatConfigData
import com.zaltavia.module_video.req.VideoReq
import com.zaltavia.frame.common.net.BaseObserver
import video.cp.api.VideoRepository

class VideoListViewModel(application: Application, repository: VideoRepository?) : BaseRefreshViewModel<VideoBean, VideoRepository>(application, repository) {

    /**
     * Backing field for videoLiveData. The public setter can swap this object, and observers still
     * attached to the old one then miss every later post.
     */
    private var videoList: SingleLiveEvent<ArrayList<VideoData>> = SingleLiveEvent()
    private var categoryList: SingleLiveEvent<List<VideoCategoryData>> = SingleLiveEvent()
    private var windowFloatBusData: SingleLiveEvent<WindowFloatConfigData.BusData> = SingleLiveEvent()

    var categoryLiveData: SingleLiveEvent<List<VideoCategoryData>>
        get() = categoryList
        set(value) {
            categoryList = value
        }

    var videoLiveData: SingleLiveEvent<ArrayList<VideoData>>
        get() = videoList
        set(value) {
            videoList = value
        }

    var windowFloatLiveData: SingleLiveEvent<WindowFloatConfigData.BusData>
        get() = windowFloatBusData
        set(value) {
            windowFloatBusData = value
        }

    override fun enableLoadMore(): Boolean {
        return true
    }

    /**
     * Category id sent with every video request, starting at "0"; change it before refresh or
     * load-more so the next request uses it.
     */
    var categoryId = "0"

    fun loadCategories() {
        // mModel!! throws when the view model was built with a null repository, and the observer
        // is given this view model.
        mModel!!.getVideoCategoryList().doOnSubscribe(this).subscribe(object : BaseObserver<RespDTO<BusDataDTO<List<VideoCategoryData>>>>(this) {
            override fun onNext(rto: RespDTO<BusDataDTO<List<VideoCategoryData>>>) {
                categoryLiveData.postValue(rto.data.busData)
            }
        })
    }

    fun loadVideos() {
        mModel!!.getVideos(VideoReq(categoryId, mPage)).doOnSubscribe(this).subscribe(object : BaseObserver<RespDTO<BusDataDTO<ArrayList<VideoData>>>>(this) {
            override fun onNext(rto: RespDTO<BusDataDTO<ArrayList<VideoData>>>) {
                // Posts only the page just fetched, with no merging of earlier pages here, so any
                // list built up over load-more lives in the observer.
                videoLiveData.postValue(rto.data.busData)
            }
        })
    }

    fun loadWindowFloatConfig() {
        // The whole chain is skipped when mModel is null, and unlike the other requests the
        // observer is built without this view model.
        mModel?.getWindowFloatConfig()?.doOnSubscribe(this)?.subscribe(object : BaseObserver<RespDTO<WindowFloatConfigData>>() {
            override fun onNext(t: RespDTO<WindowFloatConfigData>) {
                windowFloatLiveData.postValue(t.data.busData)
            }
        })
    }

    /**
     * Load-more and refresh send the same request, for the page that the super call sets.
     */
    override fun loadMore() {
        super.loadMore()
        loadVideos()
    }

    override fun refreshData() {
        super.refreshData()
        loadVideos()
    }

}
