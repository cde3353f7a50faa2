/*
 * Wraps the video backend and the local user store for view models. Each network method serializes
 * an optional request object into a parameter string, sends that string as a JSON body with an MD5
 * signature of it, and composes the shared RxAdapter transformers onto the result. Collections
 * live on the stored user row: getCollections loads that row into user, and saveCollections writes
 * it back, so the two must be called in that order.
 */
package video.cp.api

import android.app.Application

import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_db.GreenDaoManager
import com.zaltavia.module_db.entity.Collection
import com.zaltavia.module_db.entity.User
import com.zaltavia.module_video.data.CpVideoData
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.data.VideoData
import com.zaltavia.module_video.data.WindowFloatConfigData
import com.zaltavia.module_video.req.ShortVideoReq
import com.zaltavia.module_video.req.VideoCategoryReq
import com.zaltavia.module_video.req.VideoReq
import com.zaltavia.utils.coder.MD5Coder

import app.modules.frame.base.mvvm.model.AppViewModel

import app.modules.video.service.VideoService

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * <p>@Description: 视频 Repo</p>
 */
class VideoRepository(application: Application?) : AppViewModel(application) {
    /**
     * This is created once in init and shared by every request method.
     */
    private var videoService: VideoService? = null
    var greenDaoManager: GreenDaoManager? = null
    /**
     * This holds the row last loaded by getCollections, or a new blank User when none matched.
     * saveCollections changes and stores this same object.
     */
    var user: User? = null

    init {
        videoService = RetrofitManager.getInstance().getmRetrofit().create(VideoService::class.java)
        // The non-null assertion makes construction throw when application is null, even though
        // the constructor accepts null.
        greenDaoManager = GreenDaoManager.getInstance(application!!.getApplicationContext())
    }


    fun getCpVideos(): Observable<RespDTO<BusDataDTO<CpVideoData>>> {
        // getParams turns the request object, here none, into the string from which both the body
        // and the signature are computed.
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The signature covers the parameter string with its character count appended in decimal:
        // for params "{}" the hashed text is "{}2". Params must not change after this line, or the
        // signature no longer matches the body.
        val signature = MD5Coder.encode(params + params.length)
        // The signature and the body go to the service separately. The scheduler transformer is
        // applied before the exception transformer.
        return videoService!!.getCpVideos(
            signature,
            body
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }

    /**
     * 获取短视频精选里面的类别数据
     */
    fun getFineFeedCategories(reqVideo: ShortVideoReq): Observable<RespDTO<CategoryData>> {
        val params = RetrofitManager.getInstance().getParams(reqVideo)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val signature = MD5Coder.encode(params + params.length)
        return videoService!!.getFineFeedCategories(
            signature,
            body
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }

    /**
     * 获取视频类别列表
     */
    fun getVideoCategoryList(): Observable<RespDTO<BusDataDTO<List<VideoCategoryData>>>> {
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val signature = MD5Coder.encode(params + params.length)
        return videoService!!.getVideoCategoryList(
            signature,
            body
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }

    /**
     * 获取视频标签类别
     */
    fun getVideoCategories(reqVideo: VideoCategoryReq): Observable<RespDTO<CategoryData>> {
        val params = RetrofitManager.getInstance().getParams(reqVideo)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val signature = MD5Coder.encode(params + params.length)
        return videoService!!.getVideoCategories(
            signature,
            body
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }

    /**
     * 获取视频列表
     */
    fun getVideos(reqVideo: VideoReq): Observable<RespDTO<BusDataDTO<ArrayList<VideoData>>>> {
        val params = RetrofitManager.getInstance().getParams(reqVideo)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val signature = MD5Coder.encode(params + params.length)
        return videoService!!.getVideos(
            signature,
            body
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }


    /**
     * 悬浮窗配置请求
     */
    fun getWindowFloatConfig(): Observable<RespDTO<WindowFloatConfigData>> {
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val signature = MD5Coder.encode(params + params.length)
        return videoService!!.getWindowFloatConfig(
            signature,
            body
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }

    /**
     * 获取收藏列表
     */
    fun getCollections(): ArrayList<Collection> {
        // This looks up stored users whose id equals the current token user id as text.
        val lis = greenDaoManager!!.queryByUserId(TokenManager.getUseID().toString())
        if (lis.isNotEmpty()) {
            user = lis[0]
            // Only a non-null, non-empty list whose first element is non-null gets returned. That
            // list object itself is returned, so edits to it also change user.
            if (user!!.collectionList != null) {
                if (user!!.collectionList.size > 0) {
                    if (user!!.collectionList[0] != null) {
                        return user!!.collectionList as ArrayList<Collection>
                    }
                }
            }
        } else {
            // With no stored match, a blank User is used instead, so saveCollections can still run
            // and fill in its id.
            user = User()
        }

        // This is reached for a missing user and for a null, empty or null-headed list, and it
        // gives a new empty list each time.
        return arrayListOf()
    }


    /**
     * 更新 user 中数据
     * @param list
     */
    fun saveCollections(list: ArrayList<Collection>) {
        // This needs user to have been set by an earlier getCollections call, or the assertion
        // throws. The id is refreshed from the token, so a blank User gets its id here.
        user!!.user_id = TokenManager.getUseID().toString()
        user!!.collectionList = list
        greenDaoManager!!.updateUser(user!!)
    }
}
