/*
 * Declares the video calls, all posted the same way: the caller passes the sign and the
 * RequestBody, and Retrofit adds only the path. Answer shapes differ: some nest the data under
 * busData (BusDataDTO), while the category calls return CategoryData directly.
 */
package app.modules.video.service

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.data.CpVideoData
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.data.VideoData
import com.zaltavia.module_video.data.WindowFloatConfigData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The video server: each request posts a JSON body signed in the header "sign" (MD5 of the body and its length). */
interface VideoService {

    @POST("video/getCpVideos")
    fun getCpVideos(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<CpVideoData>>>

    /**
     * getFineFeedCategories and getVideoCategories share the answer type CategoryData, while
     * getVideoCategoryList returns a list wrapped in busData.
     */
    @POST("video/getFineFeedCategories")
    fun getFineFeedCategories(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<CategoryData>>

    @POST("video/getVideoCategoryList")
    fun getVideoCategoryList(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<VideoCategoryData>>>>

    @POST("video/getVideoCategories")
    fun getVideoCategories(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<CategoryData>>

    /**
     * The list is typed ArrayList rather than List, so callers can change it in place.
     */
    @POST("video/getVideos")
    fun getVideos(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<ArrayList<VideoData>>>>

    @POST("video/getWindowFloatConfig")
    fun getWindowFloatConfig(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<WindowFloatConfigData>>
}
